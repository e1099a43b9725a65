/*
 * Pulling down asks the loader to fetch messages of the current type with the known ids; pulling
 * up appends the next stored page from the database.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final MessageListActivity activity;

	MessageListRefreshListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.messageLoader.loadMessages(activity.type,
				activity.idList, getClass().getName());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The Handler binds to the calling thread's looper, so the task runs on that thread after
		// 500 ms.
		new Handler().postDelayed(new MessageListLoadMoreTask(this), 500);
	}

}
