/*
 * Serializable order page: the orders plus a map of counts by status, with the counts kept as
 * strings.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单列表
 */
public class OrderListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<OrderInfo> order_list;
	/** 各状态订单数：进行中、已成交、已终止 */
	public HashMap<String, String> total;
}
