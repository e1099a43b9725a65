/*
 * Closes the channel list without setting any result of its own.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class ChannelsCloseListener implements View.OnClickListener {
    final ChannelsActivity activity;
    ChannelsCloseListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
