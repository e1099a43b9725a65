/*
 * Touch listener that sets firstLoad back to true when the finger lifts or the gesture is
 * cancelled, undoing what the long-press listeners clear. Returning false lets the view still
 * handle its click and long press.
 */
package com.jallarix.loan.ui.home;

import android.view.MotionEvent;
import android.view.View;

class ScrollRepeatStopListener implements View.OnTouchListener {

    final PropertyInfoFragment owner;

    ScrollRepeatStopListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 放开时停止动作
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.firstLoad = true;
                break;
        }
        return false;
    }
}
