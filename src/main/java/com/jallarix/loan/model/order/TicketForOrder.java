/*
 * Serializable coupon offer for an order: a nested Ticket with id and title, plus a tips string.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;

/**
 * 订单可用的提佣券
 */
public class TicketForOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	public Ticket ticket;
	public String tips;

	public static class Ticket implements Serializable {
		private static final long serialVersionUID = 1L;
		public String ticket_id;
		public String ticket_title;
	}
}
