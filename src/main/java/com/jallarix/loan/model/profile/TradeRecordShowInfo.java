package com.jallarix.loan.model.profile;

/**
 * 交易记录详情
 */
public class TradeRecordShowInfo extends TradeRecordInfo {

    /**
     * This ID covers only the fields declared here; inherited fields serialize under
     * TradeRecordInfo's ID.
     */
    private static final long serialVersionUID = 1L;

    public int type;

    public String showTime;

}
