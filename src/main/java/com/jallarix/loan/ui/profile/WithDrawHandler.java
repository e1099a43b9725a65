/*
 * Handles the withdraw request reply on WithDrawActivity. Code 60100 hides loading and opens
 * WithDrawDetailActivity for request 103 with the amount and the bound card's number and bank
 * name. Code 60101 hides loading and toasts the error text.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class WithDrawHandler extends Handler {

    final WithDrawActivity activity;

    WithDrawHandler(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60100:
                activity.loadingLayout.setVisibility(View.INVISIBLE);
                activity.hideLoading();
                Intent intent = new Intent(activity.context, WithDrawDetailActivity.class);
                // The amount is read again from the edit field, so it is the field's text when the
                // reply arrives.
                intent.putExtra("account", activity.amountEdit.getText().toString());
                intent.putExtra("cardno", activity.userInfo.bank_info.card_no);
                intent.putExtra("bankname", activity.userInfo.bank_info.name);
                activity.startActivityForResult(intent, 103);
                break;

            case 60101:
                activity.hideLoading();
                Bundle bundle = msg.getData();
                activity.showToast(bundle.getString("error_message"));
                break;
        }
    }
}
