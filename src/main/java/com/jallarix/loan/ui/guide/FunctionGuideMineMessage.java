package com.jallarix.loan.ui.guide;

import android.content.Context;

import com.jallarix.loan.account.AccountService;

/**
 * Coach mark of the "mine" tab (messages), shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideMineMessage extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_mine_message";

    public FunctionGuideMineMessage(Context context) {
        super(context, PREF_KEY);
        showHint("消息中心在这里，点击查看最新消息", new FunctionGuideMineMessageClickListener(this));
        addKnownButton(new FunctionGuideMineMessageSecondaryClickListener(this));
    }

    /** True for a logged-in user until this guide has been shown once. */
    public static boolean shouldShow() {
        return AccountService.getInstance().isLoggedIn() && shouldShow(PREF_KEY);
    }

    /** True while the guide is on screen. */
    public static boolean isShowing() {
        return isShowing(FunctionGuideMineMessage.class);
    }
}
