/*
 * Serializable result of submitting an order: its id and description, a property valuation, a
 * share pop-up and invitation data, each nested part itself serializable.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;

/**
 * 提单结果
 */
public class OrderResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String post_order_desc;
	/** 房产评估 */
	public PropertyAssess property_assess;
	/** 分享弹窗 */
	public PopShare pop_fenxiang;
	public InviteInfo invite_info;

	public static class PropertyAssess implements Serializable {
		private static final long serialVersionUID = 1L;
		public String total;
		public String max_plan_amount;
		public String plan_commission;
	}

	public static class PopShare implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Kept as a string flag, not a boolean.
		 */
		public String need_pop;
		public String pop_img_url;
		public String redirect_url;
	}
}
