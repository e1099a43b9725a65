/*
 * Address-book contact that extends ClientInfo with a private id, an add time and a selection
 * flag.
 */
package com.jallarix.loan.model.profile;

/**
 * 通讯录联系人，导入后作为客户上传
 */
public class ContactInfo extends ClientInfo {
	private static final long serialVersionUID = 1L;
	private int id;
	private String client_add_time;
	/** 是否选中导入 */
	public boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setClient_add_time(String client_add_time) {
		this.client_add_time = client_add_time;
	}
}
