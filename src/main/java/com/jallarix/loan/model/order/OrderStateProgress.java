/*
 * Serializable wrapper for an order's state history as an array.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;

/**
 * 订单进度
 */
public class OrderStateProgress implements Serializable {
	private static final long serialVersionUID = 1L;
	public OrderState[] state_list;
}
