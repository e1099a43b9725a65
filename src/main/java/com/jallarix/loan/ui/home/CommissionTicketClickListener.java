/*
 * Launches the coupon screen in selection mode for the current loan. It sends the ticket chosen
 * now, the ticket the order started with, the loan periods and amount, the city and the product,
 * then logs a page view and a custom stat event.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.ui.profile.CouponActivity;

class CommissionTicketClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    CommissionTicketClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent ticket = new Intent(owner.getContext(), CouponActivity.class);
        ticket.putExtra("to_select", true);
        ticket.putExtra("ticket_id", owner.ticketId);
        ticket.putExtra("extra_used_ticket_id", owner.initialTicketId);
        ticket.putExtra("periods", owner.loanPeriods);
        ticket.putExtra("loan_amount", owner.loanAmount);
        // is_update is true when the fragment is editing an existing order, that is, when
        // orderInfo is set.
        ticket.putExtra("is_update", owner.orderInfo != null);
        ticket.putExtra("mCity", owner.cityName);
        ticket.putExtra("productId", owner.productId);
        owner.startActivityForResult(ticket, 103);
        owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);

        ReportUtil.reportPageView("click_loan_3_2");
        // 选择提佣券
        StatService.trackCustomEvent(owner.getContext(), "order_selectCommissionTicket", "提单第二步 - 点选择提佣券");
    }
}
