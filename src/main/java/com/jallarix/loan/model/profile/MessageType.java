/*
 * Serializable message category whose identity is its type string alone: equals and hashCode
 * ignore every other field, so in a set two entries with the same type collapse to one.
 */
package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * 消息类型，以type区分
 */
public class MessageType implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String title;
	public String desc;
	public String icon;
	public String time;
	/** 未读消息id */
	public String[] id_list;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MessageType)) {
			return false;
		}
		return type == null ? ((MessageType) o).type == null : type.equals(((MessageType) o).type);
	}

	@Override
	public int hashCode() {
		return type == null ? 0 : type.hashCode();
	}
}
