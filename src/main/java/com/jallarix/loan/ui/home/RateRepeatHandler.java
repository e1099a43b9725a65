package com.jallarix.loan.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 长按时连续增减利率的handler，1为增加，2为减少
 */
class RateRepeatHandler extends Handler {

    final PropertyInfoFragment owner;

    RateRepeatHandler(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A true firstLoad means the press has ended. While the rate change succeeds, each
                // step re-posts itself after 100 ms, so holding one second gives about ten steps.
                // A false return sets firstLoad, which stops the loop.
                if (!owner.firstLoad) {
                    if (owner.increaseRate()) {
                        owner.handler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        owner.firstLoad = true;
                    }
                }
                break;
            case 2:
                if (!owner.firstLoad) {
                    if (owner.decreaseRate()) {
                        owner.handler.sendEmptyMessageDelayed(2, 100);
                    } else {
                        owner.firstLoad = true;
                    }
                }
                break;
            default:
                break;
        }
    }
}
