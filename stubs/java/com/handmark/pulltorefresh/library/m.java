// Stand-in for Android-PullToRefresh (handmark fork): m, the two-way refresh listener as the code names it.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface m<V extends View> {
    /** Pull down from the start. */
    void a(PullToRefreshBase<V> refreshView);

    /** Pull up from the end. */
    void b(PullToRefreshBase<V> refreshView);
}
