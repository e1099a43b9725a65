/*
 * On pull-to-refresh, asks the activity's message loader to reload the message types and passes
 * this listener's class name as the tag string.
 */
package com.jallarix.loan.ui.profile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageCenterRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageCenterActivity activity;

	MessageCenterRefreshListener(MessageCenterActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	activity.messageLoader.loadMessageTypes(getClass().getName());
    }

}
