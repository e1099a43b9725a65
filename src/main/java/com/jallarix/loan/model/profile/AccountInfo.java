package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * Held by UserInfo as account_info, so it must stay Serializable for UserInfo to serialize.
 */
public class AccountInfo implements Serializable {

	private static final long serialVersionUID = 6118121881002255261L;

	public double available;

	public int hasTradePassword;

}
