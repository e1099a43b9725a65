/*
 * Applies bank-list load results to OpeningBankActivity. Message 60109 appends a non-empty list to
 * the activity's bankList and refreshes its adapter; 60110 shows the error layout and toasts the
 * error text.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.model.profile.OpeningBankInfo;

import java.util.ArrayList;

class OpeningBankHandler extends Handler {

    final OpeningBankActivity activity;

    OpeningBankHandler(final OpeningBankActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60109:
                if (msg.obj != null) {
                    ArrayList<OpeningBankInfo> result = (ArrayList<OpeningBankInfo>) msg.obj;
                    if (result.size() > 0) {
                        activity.bankList.addAll(result);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 60110:
                activity.errorLayout.setVisibility(View.VISIBLE);
                String message = msg.getData().getString("error_message");
                activity.showToast(message);
                break;
        }
        // This runs for every message, including unknown codes, so loading hides after success,
        // failure or an empty result.
        activity.loadingLayout.hide();
    }
}
