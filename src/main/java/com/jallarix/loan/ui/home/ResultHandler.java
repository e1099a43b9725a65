/*
 * Handler given to the fragment's order request handler. Incoming messages are switched on their
 * what code.
 */
package com.jallarix.loan.ui.home;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

    private final ProductApplyCompleteFragment fragment;

    ResultHandler(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }

}
