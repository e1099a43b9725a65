/*
 * Opens OpeningBankActivity to choose the account-opening bank, passing the current bankCode, with
 * request code 100 for the result.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

class OpeningBankListener implements View.OnClickListener {

    final AddBankActivity activity;

    OpeningBankListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //选择开户行
        Intent i = new Intent(activity.context, OpeningBankActivity.class);
        i.putExtra("bank_code", activity.bankCode);
        activity.startActivityForResult(i, 100);
    }
}
