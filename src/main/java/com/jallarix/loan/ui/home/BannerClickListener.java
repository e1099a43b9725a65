/*
 * Handles taps on the product list banner. It reports a click event with the banner type and image
 * URL read from the view's keyed tags. It then opens the URL in the plain tag through
 * IntentRouter, with a slide-in-from-right animation.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.util.ReportUtil;

class BannerClickListener implements View.OnClickListener {
    final ProductListActivity activity;

    BannerClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportUtil.reportAction("click_product_list_banner",
                new String[]{String.valueOf(v.getTag(R.id.click_product_list_banner_type)),
                        String.valueOf(v.getTag(R.id.click_product_list_banner_imgurl))});
        // ProductListHandler fills the plain tag with forward_url. When that tag is empty or
        // IntentRouter gives no intent, the tap is only reported.
        String url = (String) v.getTag();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = IntentRouter.createIntent(activity, url);
            if (intent != null) {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
        }
    }
}
