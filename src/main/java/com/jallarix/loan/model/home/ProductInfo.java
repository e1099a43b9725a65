/*
 * Serializable product-list page: type, banner and forward addresses, a product total kept as a
 * string, and the items.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产品列表
 */
public class ProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String banner_url;
	public String forward_url;
	public String product_sum;
	public ArrayList<ProductItem> product_list;
}
