/*
 * Confirm action of the ticket tip dialog for the property step. It closes the dialog, then
 * submits the item list captured at construction through the property-info requester with the tag
 * "ProductApplyPropertyInfoFragment". Finally it shows the loading view.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.tencent.stat.StatService;

import java.util.List;

/**
 * 贷款提单
 */
class PropertyInfoConfirmClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;
    final List items;

    PropertyInfoConfirmClickListener(PropertyInfoFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        owner.ticketTipDialog.dismiss();
        owner.propertyInfoRequester.submitOrder(items, "ProductApplyPropertyInfoFragment");
        owner.showLoading();
        // A set orderInfo marks an edit of an existing order, which chooses the stat event name.
        if (owner.orderInfo != null) {
            // 订单二步点击提交
            StatService.trackCustomEvent(owner.getContext(), "order_modifyOrderSecondClick", "订单-修改订单第二步点-确定修改");
        } else {
            StatService.trackCustomEvent(owner.getContext(), "order_submitOrderSecondClick", "点击产品申请第二页-提交");
        }
    }
}
