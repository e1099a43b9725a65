/*
 * Serializable state step of an order: id, name, type, description and update time, all strings,
 * plus a text-to-link map.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 订单状态
 */
public class OrderState implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	/** 状态名称 */
	public String state;
	/** 状态类型 */
	public String state_type;
	public String desc;
	public String update_time;
	/** desc中需要加链接的文字及其链接 */
	public HashMap<String, String> word_url;
}
