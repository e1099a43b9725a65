package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class OpeningBankInfo implements Serializable{

	private static final long serialVersionUID = 7158865843158836781L;
	public String name;
	public String code;
	public String icon;
	public String tel;
	/**
	 * Limits and allowBind are strings, so parse them before comparing as numbers.
	 */
	public String onceLimit;
	public String slimit;
	public String dayLimit;
	public String firstLimit;
	public String allowBind;

    public String bind_tips;

}
