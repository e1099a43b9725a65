package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * is_need_smscode holds NEED_SMSCODE_NO or NEED_SMSCODE_YES as strings; compare them with equals.
 */
public class VerifyNeedCondition implements Serializable {

    private static final long serialVersionUID = -1209044177676357239L;

    /**
     * 不需要
     */
    public static final String NEED_SMSCODE_NO = "0";

    /**
     * 需要
     */
    public static final String NEED_SMSCODE_YES = "1";

    /**
     * 是否需要短信验证码
     */
    public String is_need_smscode;
}
