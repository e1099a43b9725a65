/*
 * Serializable commission rate values for a number of periods, all kept as strings, plus the
 * mortgage types they apply to.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommissionRate implements Serializable {
	private static final long serialVersionUID = -7192296814636960176L;

	public static final BigDecimal RATE_MASK = new BigDecimal(10);

	public String default_rate;
	public String max_rate;
	public String min_rate;
	public String periods;
	public String total_cost;
	/**
	 * 可选的抵押类型
	 */
	public String diya_type;
}
