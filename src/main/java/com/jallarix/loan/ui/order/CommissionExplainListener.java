/*
 * Shows one commission explanation dialog, kept on the adapter, and picks its message from the
 * order state type that the adapter tagged on the clicked view.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.widget.ConfirmDialog;

class CommissionExplainListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    CommissionExplainListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built once and stored on the adapter, so every row's button reuses the
        // same dialog and title.
        if (adapter.tipDialog == null) {
            adapter.tipDialog = new ConfirmDialog(adapter.context);
            adapter.tipDialog.setTitle(adapter.context.getString(R.string.commission_desc_title));
        }

        if ("已成交".equals((String) v.getTag())) {
            adapter.tipDialog.setMessage(adapter.context.getString(R.string.commission_desc_content_for_complete));
        } else {
            adapter.tipDialog.setMessage(adapter.context.getString(R.string.commission_desc_content));
        }

        // If the dialog is already open, only its message changes.
        if (!adapter.tipDialog.isShowing())
            adapter.tipDialog.show();
    }
}
