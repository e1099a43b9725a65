// Stand-in for Android-PullToRefresh (handmark fork): PullToRefreshBase, a vertical layout that wraps the
// refreshable view between a header and a footer bar. Dragging past the bar height and releasing starts a
// refresh and calls the listener; onRefreshComplete hides the bar again. Nothing is read from XML: the
// mode starts as PULL_FROM_START and a two-way listener turns it to BOTH unless setMode was called.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The refreshable view. */
    protected T mRefreshableView;
    final FrameLayout wrapper;
    /**
     * In this stub the header and footer are plain text bars whose height follows the pull
     * distance, with no icon or animation; the library shows loading layouts with an arrow or
     * spinner instead.
     */
    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean modeSet;
    private boolean refreshing;
    private boolean dragging;
    private boolean fromStart;
    private int pullDistance;
    private float downX, downY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnHeaderScrollChangedListener headerScrollListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newBar(context);
        footer = newBar(context);
        mRefreshableView = createRefreshableView(context, attrs);
        wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        setMode(mode);
    }

    /**
     * The style argument is ignored in this stub, so ROTATE and FLIP look the same; the library
     * uses it to pick its loading layout animation.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    private static TextView newBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Called each time the view comes back to rest, after a refresh or a pull let go too early. */
    protected void onReset() {
    }

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        modeSet = true;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    /**
     * The library's setter leaves the mode alone, so there a two-way listener gets pull-up only
     * once the mode is set to BOTH, by setMode or in XML.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
        if (!modeSet) {
            mode = Mode.BOTH;
        }
    }

    public final void setOnHeaderScrollChangedListener(OnHeaderScrollChangedListener listener) {
        headerScrollListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header bar and calls the listener as if the user had pulled down. */
    public final void setRefreshing() {
        setRefreshingByMode(Mode.PULL_FROM_START);
    }

    public final void setRefreshingByMode(Mode mode) {
        if (!refreshing) {
            fromStart = mode != Mode.PULL_FROM_END;
            startRefresh();
        }
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            reset();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setPullDistance(barHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setPullDistance(int distance) {
        pullDistance = distance;
        TextView bar = fromStart ? header : footer;
        (fromStart ? footer : header).getLayoutParams().height = 0;
        bar.getLayoutParams().height = distance;
        if (refreshing) {
            bar.setText(fromStart ? "正在刷新..." : "正在加载...");
        } else if (fromStart) {
            bar.setText(distance >= barHeight ? "松开刷新" : "下拉刷新");
        } else {
            bar.setText(distance >= barHeight ? "松开加载" : "上拉加载更多");
        }
        requestLayout();
        if (headerScrollListener != null) {
            headerScrollListener.onHeaderScrollChanged(fromStart ? distance : -distance);
        }
    }

    private void reset() {
        // The bar jumps straight to zero height here; the library scrolls the content and animates
        // it back with a smooth scroll, and it also animates to the refreshing position.
        setPullDistance(0);
        onReset();
    }

    /** Starts a drag when the move goes mostly vertically, past the slop, in a direction the mode allows. */
    private boolean checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
            if (dy > 0 && mode.fromStart() && isReadyForPullStart()) {
                fromStart = true;
                dragging = true;
            } else if (dy < 0 && mode.fromEnd() && isReadyForPullEnd()) {
                fromStart = false;
                dragging = true;
            }
            if (dragging) {
                downY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            checkDragStart(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(ev)) {
                    float pulled = fromStart ? ev.getY() - downY : downY - ev.getY();
                    setPullDistance((int) Math.max(0, pulled / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullDistance >= barHeight) {
                        startRefresh();
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
