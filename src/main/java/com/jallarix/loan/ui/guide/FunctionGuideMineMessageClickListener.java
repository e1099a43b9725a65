/*
 * Forwards each click to the viewClickListener of the FunctionGuideMineMessage it holds, and skips
 * the call when no listener has been set.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideMineMessageClickListener implements View.OnClickListener {

    final FunctionGuideMineMessage message;

    FunctionGuideMineMessageClickListener(final FunctionGuideMineMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (message.viewClickListener != null) {
            message.viewClickListener.onViewClick(view);
        }
    }
}
