// Stand-in for the Easemob EaseUI kit: one emoji icon ("big expression") with its identity code.
package com.easemob.easeui.domain;

public class EaseEmojicon {
    private final int icon;
    private final String identityCode;

    public EaseEmojicon(int icon, String identityCode) {
        this.icon = icon;
        this.identityCode = identityCode;
    }

    public int getIcon() {
        return icon;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
