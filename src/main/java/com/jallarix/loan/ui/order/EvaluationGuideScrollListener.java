/*
 * Shows the order-list evaluation guide once, the first time scrolling stops with an order
 * awaiting evaluation on screen. When the list comes to rest it walks the visible positions, and
 * on the first order whose deal_evaluation is "1" it launches the guide and removes itself as the
 * scroll listener, so later scrolls do nothing.
 */
package com.jallarix.loan.ui.order;

import android.widget.AbsListView;

import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;

class EvaluationGuideScrollListener implements AbsListView.OnScrollListener {
    final OrderListFragment fragment;
    EvaluationGuideScrollListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE) {
            int firstVisibleItem = view.getFirstVisiblePosition();
            int lastVisibleItem = view.getLastVisiblePosition();
            for(int i = firstVisibleItem; i <= lastVisibleItem; i++){
                // Positions are checked against the bounds of orderList because a visible position
                // need not map to an entry in it.
                if( i >= 0 && i < fragment.orderList.size()) {
                    OrderInfo order = fragment.orderList.get(i);
                    if( "1".equals(order.deal_evaluation) ) {
                        // 显示评价引导
                        FunctionGuideLauncher.launchOrderListGuide(fragment.getActivity().getApplicationContext());
                        fragment.listView.getRefreshableView().setOnScrollListener(null);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }
}
