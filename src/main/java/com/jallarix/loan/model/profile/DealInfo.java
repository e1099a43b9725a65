package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * 成交信息
 */
public class DealInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so any field change alters the computed one.
     */
    public String deal_num;
    
	public String deal_amount;

}
