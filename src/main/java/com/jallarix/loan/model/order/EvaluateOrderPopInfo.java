/*
 * Serializable pop-up data for orders awaiting review: a count and the last id as strings, and the
 * orders.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待评价订单弹窗信息
 */
public class EvaluateOrderPopInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_count;
	public String last_order_id;
	public ArrayList<OrderInfo> order;
}
