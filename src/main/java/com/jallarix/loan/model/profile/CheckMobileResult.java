package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class CheckMobileResult implements Serializable {

	private static final long serialVersionUID = -6523651408127997365L;

	/**
	 * The field name is part of the serialized form, so keep it unchanged.
	 */
	public String inviter_code;

}
