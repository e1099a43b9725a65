package com.jallarix.loan.model.profile;

import com.google.gson.Gson;

import java.io.Serializable;

public class BankBindData implements Serializable {

	private static final long serialVersionUID = 6118121881002255261L;

	private String bankCode;

	private String cardNo;

	private String phone;

	private String ticket;

	private String quickPay;

	@Override
	public String toString() {
		// Gson includes private fields, and a default Gson drops any field that is null.
		return new Gson().toJson(this, BankBindData.class);
	}

}
