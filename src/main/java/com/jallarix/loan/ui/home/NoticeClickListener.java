/*
 * Opens a notice's link in H5Activity when a notice line built by NoticeViewFactory is clicked.
 * The notice comes from the clicked view's tag, and the fragment is reached through the factory.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.ReportUtil;

class NoticeClickListener implements View.OnClickListener {
    final NoticeViewFactory factory;

    NoticeClickListener(NoticeViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onClick(View v) {
        // The click is reported every time, before checking whether the notice has a link.
        ReportUtil.reportPageView("click_home_notice");
        HomeInfo.Notice notice = (HomeInfo.Notice) v.getTag();
        // With no tag or an empty link, the click is only reported.
        if (notice != null && !TextUtils.isEmpty(notice.link)) {
            factory.fragment.startActivity(new Intent(factory.fragment.getContext().getApplicationContext(), H5Activity.class)
                    .putExtra("url", notice.link));
            factory.fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        }
    }
}
