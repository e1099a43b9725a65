/*
 * Starts a fresh channel load when the list is pulled down; ChannelsHandler ends the refresh once
 * a load result reaches it.
 */
package com.jallarix.loan.ui.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChannelsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ChannelsActivity activity;
    ChannelsRefreshListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadChannels();
    }
}
