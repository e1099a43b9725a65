/*
 * Applies a page of orders awaiting evaluation to ToEvaluateOrderListActivity. First it ends both
 * pull-to-refresh views, hides all loading UI and clears the loading flag; then on 40041 it merges
 * the page into orders, and on 40042 it reports the error. lastId is the paging cursor shared with
 * the refresh listeners: "0" means a first load or a refresh, and any other value is the order_id
 * of the last loaded order.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.jallarix.loan.R;
import com.jallarix.loan.model.order.ToEvaluateOrderListInfo;

class ToEvaluateOrderListHandler extends Handler {
    final ToEvaluateOrderListActivity activity;
    ToEvaluateOrderListHandler(ToEvaluateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These run before the switch, so every result, including an unknown code or the early
        // finish below, stops the spinners and resets the loading flag.
        activity.listView.onRefreshComplete();
        activity.errorParent.onRefreshComplete();
        activity.loadingLayout.hide();
        activity.hideLoading();
        
        activity.loading = false;
        
        switch (msg.what) {
        case 40041: {
            if (msg.obj != null) {
                ToEvaluateOrderListInfo loanOrder = (ToEvaluateOrderListInfo) msg.obj;

                // A first page replaces the list; if that page is null or empty, the screen shows
                // a toast and closes, and the break skips the rest.
                if("0".equals(activity.lastId)){
                    activity.orders.clear();
                    
                    // 刷新时返回空
                    if(null == loanOrder.order || loanOrder.order.isEmpty()){
                        activity.showToast("太棒了，全部订单已经评价完成～");
                        activity.finish();
                        break;
                    }
                    
                }

                if (loanOrder.order != null) {
                    if (loanOrder.order.size() > 0) {
                        activity.orders.addAll(loanOrder.order);
                        
                        // The cursor moves to the last order now held: after orders 15 and 16 are
                        // appended to orders 10 to 14, it becomes the order_id of 16.
                        int index = activity.orders.size() - 1;
                        activity.lastId = activity.orders.get(index).order_id;
                    }
                    // This also runs for an empty non-null page, so a pull-up that adds nothing
                    // still hides the error parent.
                    activity.adapter.notifyDataSetChanged();
                    activity.errorParent.setVisibility(View.GONE);

                } else { // 最后一页|空
                    // 首次|刷新
                    if( "0".equals(activity.lastId) ) {
                        activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_nodata);
                        activity.errorLayout.setVisibility(View.VISIBLE);
                        activity.errorParent.setVisibility(View.VISIBLE);
                        activity.errorParent.setMode(Mode.PULL_FROM_START);
                    } 
                    // 加载更多
                    else {
                        // Reached when a later page comes back null; the rows already loaded stay
                        // in place.
                        activity.showToast("已经是最后一页了");
                    }
                    
                }
            }
            break;
        }

        case 40042: {
            Bundle data = msg.getData();
            String errorMsg = activity.getString(R.string.error_page_message_error);
            int errorCode = -1;
            if (data != null) {
                errorCode = data.getInt("error_code");
                errorMsg = data.getString("error_message");
            }

            // The error page appears only when there are no rows, and pulling is disabled there,
            // so its retry action is the way back.
            if (activity.orders.size() == 0) {
                activity.errorParent.setVisibility(View.VISIBLE);
                activity.errorParent.setMode(Mode.DISABLED);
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
            }
            activity.showToast(errorMsg);
            break;
        }
        }
    }
}
