package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * Has no fields, so serializing it records only the class and its version.
 */
public class BlankInfo implements Serializable {

	private static final long serialVersionUID = 6118121881002255261L;

}
