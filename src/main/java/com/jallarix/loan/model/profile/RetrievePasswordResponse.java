package com.jallarix.loan.model.profile;

import java.io.Serializable;

public class RetrievePasswordResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only field is username; keep its name so serialized copies stay compatible.
	 */
	public String username;
	
}
