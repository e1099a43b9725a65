/*
 * Click handler on the bank screen that records a custom analytics event, then opens the add-card
 * screen from the owning BankActivity with a slide-in-from-right transition.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;

class AddBankCardListener implements View.OnClickListener {

    final BankActivity activity;

    AddBankCardListener(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatService.trackCustomEvent(activity.context, "profile_addBankCard", "添加银行卡");
        //开始添加银行卡页面
        Intent i = new Intent(activity.context, AddBankActivity.class);
        activity.startActivity(i);
        //转场动画
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }
}
