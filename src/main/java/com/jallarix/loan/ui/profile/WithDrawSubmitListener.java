/*
 * Checks the withdraw amount before asking for the trade password. After an analytics event it
 * rejects empty or non-numeric text, amounts near zero and amounts above the available balance,
 * each with a toast, and only then calls showTradePasswordDialog.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;

class WithDrawSubmitListener implements View.OnClickListener {

    final WithDrawActivity activity;

    WithDrawSubmitListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //提现页 – 提现button
        StatService.trackCustomEvent(activity, "profile_withdrawBtnSumit", "提现页 - 提现button");
        String amount = activity.amountEdit.getText().toString().trim();
        if (amount.length() == 0) {
            Toast.makeText(activity.context, "请输入提现金额", Toast.LENGTH_SHORT).show();
        } else {
            Double account;
            try {
                account = Double.valueOf(amount);
            } catch (NumberFormatException e) {
                // Text that Double.valueOf cannot parse, such as "12a", gets the same prompt as
                // empty input.
                Toast.makeText(activity.context, "请输入提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any amount whose absolute value is under 0.001, such as 0.0004, counts as zero.
            if (Math.abs(account) < 0.001) {
                Toast.makeText(activity.context, "提现金额需大于0", Toast.LENGTH_SHORT).show();
            } else if (account > activity.userInfo.account_info.available) {
                Toast.makeText(activity.context, "账户余额不足，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                activity.showTradePasswordDialog();
            }
        }
    }
}
