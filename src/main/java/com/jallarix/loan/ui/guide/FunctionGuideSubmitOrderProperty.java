package com.jallarix.loan.ui.guide;

import android.content.Context;

/**
 * Coach mark of the property step of the apply flow, shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideSubmitOrderProperty extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_submit_order_property";

    public FunctionGuideSubmitOrderProperty(Context context) {
        super(context, PREF_KEY);
        showHint("完善房产信息，评估结果更准确", new FunctionGuideSubmitOrderPropertyClickListener(this));
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return shouldShow(PREF_KEY);
    }
}
