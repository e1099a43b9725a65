package com.jallarix.loan.ui.guide;

import android.content.Context;

/**
 * Coach mark of the order list (evaluation), shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideOrderList extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_order_list";

    public FunctionGuideOrderList(Context context) {
        super(context, PREF_KEY);
        showHint("订单办理完成后，可以在这里评价服务", new FunctionGuideOrderListClickListener(this));
        addKnownButton(new FunctionGuideOrderListSecondaryClickListener(this));
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return shouldShow(PREF_KEY);
    }
}
