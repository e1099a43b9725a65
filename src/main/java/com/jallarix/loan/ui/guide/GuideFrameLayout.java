package com.jallarix.loan.ui.guide;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GuideFrameLayout extends FrameLayout {

    public GuideFrameLayout(final Context context) {
        super(context);
    }

    public GuideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 低于KITKAT时返回状态栏高度的负值，否则返回0
     */
    protected int getStatusBarHeight() {
        // Example: a 48 px status bar gives -48 below KITKAT and 0 from KITKAT on. If the system
        // dimen is not found, the result is 0 on every version.
        int statusBarHeight = 0;
        final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = 0 - statusBarHeight;
        } else {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }
}
