/*
 * Applies product list responses to ProductListActivity one page at a time. Every message first
 * hides the loading layout and ends the pull refresh. On page 1, a result resets the list, sets
 * the title, adds or removes the banner header and reads the total count. Every result that has
 * items appends them, notifies the adapter and moves page forward. An error shows the error page
 * only while the list is empty, and it always shows a toast.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jallarix.loan.R;
import com.jallarix.loan.model.home.ProductInfo;

class ProductListHandler extends Handler {
    final ProductListActivity activity;

    ProductListHandler(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingLayout.hide();
        activity.listView.onRefreshComplete();
        switch (msg.what) {
            case 30007:
                if (msg.obj != null) {
                    ProductInfo info = (ProductInfo) msg.obj;
                    // Page 1 means a first load or a pull-down, because ProductListRefreshListener
                    // resets page to 1. The old items are therefore dropped.
                    if (activity.page == 1) {
                        activity.products.clear();
                        // The title comes from the response type only when the activity has no
                        // productName.
                        if (TextUtils.isEmpty(activity.productName)) {
                            activity.showTitle(info.type);
                        }
                        // The banner needs both banner_url and forward_url. The header count check
                        // adds the header only once, so repeated refreshes do not stack copies.
                        // Without a banner, the header is removed if one is attached.
                        if (!TextUtils.isEmpty(info.banner_url) && !TextUtils.isEmpty(info.forward_url)) {
                            if (activity.listView.getRefreshableView().getHeaderViewsCount() == 0) {
                                activity.listView.getRefreshableView().addHeaderView(activity.headerImage);
                            }
                            ImageLoader.getInstance().displayImage(info.banner_url, activity.headerImage, activity.displayOptions, null);
                            // The plain tag holds the link that BannerClickListener opens. The two
                            // keyed tags are what that listener reports.
                            activity.headerImage.setTag(info.forward_url);
                            activity.headerImage.setTag(R.id.click_product_list_banner_type, info.type);
                            activity.headerImage.setTag(R.id.click_product_list_banner_imgurl, info.banner_url);
                        } else if (activity.listView.getRefreshableView().getHeaderViewsCount() > 0) {
                            activity.listView.getRefreshableView().removeHeaderView(activity.headerImage);
                        }
                        // An empty first page shows the no-products view, and the last-page toast
                        // below is shown as well.
                        if (info.product_list == null || info.product_list.size() == 0) {
                            activity.showNoProducts();
                        }
                        // product_sum is the total count that ProductListRefreshListener compares
                        // with products.size(). A null or non-numeric value throws
                        // NumberFormatException and gives -1, and there -1 means pages keep being
                        // requested.
                        try {
                            activity.pendingPosition = Integer.valueOf(info.product_sum);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            activity.pendingPosition = -1;
                        }
                    }
                    if (info.product_list != null && info.product_list.size() > 0) {
                        activity.products.addAll(info.product_list);
                    } else {
                        activity.showToastRes(R.string.is_last_page);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // page moves forward even when this page had no items. For example, if page 1
                    // returns 20 items and product_sum is "45", page becomes 2 and pull-up keeps
                    // loading while fewer than 45 items are listed.
                    activity.page = activity.page + 1;
                    return;
                } else if (activity.page == 1) {
                    activity.products.clear();
                    activity.showNoProducts();
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    activity.showToastRes(R.string.is_last_page);
                    return;
                }
            case 30008:
                Bundle data = msg.getData();
                // With no bundle, the code stays -1 and the message stays the generic error text.
                int code = -1;
                String msgError = activity.getString(R.string.error_page_message_error);
                if (data != null) {
                    code = data.getInt("error_code");
                    msgError = data.getString("error_message");
                }
                // The error page appears only when nothing is listed, so items already loaded stay
                // visible and only the toast reports the failure.
                if (activity.products.isEmpty()) {
                    if (code == -103) {
                        activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                        activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                        activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
                    } else {
                        activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                        activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                        activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                    }
                    activity.errorLayout.setVisibility(View.VISIBLE);
                }
                activity.showToast(msgError);
                return;
            default:
                return;
        }
    }
}
