package com.jallarix.loan.ui.guide;

import android.content.Context;

/**
 * Coach mark of the message center, shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideMessageList extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_message_list";

    public FunctionGuideMessageList(Context context) {
        super(context, PREF_KEY);
        showHint("消息已按类型分类，点击查看各类消息", new FunctionGuideMessageListClickListener(this));
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return shouldShow(PREF_KEY);
    }
}
