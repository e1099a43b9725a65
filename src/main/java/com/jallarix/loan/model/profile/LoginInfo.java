package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * 登录信息
 */
public class LoginInfo implements Serializable {

	/**
	 * Version fixed at 1; changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String user_id;

	public String mobile;

	public String nickname;

    public String bottom_img_url;

    public String bottom_jump_url;

    public String tips_url;

    public String howto_url;

	public int need_fill;
	
}
