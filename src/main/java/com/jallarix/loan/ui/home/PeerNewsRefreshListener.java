/*
 * Requests peer news pages for the list activity's pull-down and pull-up gestures.
 */
package com.jallarix.loan.ui.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 同行快讯数据刷新
 */

class PeerNewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final PeerNewsListActivity owner;
	
	PeerNewsRefreshListener(PeerNewsListActivity owner){
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing the cursor makes the handler treat the reply as a first page and replace the
		// list.
		owner.categoryId = null;
		owner.newsPresenter.requestPeerNews(owner.categoryId, getClass().getName());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up sends the op_id cursor that the handler saved from the last item.
		owner.newsPresenter.requestPeerNews(owner.categoryId, getClass().getName());
	}
	
}
