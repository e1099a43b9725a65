package com.jallarix.loan.ui.profile;

import com.daimajia.swipe.SwipeLayout;

/**
 * Attached to every client row's SwipeLayout; the overridden callback does nothing.
 */
class ClientSwipeListener extends com.daimajia.swipe.a_2 {

    final ClientListAdapter adapter;

    ClientSwipeListener(ClientListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void b(SwipeLayout view) {
    }

}
