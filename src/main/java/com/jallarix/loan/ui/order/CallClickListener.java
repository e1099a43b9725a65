/*
 * Opens the phone dialer for the number that a list row stored as the clicked view's tag, then
 * records a custom click event.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.stat.StatService;

class CallClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    CallClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String phone = (String) v.getTag();
        if (!TextUtils.isEmpty(phone)) {
            Intent it = new Intent(Intent.ACTION_DIAL);
            it.setData(Uri.parse("tel:" + phone));
            // resolveActivity returns null when no installed app handles ACTION_DIAL, so the
            // launch is skipped and nothing is thrown; the event below is still tracked.
            if (it.resolveActivity(adapter.context.getPackageManager()) != null) {
                adapter.context.startActivity(it);
            }
            StatService.trackCustomEvent(adapter.context, "order_listMobileClick","订单页-点击电话");
        }
    }
}
