package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class RetrievePwdSecCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only field; renaming it drops its value from older serialized copies.
	 */
	public String identityName;
}
