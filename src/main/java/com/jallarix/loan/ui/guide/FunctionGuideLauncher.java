/*
 * Starts FunctionGuideActivity for one guide page, but only when that page's guide class reports
 * through shouldShow that it has not been shown yet. Each call passes a fixed number in the
 * _POSITION_ extra. Each launch method returns true only when it started the activity, and false
 * when it did nothing. isShown reads the same order-list flag that launchOrderListGuide tests.
 */
package com.jallarix.loan.ui.guide;

import android.content.Context;
import android.content.Intent;

/**
 * 按需启动各页面的功能引导，返回true表示已启动引导页面
 */
public class FunctionGuideLauncher {

    public static boolean launchHomeGuide(final Context context) {
        // The gate here is FunctionGuideOrderDetail.shouldShow, and the activity opens with
        // _POSITION_ 2.
        if (FunctionGuideOrderDetail.shouldShow()) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity,
            // such as the application context.
            context.startActivity(new Intent(context, FunctionGuideActivity.class).putExtra("_POSITION_", 2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    public static boolean launchOrderListGuide(final Context context) {
        if (FunctionGuideOrderList.shouldShow()) {
            context.startActivity(new Intent(context, FunctionGuideActivity.class).putExtra("_POSITION_", 5).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    public static boolean launchMessageListGuide(final Context context) {
        if (FunctionGuideMessageList.shouldShow()) {
            context.startActivity(new Intent(context, FunctionGuideActivity.class).putExtra("_POSITION_", 6).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    public static boolean launchSubmitPropertyGuide(final Context context) {
        if (FunctionGuideSubmitOrderProperty.shouldShow()) {
            context.startActivity(new Intent(context, FunctionGuideActivity.class).putExtra("_POSITION_", 7).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    public static boolean launchSubmitCompleteGuide(final Context context) {
        if (FunctionGuideSubmitOrderComplete.shouldShow()) {
            context.startActivity(new Intent(context, FunctionGuideActivity.class).putExtra("_POSITION_", 8).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    /** Whether the order-list (evaluation) guide has already been shown. */
    public static boolean isShown(final Context context) {
        // This is the negation of the check in launchOrderListGuide, so it returns true exactly
        // when that method would return false without starting anything.
        return !FunctionGuideOrderList.shouldShow();
    }

}
