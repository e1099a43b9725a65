/*
 * Applies each async result for OrderDetailActivity. Detail loads (40005/40006) fill the page or
 * show the error page, 40043 and 40044 hide the loading layout (40043 also hides the red-packet
 * view), cancellation results (40019/40020) broadcast list refreshes or report failure, and
 * customer-service results (60041 to 60044) fetch contact info and open the chat. Every path
 * except the 60041 fetch ends the scroll view's pull-to-refresh.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.model.profile.CustomerServiceInfo;

class OrderDetailHandler extends Handler {
    final OrderDetailActivity activity;
    OrderDetailHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 40005: {
            if (msg.obj != null) {
                // Stored on the activity because 40006 checks it to choose the error page and
                // 60041 reads its productId; a null obj leaves the page as it was.
                activity.orderDetail = (OrderDetailInfo) msg.obj;
                activity.bindOrderDetail(activity.orderDetail);
                activity.errorLayout.setVisibility(View.GONE);
            }
            activity.loadingLayout.hide();
            break;
        }

        case 40006: {
            activity.loadingLayout.hide();

            // A failed reload over a page that is already loaded keeps that page and shows
            // nothing; only a first-load failure shows the error page and toast.
            if (activity.orderDetail == null) {
                activity.errorLayout.setVisibility(View.VISIBLE);
                Bundle data = msg.getData();
                String errorMsg = activity.getString(R.string.error_page_message_error);
                int errorCode = -1;
                if (data != null) {
                    errorCode = data.getInt("error_code");
                    errorMsg = data.getString("error_message");
                }
                // -103: network connection error
                if (errorCode == -103) {
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
                } else {
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                }
                activity.showToast(errorMsg);
            }
            break;
        }

        case 40043: {
            activity.loadingLayout.hide();
            activity.redPacketView.setVisibility(View.GONE);
            break;
        }

        case 40044: {
            activity.loadingLayout.hide();
            break;
        }

        case 40019: {
            // Both broadcasts go out before finish, so the order lists reload even though this
            // screen closes.
            activity.sendBroadcast(new Intent("order_list_action_refresh_ongoing_order_data"));
            activity.sendBroadcast(new Intent("order_list_action_refresh_term_order_data"));

            activity.hideLoading();
            activity.showToast("取消成功！");
            activity.finish();
            break;
        }

        case 40020: {
            activity.hideLoading();
            activity.showToast("取消失败！");
            break;
        }

        case 60043: {
            activity.hideLoading();

            activity.serviceInfo = (CustomerServiceInfo) msg.obj;
            activity.openChat();
            break;
        }

        case 60042:
        case 60044:
            activity.hideLoading();

            // The fallback text is used when the bundle has no error_message or holds an empty or
            // null one.
            String errorMsg = "";
            Bundle bundle = msg.getData();
            if (bundle != null && bundle.containsKey("error_message")) {
                errorMsg = bundle.getString("error_message");
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "联系客服失败，请稍后再试！";
            }
            activity.showToast(errorMsg);
            break;

        // This path needs orderDetail to be loaded, because it reads its productId. With no cached
        // service info it starts a fetch and returns early, which skips hideLoading and
        // onRefreshComplete; with cached info the chat opens at once.
        case 60041: {
            if (activity.serviceInfo == null) {
                activity.userSession.fetchWithParam(activity.orderDetail.productId, (Object) "OrderDetailActivity");
                return;
            } else {
                activity.hideLoading();
                activity.openChat();
            }
            break;
        }
        }

        // Reached by every case except the 60041 fetch path, and also by unknown codes.
        activity.scrollView.onRefreshComplete();
    }
}
