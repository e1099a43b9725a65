/*
 * Forwards each click to the viewClickListener of the FunctionGuideSubmitOrderProperty it holds,
 * and does nothing while that listener is null, so unset guides swallow taps.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideSubmitOrderPropertyClickListener implements View.OnClickListener {

    final FunctionGuideSubmitOrderProperty property;

    FunctionGuideSubmitOrderPropertyClickListener(final FunctionGuideSubmitOrderProperty property) {
        this.property = property;
    }

    @Override
    public void onClick(View view) {
        if (property.viewClickListener != null) {
            property.viewClickListener.onViewClick(view);
        }
    }
}
