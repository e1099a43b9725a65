/*
 * Forwards each click to the viewClickListener of the FunctionGuideMessageList it holds, and does
 * nothing while that listener is null.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideMessageListClickListener implements View.OnClickListener {

    final FunctionGuideMessageList list;

    FunctionGuideMessageListClickListener(final FunctionGuideMessageList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        if (list.viewClickListener != null) {
            list.viewClickListener.onViewClick(view);
        }
    }
}
