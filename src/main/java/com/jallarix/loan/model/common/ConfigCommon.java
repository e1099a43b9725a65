/*
 * Serializable type with no fields of its own.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;

public class ConfigCommon implements Serializable {
	private static final long serialVersionUID = 8229479859196279022L;
}
