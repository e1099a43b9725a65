// Stand-in for AndroidSwipeLayout (daimajia): SwipeLayout, a FrameLayout whose last child (the surface) slides
// left to uncover the first child (the bottom view) at its right edge. addSwipeListener adds a listener,
// close(boolean) closes the row.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    /**
     * The library's SwipeListener also has onStartOpen, onStartClose, onClose, onUpdate and
     * onHandRelease; this one reports only onOpen.
     */
    public interface SwipeListener {
        /** Fully open. */
        void onOpen(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    /** How far the surface is moved left of its place (0 closed, negative when opening). */
    private int surfaceOffset;
    private Status lastStatus = Status.Close;
    private float downX;
    private boolean swiping;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getBottomWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int home = child.getLeft() - surfaceOffset;
                return Math.max(home - getBottomWidth(), Math.min(home, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceOffset += dx;
                updateStatus();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -surfaceOffset > getBottomWidth() / 2);
                int home = releasedChild.getLeft() - surfaceOffset;
                dragHelper.settleCapturedViewAt(home - (open ? getBottomWidth() : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getBottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void updateStatus() {
        Status status = getOpenStatus();
        if (status != lastStatus) {
            lastStatus = status;
            if (status == Status.Open) {
                for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) l.onOpen(this);
            }
        }
    }

    public Status getOpenStatus() {
        if (surfaceOffset == 0) {
            return Status.Close;
        }
        return surfaceOffset == -getBottomWidth() ? Status.Open : Status.Middle;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Closes the row, sliding when smooth is true. */
    public void close(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            dragHelper.smoothSlideViewTo(surface, surface.getLeft() - surfaceOffset, surface.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            surface.offsetLeftAndRight(-surfaceOffset);
            surfaceOffset = 0;
            updateStatus();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int r = getWidth() - getPaddingRight();
            // The bottom view is always pinned to the right edge, with the surface sliding over
            // it; the library also reads a drag edge and a show mode from the layout attributes,
            // which this class ignores.
            bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
            getSurfaceView().offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swiping = false;
        }
        return getChildCount() >= 2 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    /** Drags the surface; a touch that did not move sideways is still a click on this layout. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swiping = false;
        } else if (!swiping && Math.abs(ev.getX() - downX) > touchSlop) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            super.onTouchEvent(ev);
        }
        return true;
    }
}
