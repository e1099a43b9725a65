/*
 * Applies the outcome of a channel load to ChannelsActivity. Code 40025 replaces the shared
 * channels list with the list in msg.obj and refreshes the adapter, while 40026 reports an error
 * and shows the error page only when no channels are on screen. After either code, and after any
 * other code, the loading layout is hidden and the pull-to-refresh list is told the refresh is
 * over.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.Channel;

import java.util.List;

class ChannelsHandler extends Handler {
    final ChannelsActivity activity;
    ChannelsHandler(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 40025: {
            if (msg.obj != null) {
                // Clearing before adding replaces the rows instead of appending them, so a
                // pull-to-refresh does not duplicate channels; a null obj leaves the old rows in
                // place.
                activity.channels.clear();
                @SuppressWarnings("unchecked")
                List<Channel> channels = (List<Channel>) msg.obj;
                activity.channels.addAll(channels);
                activity.channelAdapter.notifyDataSetChanged();
            }
            break;
        }
        case 40026: {
            Bundle data = msg.getData();
            String errorMsg = activity.getString(R.string.error_page_message_error);
            int errorCode = -1;
            if (data != null) {
                errorCode = data.getInt("error_code");
                // getInt gives 0 when error_code is missing, so a bundle without that key gets the
                // generic error look.
                errorMsg = data.getString("error_message");
            }
            // If rows are still shown, a failed refresh only shows the toast and keeps the old
            // list.
            if (activity.channels.size() == 0) {
                activity.errorLayout.setVisibility(View.VISIBLE);
                // -103: network connection error
                if (errorCode == -103) {
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
                } else {
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                }
            }
            activity.showToast(errorMsg);
            break;
        }
        }
        // Placed after the switch so that both spinners stop whatever the message code.
        activity.loadingLayout.hide();
        activity.listView.onRefreshComplete();
    }
}
