/*
 * Serializable product card; every value, including rates, amounts and periods, is a string, so
 * any arithmetic on them needs parsing first.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;

/**
 * 产品
 */
public class ProductItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String product_id;
	public String name;
	public String logo;
	public String month_rate;
	public String loan_amount;
	public String loan_period;
	public String percentage;
	/** 返佣比例 */
	public String ratio;
	public String[] tag;
	public String action_url;
}
