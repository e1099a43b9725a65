/*
 * Checks the add-bank form on AddBankActivity and, when every check passes, shows loading and asks
 * the activity's bankManager to add the card. The checks run in a fixed order and stop at the
 * first failure. Each failure shows one short toast, so the user sees a single problem at a time.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.widget.Toast;

import com.jallarix.loan.util.AppUtils;

class AddBankSubmitListener implements View.OnClickListener {
    final AddBankActivity activity;

    AddBankSubmitListener(AddBankActivity addBankActivity) {
        activity = addBankActivity;
    }

    @Override
    public void onClick(View v) {
        // The card number, name and phone are first checked only for being empty. The phone then
        // gets a format check through AppUtils.isPhoneNumber on the trimmed text.
        if (activity.cardNumEdit.getText().length() == 0) {
            Toast.makeText(activity.context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
        } else if (activity.nameEdit.getText().length() == 0) {
            Toast.makeText(activity.context, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (activity.phoneEdit.getText().length() == 0) {
            Toast.makeText(activity.context, "请输入银行预留手机号", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isPhoneNumber(activity.phoneEdit.getText().toString().trim())) {
            Toast.makeText(activity.context, "请输入正确的银行预留手机号", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isBlank(activity.province) || AppUtils.isBlank(activity.city)) {
            Toast.makeText(activity.context, "请选择开户地区", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isBlank(activity.bankCode)) {
            Toast.makeText(activity.context, "请选择银行", Toast.LENGTH_SHORT).show();
        } else {
            activity.showLoading();
            // The name sent is userInfo.verify_info.name, not the text in nameEdit, which only has
            // to be non-empty. The card number and phone are sent as typed, without trimming.
            activity.bankManager.addBankCard(activity.cardNumEdit.getText().toString(),
                    activity.userInfo.verify_info.name, activity.bankCode, activity.phoneEdit
                            .getText().toString(), activity.province, activity.city);
        }
    }
}
