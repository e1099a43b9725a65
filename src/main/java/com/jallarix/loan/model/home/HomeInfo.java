/*
 * Serializable home-page payload: a banner array, lists of product-type entries, recommended
 * products, notices and reward broadcasts, plus plain strings. Notice, RewardInfo and Terrace are
 * nested static serializable classes, so the whole graph can be serialized together.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页信息
 */
public class HomeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Held as an array, unlike the other collections here, which are ArrayLists.
	 */
	public BannerInfo[] banner;
	/** 产品分类入口 */
	public ArrayList<Terrace> product_type;
	public ArrayList<ProductItem> recommend_product;
	public ArrayList<Notice> notice;
	/** 佣金播报 */
	public ArrayList<RewardInfo> reward_info;
	public String activity_doc;
	/** 累计放款 */
	public String load_sum;
	public String guide_icon;
	public String guide_redirect_url;
	public String ka_dai_url;
	public String credit_card_url;

	public static class Notice implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String link;
	}

	public static class RewardInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String nick_name;
		public String reward_amount;
		public String reward_time;
	}

	/**
	 * Entry of product_type, identified by id, name, icon and type strings.
	 */
	public static class Terrace implements Serializable {
		private static final long serialVersionUID = 1L;
		public String product_id;
		public String name;
		public String product_icon;
		public String type;
	}
}
