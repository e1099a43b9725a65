/*
 * Gesture listener that finishes its activity on a fast rightward fling that starts near the left
 * edge.
 */
package com.jallarix.loan.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeBackGestureListener extends GestureDetector.SimpleOnGestureListener {

    final BaseActivity activity;

    SwipeBackGestureListener(BaseActivity baseActivity) {
        activity = baseActivity;

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a fling from x 40 to 300 with a y change of 30, velocityX 1200 and velocityY
        // 200 passes every test; the same fling starting at x 200 fails the edge test.
        if (e1.getX() < 150  // 从左边缘起
                && velocityX > 0  // 向右滑动
                && velocityX > 500 // 有个速度
                && Math.abs(velocityX) > Math.abs(velocityY) // X方向上的速度大于Y方向上的速度
                && Math.abs(e2.getY() - e1.getY()) < 100  // Y方向上的位移小于100
                && Math.abs(e2.getX() - e1.getX()) > 100) { // X方向上的位移大于100
            activity.finish();
        }
        // Returns false, so the fling is never reported as consumed.
        return false;
    }
}
