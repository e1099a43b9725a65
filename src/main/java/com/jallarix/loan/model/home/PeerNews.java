/*
 * Serializable news item with operation id, title, image, redirect address and date, all kept as
 * strings.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;

/**
 * 同业资讯
 */
public class PeerNews implements Serializable {
	private static final long serialVersionUID = 1L;
	public String op_id;
	public String title;
	public String img_url;
	public String redirect_url;
	public String date;
}
