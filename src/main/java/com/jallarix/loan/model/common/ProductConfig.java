/*
 * Serializable product settings: name, required documents, the loan amount range as strings, page
 * URL and tips, and maps of period and property type options keyed by string.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;
import java.util.Map;

public class ProductConfig implements Serializable {

	private static final long serialVersionUID = -3768145543645717069L;

	/** 产品名称 */
	public String productName;
	/** 申请资料 */
	public String documents;
	/** 抵押周期 */
	public Map<String, String> periods;
	/** page url */
	public String pageUrl;
	/** page Tips */
	public String pageTips;
	/** 最小借款金额 */
	public String minAmount;
	/** 最大借款金额 */
	public String maxAmount;
	/** 房产类型 */
	public Map<String, String> propertyType;
}
