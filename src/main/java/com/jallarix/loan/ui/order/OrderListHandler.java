/*
 * Receives OrderRequestHandler replies for the fragment and updates its screen by message code:
 * list loaded or failed, cancel succeeded or failed, forward target found or not. Every reply
 * first ends both pull-to-refresh spinners, hides the loading layout and clears isLoading, so
 * another load can start. A loaded page is appended to orderList, or replaces it when lastOrderId
 * is "0". It then advances the cursor and is cached per user and state. A failed first load falls
 * back to that cache.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.YztApplication;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.home.OrderForwardInfo;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.model.order.OrderListInfo;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.home.ProductListActivity;
import com.jallarix.loan.util.CacheUtil;
import com.jallarix.loan.util.GuideManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderListHandler extends Handler {

    final OrderListFragment f;

    OrderListHandler(OrderListFragment fragment) {
        f = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        // A reply still queued when the fragment left its activity has no screen to fill.
        if (f.getActivity() == null) {
            return;
        }
        // This runs before the switch, so cancel and forward replies also stop any running list
        // refresh and unlock loadIfVisible.
        f.listView.onRefreshComplete();
        f.errorRefreshLayout.onRefreshComplete();
        f.loadingLayout.hide();
        f.isLoading = false;
        switch (msg.what) {
            // 订单列表加载成功
            case 40003:
                // A success with no body changes nothing beyond the common reset above.
                if (msg.obj != null) {
                    OrderListInfo info = (OrderListInfo) msg.obj;
                    if (f.totalListener != null) {
                        // The totals map is passed on as received. The empty-page branch below
                        // reads the three state counts from it.
                        f.totalListener.onCountsLoaded(info.total);
                    }
                    // lastOrderId is still "0" for a first page, so old rows are dropped before
                    // the new ones go in. Later pages append.
                    if ("0".equals(f.lastOrderId)) {
                        f.orderList.clear();
                        f.orderAdapter.notifyDataSetChanged();
                    }
                    if (info.order_list != null && info.order_list.size() > 0) {
                        f.orderList.addAll(info.order_list);
                        f.orderAdapter.notifyDataSetChanged();

                        /* 默认显示功能引导；前4个订单中有可评价订单时，仅在引导未显示过时显示 */
                        boolean show = true;
                        // The guide check runs only for a first page and scans at most four rows.
                        // For example, if only the fifth row has deal_evaluation "1", the loop
                        // stops at j = 4, show stays true and the guide is offered.
                        if ("0".equals(f.lastOrderId)) {
                            int j = 0;
                            for (OrderInfo orderTmp : f.orderList) {
                                j++;
                                if ("1".equals(orderTmp.deal_evaluation)) {
                                    show = !FunctionGuideLauncher.isShown(f.getActivity().getApplicationContext());

                                    // 找到可评价订单后，不再监听滚动事件。
                                    f.listView.getRefreshableView()
                                            .setOnScrollListener(null);
                                    break;
                                }
                                if (j > 3) {
                                    break;
                                }
                            }

                            if (show) {
                                // The key is "2" followed by the current city code. If that guide
                                // exists, MainActivity shows it; otherwise GuideManager is asked
                                // for the "2" guide.
                                if (GuideManager.getInstance().hasGuide("2" + City
                                        .getCity(YztApplication.getInstance().getApplicationContext())
                                        .cityCode)) {
                                    if (f.getActivity() != null) {
                                        ((MainActivity) f.getActivity()).showGuide();
                                    }
                                } else {
                                    GuideManager.getInstance().showGuide(f.getActivity(), "2");
                                }
                            }
                        }

                        // The cursor moves to the last row. For example, a page ending in order
                        // "87" makes the next pull-up send "87" with direction "left".
                        f.lastOrderId = f.orderList.get(f.orderList.size() - 1).order_id;
                        f.errorRefreshLayout.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty state. An empty later page only
                        // means paging reached the end.
                        if ("0".equals(f.lastOrderId)) {
                            f.errorLayout.setErrorImg(R.mipmap.emptypage_icon_nodata);
                            SpannableString errorMsg;
                            // The action button appears only when all three counts are the string
                            // "0". Tapping it runs EmptyRetryListener.
                            if ("0".equals(info.total.get("进行中")) && "0".equals(info.total.get("已成交")) && "0".equals(info.total.get("已终止"))) {
                                errorMsg = new SpannableString("暂无纪录哦,马上去提单吧~");
                                f.errorLayout.setFixActionVisibility(View.VISIBLE);
                            } else {
                                errorMsg = new SpannableString("暂无纪录哦~");
                                f.errorLayout.setFixActionVisibility(View.GONE);
                            }
                            f.errorLayout.showFixAction(errorMsg, new EmptyRetryListener(this));
                            f.errorLayout.setVisibility(View.VISIBLE);
                            f.errorRefreshLayout.setVisibility(View.VISIBLE);
                            // Unlike the error page, the empty page keeps pull-from-start enabled,
                            // which reloads through ErrorRefreshListener.
                            f.errorRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            f.showToast("已经是最后一页了");
                        }
                   }
                    // This runs on every successful reply, including empty ones, so an empty first
                    // page caches an empty list. Totals are stored for every state, but the list
                    // only under the key matching orderState.
                    CacheUtil.save(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheTotalKey, info.total);
                    if ("已终止".equals(f.orderState)) {
                        CacheUtil.save(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheTermKey, f.orderList);
                    } else if ("已成交".equals(f.orderState)) {
                        CacheUtil.save(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheCompleteKey, f.orderList);
                    } else if ("进行中".equals(f.orderState)) {
                        CacheUtil.save(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheOngoingKey, f.orderList);
                    }
                }
                break;
            // 订单列表加载失败，显示缓存数据
            case 40004:
                // These defaults apply only without a bundle. A bundle replaces both, and
                // Bundle.getInt yields 0 when error_code is absent.
                Bundle bundle = msg.getData();
                int errorCode = -1;
                String errorMsg = f.getString(R.string.error_page_message_error);
                if (bundle != null) {
                    errorCode = bundle.getInt("error_code");
                    errorMsg = bundle.getString("error_message");
                }
                // The cache is read only while no rows are shown, so a failed pull-up keeps the
                // current rows and only shows a toast.
                if (f.orderList.size() == 0) {
                    // Keys are built exactly as on success, so a cached list is found only for the
                    // same user and state.
                    Object tmpTotal = CacheUtil.load(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheTotalKey);
                    Object tmpList =  null;
                    if ("已终止".equals(f.orderState)) {
                        tmpList = CacheUtil.load(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheTermKey);
                    } else if ("已成交".equals(f.orderState)) {
                        tmpList = CacheUtil.load(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheCompleteKey);
                    } else if ("进行中".equals(f.orderState)) {
                        tmpList = CacheUtil.load(f.getContext(), f.accountManager.getUserId() + "_" + f.cacheOngoingKey);
                    }

                    // The instanceof checks skip a missing or differently typed entry. The list is
                    // used only if it is an ArrayList.
                    if (f.totalListener != null && tmpTotal != null && tmpTotal instanceof Map) {
                        f.totalListener.onCountsLoaded((Map<String,String>) tmpTotal);
                    }
                    if (tmpList != null && tmpList instanceof ArrayList) {
                        f.orderList.addAll((List<OrderInfo>) tmpList);
                        f.orderAdapter.notifyDataSetChanged();
                        // A cached but empty list still leaves the error page up.
                        if (f.orderList.size() == 0) {
                            f.errorRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            f.errorRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        f.errorRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    // The error page disables its own pull, so its button is the way to retry.
                    // Code -103 selects the wifi image, message and retry title; any other code
                    // selects the generic ones.
                    if (f.errorRefreshLayout.getVisibility() == View.VISIBLE) {
                        f.errorRefreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                        if (errorCode == -103) {
                            f.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                            f.errorLayout.setErrorMsg(f.getString(R.string.error_page_message_wifi));
                            f.errorLayout.setFixActionTitle(f.getString(R.string.error_page_btn_retry));
                        } else {
                            f.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                            f.errorLayout.setErrorMsg(f.getString(R.string.error_page_message_error));
                            f.errorLayout.setFixActionTitle(f.getString(R.string.error_page_btn_refresh));
                        }
                    }
                }
                // The toast appears on every failure, even when cached rows now fill the list.
                f.showToast(errorMsg);
                break;
            // 取消订单成功
            case 40019:
                if (f.getActivity() != null) {
                    // Tells the fragment whose state matches the term-refresh action to reload,
                    // then starts a pull-from-start refresh of this list.
                    f.getActivity().sendBroadcast(new Intent("order_list_action_refresh_term_order_data"));
                    ((MainActivity)f.getActivity()).hideLoading();
                    f.listView.setRefreshingByMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    f.showToast("取消成功！");
                }
                break;
            // 取消订单失败
            case 40020:
                if (f.getActivity() != null) {
                    ((MainActivity)f.getActivity()).hideLoading();
                    f.listView.setRefreshingByMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // When a bundle is present, its error_message replaces the default text.
                    bundle = msg.getData();
                    errorMsg = "取消失败！";
                    if (bundle != null) {
                        errorMsg = bundle.getString("error_message");
                    }
                    f.showToast(errorMsg);
                }
                break;
            // 查询跳转地址成功
            case 40047:
                if (f.getActivity() != null) {
                    ((MainActivity)f.getActivity()).hideLoading();
                    if (msg.obj != null) {
                        OrderForwardInfo orderInfo = (OrderForwardInfo) msg.obj;
                        Intent intent = null;
                        // Without a productId, the reply opens a product list by type and name.
                        // With one, it opens that product's detail.
                        if (TextUtils.isEmpty(orderInfo.productId)) {
                            intent = new Intent(f.getActivity(), ProductListActivity.class);
                            intent.putExtra("type", orderInfo.type);
                            intent.putExtra("name", orderInfo.name);
                        } else {
                            intent = new Intent(f.getActivity(), ProductDetailActivity.class);
                            intent.putExtra("product_id", orderInfo.productId);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        f.startActivity(intent);
                        f.getActivity().overridePendingTransition(
                                R.anim.in_from_right, R.anim.out_staying);
                    }
                }
                break;
            // 查询跳转地址失败
            case 40048:
                if (f.getActivity() != null) {
                    ((MainActivity)f.getActivity()).hideLoading();
                    errorMsg = f.getString(R.string.error_page_message_error);
                    if (msg.getData() != null) {
                        // The two-argument getString keeps the generic message when error_message
                        // is missing.
                        errorMsg = msg.getData().getString("error_message", errorMsg);
                    }
                    f.showToast(errorMsg);
                }
                break;
        }
    }
}
