/*
 * Pulling down resets page to 1 so the handler replaces the list. Pulling up requests the current
 * page, which the handler has already advanced past the last loaded one. Both call the presenter
 * directly instead of requestData, passing this listener's class name.
 */
package com.jallarix.loan.ui.discovery;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(final DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    // Pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.presenter.getDiscovery(
                String.valueOf(fragment.page), this.getClass().getName());
    }

    // Pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.getDiscovery(
                String.valueOf(fragment.page), this.getClass().getName());
    }
}
