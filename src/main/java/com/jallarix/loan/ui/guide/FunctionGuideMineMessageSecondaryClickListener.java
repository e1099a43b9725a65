/*
 * A second click handler for FunctionGuideMineMessage with the same body: each click reaches the
 * message's viewClickListener when set, and is ignored otherwise.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideMineMessageSecondaryClickListener implements View.OnClickListener {

    final FunctionGuideMineMessage message;

    FunctionGuideMineMessageSecondaryClickListener(final FunctionGuideMineMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (message.viewClickListener != null) {
            message.viewClickListener.onViewClick(view);
        }
    }
}
