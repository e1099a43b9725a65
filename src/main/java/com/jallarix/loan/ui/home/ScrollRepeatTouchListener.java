package com.jallarix.loan.ui.home;

import android.view.MotionEvent;
import android.view.View;

class ScrollRepeatTouchListener implements View.OnTouchListener {

    final PropertyInfoFragment owner;

    ScrollRepeatTouchListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Setting firstLoad on release or cancel makes RateRepeatHandler stop re-posting.
        // Returning false keeps the click and long-press handling.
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
