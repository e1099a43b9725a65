/*
 * Opens the change-card call dialog on BankActivity and reports a page-view event on each click.
 * The dialog is built on first use and stored in activity.dialog, so later clicks and both button
 * listeners share that one instance.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;

class BankCallTipListener implements View.OnClickListener {

    final BankActivity activity;

    BankCallTipListener(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message and buttons are set only the first time, and later clicks just show the
        // cached dialog again.
        if (activity.dialog == null) {
            activity.dialog = new ConfirmDialog(activity);
            String message = activity.getString(R.string.change_bank_card_tip, "400-000-0000");
            activity.dialog.setMessage(message);
            activity.dialog.setLeftButton("取消", new BankCallCancelListener(BankCallTipListener.this));
            activity.dialog.setRightButton("立即拨号", new BankCallDialListener(BankCallTipListener.this));
        }
        activity.dialog.show();

        ReportUtil.reportPageView("click_loan_2_13");
    }
}
