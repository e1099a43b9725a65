/*
 * Serializable full order record. Beyond what OrderInfo holds, it adds commission and coupon data,
 * supplement and sharing links, mortgage and channel details, and a flat set of property_ fields,
 * nine of which are paired with an _id field.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String pre_order_id;
	public String productId;
	public String loan_name;
	public String mobile;
	/**
	 * An array of states here, while OrderInfo keeps a single OrderState.
	 */
	public OrderState[] order_state;
	/**
	 * Amounts and periods are strings; their units come separately in loanAmountUnit and
	 * loanPeriodUnit.
	 */
	public String loan_amount;
	public String loan_periods;
	public String plan_loan_amount;
	public String plan_loan_periods;
	public String loanAmountUnit;
	public String loanPeriodUnit;
	public String commission;
	public String plan_commission;
	public String commission_rate;
	public String commission_ticket;
	public String ticket_title;
	/** 1：可修改，2：可取消 */
	public String deal_type;
	public String deal_type_tips;
	/** 1：可评价 */
	public String deal_evaluation;
	/** 补充资料页面 */
	public String addtion_url;
	/** 分享红包 */
	public InviteInfo invite_info;
	/** 抵押类型 */
	public String diya_type;
	public String mortgage_balance;
	public Channel channel_info;
	/** 不可修改的字段名 */
	public ArrayList<String> const_fields;
	/**
	 * Fields with an _id twin, such as property_city and property_city_id, keep a name and its id
	 * apart.
	 */
	public String property_area;
	public String property_build_time;
	public String property_build_time_id;
	public String property_building;
	public String property_building_id;
	public String property_building_type;
	public String property_card;
	public String property_card_addr;
	public String property_card_type;
	public String property_city;
	public String property_city_id;
	public String property_district;
	public String property_district_id;
	public String property_floor;
	public String property_floor_id;
	public String property_name;
	public String property_name_id;
	public String property_no;
	public String property_no_id;
	public String property_orientation;
	public String property_orientation_id;
	public String property_province;
	public String property_province_id;
	public String property_tips;
	public String property_total_floor;
}
