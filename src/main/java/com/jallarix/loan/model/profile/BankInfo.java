package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * Renaming a field loses its value when older serialized copies are read back.
 */
public class BankInfo implements Serializable {

	private static final long serialVersionUID = 6118121881002255261L;

	public String bank_code;

	public String card_id;

	public String name;

	public String card_no;

	public int hasSecurebankCard;

	public String icon;
}
