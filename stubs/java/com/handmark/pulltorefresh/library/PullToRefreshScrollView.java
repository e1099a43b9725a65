// Stand-in for Android-PullToRefresh (handmark fork): PullToRefreshScrollView, a PullToRefreshBase around a
// ScrollView whose scroll changes go to the OnScrollChangedListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    private OnScrollChangedListener scrollViewListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs argument is ignored in this stub, which builds a bare ScrollView; the library
        // passes attrs to its ScrollView and gives it an id.
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
    }

    public void setScrollViewListener(OnScrollChangedListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
