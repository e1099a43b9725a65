/*
 * Serializable holder of three strings: a product id and a product-list type and name.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;

/**
 * 提单跳转信息：productId为空时打开type、name对应的产品列表
 */
public class OrderForwardInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String productId;
	public String type;
	public String name;
}
