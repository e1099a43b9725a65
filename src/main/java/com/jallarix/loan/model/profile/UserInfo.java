package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 6118121881002255261L;

	public String user_id;

	public String nickname;

	public String mobile;

	public String apply_partner;

	public String apply_partner_link;

	public String invite_reward;

	public String invite_reward_link;

	public String is_display;

	/**
	 * Every nested object must stay Serializable, or serializing a UserInfo throws
	 * NotSerializableException.
	 */
	public AccountInfo account_info;

	public BankInfo bank_info;

	public DealInfo deal_info;

	public VerifyInfo verify_info;

	public String feed_back;

	public String icon;

	public String ticket;

	public String ticket_num;

	/**
	 * is_display is a string, so compare it with equals against this constant.
	 */
	public static final String DISPLAY_TASK_ICON = "1";

}
