/*
 * Turns messages from the product detail page's background calls into updates on
 * ProductDetailActivity, switching on msg.what. One case opens chat with a CustomerServiceInfo.
 * Two show a toast that contacting service failed. One calls contactService again. One fills in
 * and shows the error page. One stores the loaded product and loads its URL. After every message,
 * including unknown codes, loadingLayout is hidden.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.model.profile.CustomerServiceInfo;

class ProductDetailHandler extends Handler {
    final ProductDetailActivity activity;

    ProductDetailHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60043:
                activity.hideLoading();
                // msg.obj is cast without a check, so a sender of 60043 must put a
                // CustomerServiceInfo there. openChatActivity runs only after serviceInfo is set.
                activity.serviceInfo = (CustomerServiceInfo) msg.obj;
                activity.openChatActivity();
                break;
            case 60042:
            case 60044:
                activity.hideLoading();
                Bundle data = msg.getData();
                // The error_message from the bundle is shown when it is present and not empty.
                // Otherwise a fixed fallback message is shown.
                String msgError = data != null && data.containsKey("error_message") ? data.getString("error_message") : "";
                activity.showToast(TextUtils.isEmpty(msgError) ? "联系客服失败，请稍后再试！" : msgError);
                break;
            case 60041:
                activity.contactService();
                break;
            case 30010:
                Bundle data2 = msg.getData();
                activity.showTitle("加载错误");
                // The defaults of -1 and the generic message hold only when no bundle exists. With
                // a bundle, getInt gives 0 for a missing key, which takes the generic branch.
                int code = -1;
                String errMsg = activity.getString(R.string.error_page_message_error);
                if (data2 != null) {
                    code = data2.getInt("error_code");
                    errMsg = data2.getString("error_message");
                }
                // Code -103 selects the wifi icon and the retry wording. Any other code selects
                // the generic error icon and the refresh wording.
                if (code == -103) {
                    activity.errorPageLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                    activity.errorPageLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                    activity.errorPageLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
                } else {
                    activity.errorPageLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                    activity.errorPageLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                    activity.errorPageLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                }
                activity.errorPageLayout.setVisibility(View.VISIBLE);
                activity.showToast(errMsg);
                break;
            case 30009:
                if (msg.obj != null) {
                    activity.product = (ProductItem) msg.obj;
                    // The product id held by the activity replaces the id in the response, and
                    // that id is then used to load the product URL.
                    activity.product.product_id = activity.productId;
                    activity.loadProductUrl(activity.product.product_id);
                    activity.showTitle(activity.product.name);
                } else {
                    // When the message carries no product, the page shows a toast and closes.
                    activity.showToast("产品获取错误!");
                    activity.finish();
                }
                break;
        }
        // Each case ends in break, so this runs after every message, known or not.
        activity.loadingLayout.hide();
    }
}
