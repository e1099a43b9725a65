/*
 * Splits a loaded ticket list between the main coupon screen and its history, then updates the
 * list, loading and empty or error views. Available tickets (status 2) go to the adapter's list,
 * and all other tickets go to couponList for the history screen. In select mode, only available
 * tickets of type 2 are kept, and the one matching ticketId is marked selected. Both outcomes end
 * the pull-to-refresh and hide the loading layout.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.model.profile.CouponInfo;

import java.util.List;

class CouponHandler extends Handler {

    final CouponActivity activity;

    CouponHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // ticket list loaded
            case 60037: {
                List<CouponInfo> coupons = (List) msg.obj;
                // A null list keeps both previous lists, but the refresh spinner and loading
                // layout are still cleared below.
                if (coupons != null) {
                    activity.coupons.clear();
                    activity.couponList.clear();
                    for (CouponInfo coupon : coupons) {
                        if (coupon.ticket_status == 2) {
                            if (activity.toSelect) {
                                // In select mode, an available ticket of another type is dropped
                                // from both lists, not moved to history.
                                if (coupon.ticket_type != 2) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(activity.ticketId)
                                        && activity.ticketId.equals(coupon.ticket_id)) {
                                    coupon.isSelected = true;
                                }
                            }
                            activity.coupons.add(coupon);
                        } else {
                            activity.couponList.add(coupon);
                        }
                    }
                    activity.adapter.setCoupons(activity.coupons);
                    activity.updateEmptyViews();
                }
                activity.listView.onRefreshComplete();
                activity.loadingLayout.hide();
                break;
            }
            // ticket list failed to load
            case 60038: {
                activity.listView.onRefreshComplete();
                activity.loadingLayout.hide();
                // The error layout is shown only when no tickets are on screen; with earlier
                // tickets still listed, only the toast appears.
                if (activity.coupons.isEmpty()) {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                }
                String errorMsg = msg.getData().getString("error_message");
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                } else {
                    activity.showToast("请求失败");
                }
                break;
            }
        }
        // Set after any message, including codes this switch does not handle.
        activity.hasLoaded = true;
        super.handleMessage(msg);
    }

}
