/*
 * Serializable client record with name, mobile and type strings; ContactInfo extends it.
 */
package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * 客户
 */
public class ClientInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String client_name;
	public String client_mobile;
	public String client_type;
}
