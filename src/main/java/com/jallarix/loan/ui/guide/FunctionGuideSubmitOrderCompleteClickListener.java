/*
 * Forwards each click to the viewClickListener of the FunctionGuideSubmitOrderComplete it holds,
 * and does nothing while that listener is null, so unset guides swallow taps.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideSubmitOrderCompleteClickListener implements View.OnClickListener {

    final FunctionGuideSubmitOrderComplete complete;

    FunctionGuideSubmitOrderCompleteClickListener(final FunctionGuideSubmitOrderComplete complete) {
        this.complete = complete;
    }

    @Override
    public void onClick(View view) {
        if (complete.viewClickListener != null) {
            complete.viewClickListener.onViewClick(view);
        }
    }
}
