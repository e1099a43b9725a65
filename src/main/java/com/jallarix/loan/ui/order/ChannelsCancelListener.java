/*
 * Closes the channel list with RESULT_OK but no "channel" extra, so the caller gets a success
 * result with no selection.
 */
package com.jallarix.loan.ui.order;

import android.app.Activity;
import android.view.View;

class ChannelsCancelListener implements View.OnClickListener {
    final ChannelsActivity activity;
    ChannelsCancelListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
