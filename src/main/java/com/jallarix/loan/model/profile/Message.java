/*
 * Serializable message that afinal's ORM stores keyed by msg_id; userid stays private behind a
 * getter and setter while the other fields are public.
 */
package com.jallarix.loan.model.profile;

import net.tsz.afinal.annotation.sqlite.Id;

import java.io.Serializable;

/**
 * 消息，按msg_id存入本地数据库
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	public String msg_id;
	/** 消息类型 */
	public String type;
	public String title;
	public String desc;
	public String alert;
	public String action;
	public String url;
	public String time;
	/** 所属用户 */
	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
