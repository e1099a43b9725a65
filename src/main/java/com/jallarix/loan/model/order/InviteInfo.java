/*
 * Serializable share-invitation content: order id, title, body text, link, images, redirect
 * address and button label, all strings.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;

/**
 * 分享邀请信息
 */
public class InviteInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String orderId;
	public String title;
	public String content;
	public String url;
	public String invite_img;
	public String pop_img_url;
	public String redirect_url;
	public String btn_text;
}
