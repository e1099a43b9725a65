// Stand-in for Android-PullToRefresh (handmark fork): t, the scroll listener of PullToRefreshScrollView.
package com.handmark.pulltorefresh.library;

public interface t {
    /** Relays the inner ScrollView's onScrollChanged(l, t, oldl, oldt). */
    void a(int l, int t, int oldl, int oldt);
}
