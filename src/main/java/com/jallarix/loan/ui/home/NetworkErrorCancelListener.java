/*
 * Cancel button of the rate-failure dialog that ProductApplyMessageHandler builds for message
 * 60120; it only dismisses that dialog and retries nothing.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 获取利率失败时的取消事件
 */
class NetworkErrorCancelListener implements View.OnClickListener {

    final ProductApplyMessageHandler owner;

    NetworkErrorCancelListener(ProductApplyMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.cardTypeDialog.dismiss();
    }
}
