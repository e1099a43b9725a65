/*
 * Retry button of the dialog that ProductApplyMessageHandler shows on message 60120: it dismisses
 * the dialog, then calls requestDiyaRate on the fragment again.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 获取利率失败时的重试事件
 */
class NetworkErrorRetryListener implements View.OnClickListener {

    final ProductApplyMessageHandler owner;

    NetworkErrorRetryListener(ProductApplyMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.cardTypeDialog.dismiss();
        owner.owner.requestDiyaRate();
    }
}
