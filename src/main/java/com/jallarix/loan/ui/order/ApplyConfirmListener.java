/*
 * Center-button handler for the tips dialog built by ApplyClickListener. It dismisses that dialog,
 * then starts ProductApplyActivity with the same order_id and productId extras and slide-in
 * animation as the direct path, reading them through the parent listener's activity.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.widget.ConfirmDialog;

class ApplyConfirmListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ApplyClickListener parent;
    ApplyConfirmListener(ApplyClickListener listener, ConfirmDialog dialog) {
        parent = listener;
        this.dialog = dialog;
    }
    
    
    public void onClick(View v) {
        // The dialog is closed before navigating, so it is not still showing when the user returns
        // to the detail screen.
        dialog.dismiss();
        Intent intent = new Intent(parent.activity.getApplicationContext(), ProductApplyActivity.class);
        intent.putExtra("order_id", parent.activity.orderId);
        intent.putExtra("productId", parent.activity.productId);
        parent.activity.startActivity(intent);
        parent.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

}
