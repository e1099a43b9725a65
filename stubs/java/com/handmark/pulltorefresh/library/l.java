// Stand-in for Android-PullToRefresh (handmark fork): l, the one-way refresh listener as the code names it.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface l<V extends View> {
    /** Called when the user released a pull (or setRefreshing ran). */
    void a(PullToRefreshBase<V> refreshView);
}
