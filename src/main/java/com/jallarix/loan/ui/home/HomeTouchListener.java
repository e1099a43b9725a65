/*
 * Touch listener that pauses and resumes the timed message 101 through the fragment's
 * cancelMessage and scheduleMessage calls.
 */
package com.jallarix.loan.ui.home;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;

    HomeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // pause banner auto-scroll while dragging, resume when released
            case MotionEvent.ACTION_MOVE:
                fragment.cancelMessage(101);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.scheduleMessage(101, 5000);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles the drag itself.
        return false;
    }
}
