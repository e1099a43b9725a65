package com.jallarix.loan.ui.guide;

import android.content.Context;

/**
 * Coach mark of the apply result page, shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideSubmitOrderComplete extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_submit_order_complete";

    public FunctionGuideSubmitOrderComplete(Context context) {
        super(context, PREF_KEY);
        showHint("订单已提交，可在订单页随时查看进度", new FunctionGuideSubmitOrderCompleteClickListener(this));
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return shouldShow(PREF_KEY);
    }
}
