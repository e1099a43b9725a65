package com.jallarix.loan.ui.guide;

import android.view.View;

/**
 * Callback that guide overlays use to report a click on one of their views.
 */
public interface ViewClickListener {
    void onViewClick(final View view);
}
