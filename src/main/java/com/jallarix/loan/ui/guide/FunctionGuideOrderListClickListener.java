/*
 * Forwards each click to the viewClickListener of the FunctionGuideOrderList it holds, and ignores
 * the click when no listener is set.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideOrderListClickListener implements View.OnClickListener {

    final FunctionGuideOrderList list;

    FunctionGuideOrderListClickListener(final FunctionGuideOrderList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        if (list.viewClickListener != null) {
            list.viewClickListener.onViewClick(view);
        }
    }
}
