/*
 * Handles a tap by opening the phone dialer with a fixed number through the owning HelpActivity,
 * then records a StatService custom event.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.stat.StatService;

class CustomerServiceClickListener implements View.OnClickListener {
    final HelpActivity activity;
	CustomerServiceClickListener(HelpActivity activity) {
	    this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL); 
        intent.setData(Uri.parse("tel:400-000-0000")); 
        // When no installed app handles ACTION_DIAL, the start is skipped, which avoids an
        // ActivityNotFoundException; the event is tracked either way.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent); 
        }

        StatService.trackCustomEvent(activity.getApplicationContext(), "feedback_phone_click", "常用问题 - 客服电话");
    }
}
