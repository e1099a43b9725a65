package com.jallarix.loan.model.profile;

import java.io.Serializable;

/*
 * 代金券
 */
public class CouponInfo implements Serializable {

	private static final long serialVersionUID = -9180178743518455092L;
	
	public String ticket_id;
	
	public String ticket_title;

	public String ticket_rule;

	public float ticket_value;
	
	public long begin_time;
	
	public long end_time;
	
	public int ticket_type;
	
	public int ticket_status;
	
	/**
	 * Defaults to false and is not transient, so the selection is serialized along with the
	 * coupon.
	 */
	public boolean isSelected = false;
	
}
