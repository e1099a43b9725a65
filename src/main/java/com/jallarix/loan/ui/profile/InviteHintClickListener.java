/*
 * Shows a one-button confirm dialog with a fixed invite-relationship message on
 * RegisterSecondActivity.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class InviteHintClickListener implements View.OnClickListener {
    final RegisterSecondActivity activity;

    InviteHintClickListener(RegisterSecondActivity registerSecondActivity) {
        activity = registerSecondActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built once and cached in activity.dialog. Later clicks only set the
        // message again and show the same instance. The center button has no listener.
        if (activity.dialog == null) {
            activity.dialog = new ConfirmDialog(activity);
            activity.dialog.setCancelable(false);
            activity.dialog.setTitle("");
            activity.dialog.setCenterButton("我知道了", null);
        }
        activity.dialog.setMessage("您已通过成单的活动建立了邀请关系哦，详情可咨询客服");
        activity.dialog.show();
    }
}
