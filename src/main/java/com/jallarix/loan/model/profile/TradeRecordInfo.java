package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class TradeRecordInfo implements Serializable {

	private static final long serialVersionUID = 1894032859L;
	
	/**
	 * amount is a double and create_time a raw long with no unit fixed here.
	 */
	public long flow_id;

	public double amount;

	public String notes;

	public String type_desc;

	public String flow_type;

	public boolean isincome;

	public long create_time;

}
