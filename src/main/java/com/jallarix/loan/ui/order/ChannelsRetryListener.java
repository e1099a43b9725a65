/*
 * Hides the error page and calls loadChannels again; a new failure can bring the page back through
 * ChannelsHandler.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class ChannelsRetryListener implements View.OnClickListener {
    final ChannelsActivity activity;
    ChannelsRetryListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadChannels();
    }
}
