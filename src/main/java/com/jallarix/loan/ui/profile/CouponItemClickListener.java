/*
 * Returns the tapped ticket to the screen that started the coupon screen for a result. The ticket
 * goes under ticket, with use_ticket set to true and the result code RESULT_OK, and then the
 * coupon screen closes.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.model.profile.CouponInfo;
import com.jallarix.loan.util.Logger;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponActivity activity;

    CouponItemClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the position and the ticket's rule text for debugging only.
        Logger.debug("onItemClick:" + position + "|" + ((CouponInfo) parent.getAdapter().getItem(position)).ticket_rule);
        Intent intent = new Intent();
        intent.putExtra("use_ticket", true);
        intent.putExtra("ticket", (CouponInfo) parent.getAdapter().getItem(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
