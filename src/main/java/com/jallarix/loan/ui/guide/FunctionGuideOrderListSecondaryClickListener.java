/*
 * A second click handler for FunctionGuideOrderList with the same body: each click goes to the
 * list's viewClickListener if present, and is dropped otherwise.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideOrderListSecondaryClickListener implements View.OnClickListener {

    final FunctionGuideOrderList list;

    FunctionGuideOrderListSecondaryClickListener(final FunctionGuideOrderList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        if (list.viewClickListener != null) {
            list.viewClickListener.onViewClick(view);
        }
    }
}
