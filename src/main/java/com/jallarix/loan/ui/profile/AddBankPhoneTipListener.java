/*
 * Builds a new ConfirmDialog on every click, with a tip title, saying the phone number must be the
 * one left with the bank when the card was issued.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class AddBankPhoneTipListener implements View.OnClickListener {

    final AddBankActivity activity;

    AddBankPhoneTipListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity.context);
        dialog.setTitle("提示");
        dialog.setMessage("请填写办理该银行卡时预留的手机号。没有预留或者忘记、停用手机号，请联系银行客服进行处理");
        dialog.show();
    }
}
