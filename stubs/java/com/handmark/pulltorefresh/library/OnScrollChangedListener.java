// Stand-in for Android-PullToRefresh (handmark fork): OnScrollChangedListener, the scroll listener of PullToRefreshScrollView.
package com.handmark.pulltorefresh.library;

public interface OnScrollChangedListener {
    /** Relays the inner ScrollView's onScrollChanged(l, t, oldl, oldt). */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
