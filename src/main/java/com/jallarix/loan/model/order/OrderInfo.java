/*
 * Serializable order row for lists, with a single current state, amounts and commissions as
 * strings, the edit and review flags, and detail and modify links.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;

/**
 * 订单列表中的订单
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String pre_order_id;
	public String productId;
	public String product_name;
	public String loan_name;
	public String mobile;
	/**
	 * One state only; OrderDetailInfo carries an array of states.
	 */
	public OrderState order_state;
	public String order_ut_str;
	public String loan_amount;
	public String loan_periods;
	public String plan_loan_amount;
	public String plan_loan_periods;
	public String loanAmountUnit;
	public String loanPeriodUnit;
	public String commission;
	public String plan_commission;
	/** 1：可修改，2：可取消 */
	public String deal_type;
	public String deal_type_tips;
	/** 1：可评价 */
	public String deal_evaluation;
	public String detailUrl;
	public String modifyUrl;
}
