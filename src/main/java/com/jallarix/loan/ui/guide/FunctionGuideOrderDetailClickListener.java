/*
 * Forwards each click to the viewClickListener of the FunctionGuideOrderDetail it holds, and does
 * nothing while that listener is still null.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideOrderDetailClickListener implements View.OnClickListener {

    final FunctionGuideOrderDetail detail;

    FunctionGuideOrderDetailClickListener(final FunctionGuideOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        if (detail.viewClickListener != null) {
            detail.viewClickListener.onViewClick(view);
        }
    }
}
