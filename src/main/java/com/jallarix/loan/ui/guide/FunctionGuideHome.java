package com.jallarix.loan.ui.guide;

import android.content.Context;

/**
 * Coach mark of the home tab, shown by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideHome extends GuideFrameLayout {

    public FunctionGuideHome(Context context) {
        super(context);
        showHint("首页可查看推荐产品，点击产品即可了解详情并申请", new FunctionGuideHomeClickListener(this));
        addKnownButton(new FunctionGuideHomeSecondaryClickListener(this));
    }

    /** True while the guide is on screen. */
    public static boolean isShowing() {
        return isShowing(FunctionGuideHome.class);
    }
}
