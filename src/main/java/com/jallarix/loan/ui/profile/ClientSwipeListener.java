/*
 * Swipe listener attached to each client row; its open callback is empty, so opening a row
 * triggers no extra behaviour here.
 */
package com.jallarix.loan.ui.profile;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

class ClientSwipeListener extends SimpleSwipeListener {

    final ClientListAdapter adapter;

    ClientSwipeListener(ClientListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpen(SwipeLayout view) {
    }

}
