/*
 * Dismisses the confirm dialog given at construction whenever the bound view is clicked, and does
 * nothing with the activity it also holds.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener{
	final MessageListActivity activity;
    final ConfirmDialog dialog;

    DialogDismissListener(MessageListActivity activity, ConfirmDialog dialog){
    	this.activity = activity;
        this.dialog = dialog;
    }
	
	@Override
	public void onClick(View v){
        dialog.dismiss();
	}
}
