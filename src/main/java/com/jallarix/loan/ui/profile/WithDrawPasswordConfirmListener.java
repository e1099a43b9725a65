/*
 * Confirm button of the trade password dialog. It closes the dialog first, then passes the bound
 * card id, the entered amount text and the grid password to userModel.withdraw and shows loading.
 */
package com.jallarix.loan.ui.profile;

import android.app.Dialog;
import android.view.View;

import com.jungly.gridpasswordview.GridPasswordView;

class WithDrawPasswordConfirmListener implements View.OnClickListener {

    final WithDrawActivity activity;
    final Dialog dialog;
    final GridPasswordView passwordView;

    WithDrawPasswordConfirmListener(WithDrawActivity activity, Dialog dialog, GridPasswordView passwordView) {
        this.activity = activity;
        this.dialog = dialog;
        this.passwordView = passwordView;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.userModel.withdraw(activity.userInfo.bank_info.card_id, activity.amountEdit.getText().toString(), passwordView.getPassWord());
        activity.showLoading();
    }
}
