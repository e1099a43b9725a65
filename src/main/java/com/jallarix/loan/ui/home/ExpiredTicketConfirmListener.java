/*
 * Reaches the fragment through the message handler's owner field. The confirm click closes the
 * expired-ticket dialog and then calls loadPropertyIfNeeded on the fragment.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 提佣券过期提示的确认事件
 */
class ExpiredTicketConfirmListener implements View.OnClickListener {

    final ProductApplyMessageHandler owner;

    ExpiredTicketConfirmListener(ProductApplyMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.diyaDialog.dismiss();
        owner.owner.loadPropertyIfNeeded();
    }
}
