/*
 * Shows the bound-card lookup result on BankActivity. Code 60107 switches between an empty state
 * when obj is null and the card details when obj holds a BankInfo. Code 60108 replaces the loading
 * layout with the error layout and toasts the error text from the message data.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.model.profile.BankInfo;

class BankInfoHandler extends Handler {

    final BankActivity activity;

    BankInfoHandler(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 60107:
                // A null obj counts as no card bound, so the change-card view is hidden as well as
                // the content.
                if (message.obj == null) {
                    activity.noContentLayout.setVisibility(View.VISIBLE);
                    activity.contentLayout.setVisibility(View.INVISIBLE);
                    activity.loadingLayout.setVisibility(View.INVISIBLE);
                    activity.changeCardView.setVisibility(View.INVISIBLE);
                } else {
                    activity.noContentLayout.setVisibility(View.INVISIBLE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.loadingLayout.setVisibility(View.INVISIBLE);
                    activity.changeCardView.setVisibility(View.VISIBLE);
                    BankInfo info = (BankInfo) message.obj;
                    activity.bankNameText.setText(info.name);
                    // Only the last four digits follow the fixed mask: card_no "1234567890123456"
                    // shows as "**** **** **** 3456". card_no needs at least four characters or
                    // substring throws.
                    activity.bankNumText.setText("**** **** **** " + info.card_no.substring(info.card_no.length() - 4, info.card_no.length()));
                }
                break;

            case 60108:

                activity.loadingLayout.setVisibility(View.INVISIBLE);
                activity.errorLayout.setVisibility(View.VISIBLE);

                Bundle data = message.getData();
                activity.showToast(data.getString("error_message"));
                break;
        }
    }
}
