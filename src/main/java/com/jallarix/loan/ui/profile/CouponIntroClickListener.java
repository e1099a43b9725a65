/*
 * Opens the ticket usage help page in the in-app web screen, building the page from
 * AppConfig.baseUrl plus a fixed path and showing it under a fixed title. It then records the tap
 * both as a page-view event and as a StatService custom event.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.ReportUtil;

class CouponIntroClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponIntroClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, H5Activity.class)
                .putExtra("url", AppConfig.baseUrl + "my/cards_use_desc")
                .putExtra("title", "卡券使用说明"));
        ReportUtil.reportPageView("click_loan_2_15");
        StatService.trackCustomEvent(activity, "coupon_intro", "我的卡券-使用说明");
    }
}
