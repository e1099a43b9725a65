package com.jallarix.loan.ui.guide;

import android.content.Context;

/**
 * Coach mark of the order detail, shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideOrderDetail extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_order_detail";

    public FunctionGuideOrderDetail(Context context) {
        super(context, PREF_KEY);
        showHint("在这里查看订单进度，有疑问可直接联系客服", new FunctionGuideOrderDetailClickListener(this));
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return shouldShow(PREF_KEY);
    }
}
