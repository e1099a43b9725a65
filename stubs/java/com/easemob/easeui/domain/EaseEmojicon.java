// Stand-in for the Easemob EaseUI kit: one emoji icon ("big expression") with its identity code.
package com.easemob.easeui.domain;

public class EaseEmojicon {
    private String identityCode;

    public String getIdentityCode() {
        return identityCode;
    }
}
