/*
 * Serializable mortgage settings: period options, a list of CommissionRate entries, mortgage type
 * options using the codes in DIYA_TYPE_ONE and DIYA_TYPE_TWO, and the URL of an online calculation
 * page.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ProductMortgage implements Serializable {
	private static final long serialVersionUID = 1193287335833253202L;

	public static final String DIYA_TYPE_ONE = "1";
	public static final String DIYA_TYPE_TWO = "2";

	public Map<String, String> periods;
	public ArrayList<CommissionRate> commission_rate;
	public String eq;
	/**
	 * 抵押种类 1：一般抵押，2：先息后本
	 */
	public Map<String, String> diya_type;
	/**
	 * 在线试算页面
	 */
	public String url;
}
