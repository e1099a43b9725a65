/*
 * Pull-to-refresh list that closes any swiped-open SwipeLayout row whenever the pull state resets
 * and on every scroll callback, so open rows do not stay open while the list moves.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 处理列表的item的侧滑打开的状态
 */
public class SwipeListView extends PullToRefreshListView {

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public SwipeListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected void onReset() {
        super.onReset();

        closeOpenSwipes();
    }

    /**
     * 关闭掉打开的item的状态
     */
    public void closeOpenSwipes(){
        // Walks only the rows currently attached to the wrapped ListView, so rows scrolled out and
        // recycled are not checked, and any other kind of child is skipped.
        for (int i = 0; i < ((ListView)mRefreshableView).getChildCount(); i++) {
            View childAt = ((ListView)mRefreshableView).getChildAt(i);
            if (childAt instanceof SwipeLayout) {
                // Only rows in the Open status are closed, with animation.
                if (((SwipeLayout) childAt).getOpenStatus() == SwipeLayout.Status.Open) {
                    ((SwipeLayout) childAt).close(true);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // super runs first, so the library's own scroll handling is kept.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // 列表滚动的时候关闭掉所有打开的Swipe
        closeOpenSwipes();
    }
}
