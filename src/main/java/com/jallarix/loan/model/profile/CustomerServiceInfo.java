package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class CustomerServiceInfo implements Serializable {

	private static final long serialVersionUID = 7729117852291559996L;

	/**
	 * A plain type and value string pair; no constant here limits what type may hold.
	 */
	public String type;

	public String value;
}
