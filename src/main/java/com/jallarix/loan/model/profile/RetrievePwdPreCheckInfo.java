package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class RetrievePwdPreCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int rather than a boolean; no constant here defines its values.
	 */
	public int isIdentityUser;
}
