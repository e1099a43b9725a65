/*
 * Serializable pair of a person's name and identity card number.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;

/**
 * 身份证信息
 */
public class IDCardInfo implements Serializable {
	private static final long serialVersionUID = -6240038452721237737L;
	/**
	 * 用户姓名
	 */
	public String name;
	/**
	 * 身份证id
	 */
	public String identity_card;
}
