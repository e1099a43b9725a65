/*
 * Serializable configuration that carries mortgage product settings and an updateTime value.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;

public class Configure implements Serializable {
	private static final long serialVersionUID = -1153453677947380376L;
	/**
	 * 抵押的标识
	 */
	public ProductMortgage product_diya;
	public long updateTime;
}
