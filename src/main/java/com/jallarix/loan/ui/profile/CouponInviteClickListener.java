/*
 * Opens the ticket help URL from AppConfig in the in-app web screen, sliding it in from the right,
 * and reports the tap to both tracking services.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.ReportUtil;

class CouponInviteClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponInviteClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the intro listener, no title extra is passed, and the intent is built from the
        // application context.
        activity.startActivity(new Intent(activity.getApplicationContext(), H5Activity.class)
                .putExtra("url", AppConfig.ticketHelpUrl));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        ReportUtil.reportPageView("click_loan_2_12");
        StatService.trackCustomEvent(activity, "coupon_invite", "我的卡券-邀请好友");
    }
}
