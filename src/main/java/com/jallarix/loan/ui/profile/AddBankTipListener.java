/*
 * Builds a new ConfirmDialog on every click, with a tip title, telling the user that only a card
 * in their own name can be bound.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class AddBankTipListener implements View.OnClickListener {

    final AddBankActivity activity;

    AddBankTipListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity.context);
        dialog.setTitle("提示");
        dialog.setMessage("为保障账户资金安全，只能绑定您本人的银行卡");
        dialog.show();
    }
}
