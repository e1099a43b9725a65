/*
 * Serializable wrapper holding the list of orders that still await evaluation.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待评价订单列表
 */
public class ToEvaluateOrderListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<OrderInfo> order;
}
