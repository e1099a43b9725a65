package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.StatUtil;

/**
 * Opens the help center page in H5Activity with a slide-in from the right. The click is then
 * recorded with both StatUtil and StatService.
 */
class ExplainClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    ExplainClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getActivity(), H5Activity.class);
        it.putExtra("url", AppConfig.helpCenterUrl);
        it.putExtra("title", "帮助中心");
        fragment.startActivity(it);
        fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        StatUtil.onEvent("click_loan_1_2");
        StatService.trackCustomEvent(fragment.getContext(), "order_instructionsClick","点击订单说明");
    }
}
