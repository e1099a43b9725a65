package com.jallarix.loan.model.profile;

import java.io.Serializable;

/**
 * IM帐号密码
 */
public class IMUserInfo implements Serializable {

    private static final long serialVersionUID = 8957165524577810952L;

    /**
     * Both fields, password included, are written out whenever this object is serialized.
     */
    public String username;

    public String password;

}
