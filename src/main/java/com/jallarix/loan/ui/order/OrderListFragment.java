/*
 * Shows one order state's orders as a pull-to-refresh list, with a loading layout and an error or
 * empty page layered over it. Loading starts in loadIfVisible once the view exists and the
 * fragment is visible. loadList then sends the request through OrderRequestHandler, and the
 * replies reach OrderListHandler on listHandler, which fills orderList, the adapter and the cache.
 * Paging state lives in lastOrderId, pullDirection and isLoading, which the listener classes reset
 * or advance. A receiver registered in onActivityCreated and unregistered in onDestroy lets other
 * screens reset or reload the list.
 */
package com.jallarix.loan.ui.order;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.ui.BaseFragment;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.util.StatUtil;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements OrderActionListener {

    PullToRefreshListView listView;
    LoadingLayout loadingLayout;
    ErrorLayout errorLayout;
    PullToRefreshScrollView errorRefreshLayout;
    /**
     * State key sent with every list request. While it is empty, loadList sends nothing. The
     * handler and the receiver compare it with the three state strings to pick cache keys and
     * broadcasts.
     */
    String orderState;
    /**
     * Tag for all of this fragment's requests, used by onDestroy to cancel them. setOrderState
     * appends the state once, for example "OrderListFragment_X" for state "X".
     */
    String requestTag = "OrderListFragment";
    /**
     * Cache key suffixes. The handler prefixes each with the user id and "_", so user 42 stores
     * totals under "42_order_cache_total".
     */
    String cacheTotalKey = "order_cache_total";
    String cacheOngoingKey = "order_cache_ongoing";
    String cacheCompleteKey = "order_cache_complete";
    String cacheTermKey = "order_cache_term";
    private int pageSize = 10;
    CountsListener totalListener;

    /**
     * Paging cursor. "0" means the first page. After each non-empty reply, OrderListHandler sets
     * it to the order_id of the last loaded row.
     */
    String lastOrderId = "0";
    /**
     * "right" goes with a fresh first page, and "left" with a pull-up asking for the orders after
     * lastOrderId.
     */
    String pullDirection = "right";
    /**
     * Set by loadIfVisible and cleared by OrderListHandler on every reply, so visibility and
     * resume events cannot start a second initial load.
     */
    boolean isLoading = false;

    List<OrderInfo> orderList;
    OrderListAdapter orderAdapter;
    private Handler listHandler = new OrderListHandler(this);
    private AbsListView.OnScrollListener scrollListener = new EvaluationGuideScrollListener(this);
    private BroadcastReceiver orderReceiver = new OrderListReceiver(this);

    /**
     * orderApi posts its replies to listHandler. Because listHandler is declared above, it is
     * already set when this initializer runs.
     */
    OrderRequestHandler orderApi = new OrderRequestHandler(listHandler);
    ProfileManager accountManager = new ProfileManager(null);

    /**
     * Inflated once and then reused. loadIfVisible also treats it as the sign that the views
     * exist.
     */
    private View rootView;

    /**
     * Requests a page using lastOrderId and pullDirection as they stand, so callers must set them
     * first. With no state, it ends both refresh animations. Only if the loading layout is up does
     * it replace it with the error page, which has a refresh action and pull disabled.
     */
    final void loadList() {
        if (TextUtils.isEmpty(orderState)) {
            listView.onRefreshComplete();
            errorRefreshLayout.onRefreshComplete();
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                errorRefreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                errorLayout.setFixActionVisibility(View.VISIBLE);
                errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
                errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
                errorRefreshLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            orderApi.queryOrderList(accountManager.getUserId(), orderState, pageSize, lastOrderId, pullDirection, requestTag);
        }
    }

    /**
     * Starts the first load only when the fragment is visible, its view exists, no load is running
     * and no rows are shown. For example, returning to a tab that already has rows does nothing.
     */
    private void loadIfVisible() {
        if (getUserVisibleHint() && rootView != null && !isLoading && orderList.size() <= 0) {
            isLoading = true;
            // An error page with no action button reloads through its own spinner, whose refresh
            // runs ErrorRefreshListener. Otherwise the loading layout covers the screen while
            // loadList runs.
            if (errorRefreshLayout.getVisibility() == View.VISIBLE && !errorLayout.isActionVisible()) {
                errorRefreshLayout.setRefreshing();
            } else {
                errorRefreshLayout.setVisibility(View.GONE);
                loadingLayout.show();
                loadList();
            }
        }
    }

    /**
     * Returns the fragment to its unloaded state: first-page cursor, empty list, no error page,
     * and a visible but hidden-animation loading layout, so the next loadIfVisible loads again.
     * Counts of "0" for all three states are pushed to totalListener. Every view is null-checked,
     * so this may run before initViews.
     */
    final void resetList() {
        lastOrderId = "0";
        pullDirection = "right";
        isLoading = false;
        if (orderList != null) {
            orderList.clear();
        }
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        if (errorRefreshLayout != null) {
            errorRefreshLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            // hide() followed by VISIBLE leaves the layout up. loadList checks that to decide on
            // the error page, and onStart checks it to call show() again.
            loadingLayout.hide();
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (totalListener != null) {
            Map<String, String> map = new HashMap<>();
            map.put("已成交", "0");
            map.put("进行中", "0");
            map.put("已终止", "0");
            totalListener.onCountsLoaded(map);
        }
    }

    /**
     * Handles row buttons by action number, as labelled in the cases. Each action works only when
     * the order has a non-empty order_id, and any other number does nothing.
     */
    @Override
    public void onAction(int action, OrderInfo order) {
        switch (action) {
            // 取消订单
            case 1:
                if (!TextUtils.isEmpty(order.order_id)) {
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setTitle("取消订单");
                    dialog.setMessage("确定取消订单吗？");
                    dialog.setLeftButton("取消", new CancelDismissListener(this, dialog));
                    dialog.setRightButton("确定", new OrderListCancelConfirmListener(this, dialog, order));
                    dialog.show();
                }
                break;
            // 修改订单
            case 2:
                if (!TextUtils.isEmpty(order.order_id)) {
                    // A modifyUrl wins and is resolved through IntentRouter. Without one, a non-empty
                    // deal_type_tips is shown as a notice instead of opening the apply screen.
                    if (TextUtils.isEmpty(order.modifyUrl)) {
                        if (!TextUtils.isEmpty(order.deal_type_tips)) {
                            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                            dialog.setTitle("提示");
                            dialog.setMessage(order.deal_type_tips);
                            dialog.setCenterButton("我知道了", new ModifyOrderListener(this, dialog, order));
                            dialog.show();
                        } else {
                            Intent intent = new Intent(getContext(), ProductApplyActivity.class);
                            intent.putExtra("order_id", order.order_id);
                            intent.putExtra("productId", order.productId);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                            StatService.trackCustomEvent(getContext(), "order_modifyOrder", "订单 - 修改订单");
                        }
                    } else {
                        Intent intent = IntentRouter.createIntent(getContext(), order.modifyUrl);
                        if (intent != null) {
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                        }
                    }
                    // Counted for every modify tap with an order_id, including the notice path and
                    // an unroutable modifyUrl.
                    StatUtil.onEvent("click_loan_1_7");
                }
                break;
            // 查看进度
            case 3:
                if (!TextUtils.isEmpty(order.order_id)) {
                    Intent intent = new Intent(getContext(), OrderStateActivity.class);
                    intent.putExtra("order_id", order.order_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    StatService.trackCustomEvent(getContext(), "order_checkOrderProgress", "订单 - 查看进度");
                    StatUtil.onEvent("click_loan_1_1");
                }
                break;
            // 评价订单
            case 4:
                if (!TextUtils.isEmpty(order.order_id)) {
                    Intent intent = new Intent(getContext(), OrderEvaluateActivity.class);
                    // The whole OrderInfo goes into the intent, which compiles only because
                    // OrderInfo is Serializable or Parcelable.
                    intent.putExtra("order", order);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    StatUtil.onEvent("click_loan_1_0");
                }
                break;
        }
    }

    /**
     * Binds views and listeners once per inflated root. The list pulls both ways, while the error
     * page pulls only from the start and its button retries. orderList is shared with the adapter,
     * so handler code edits this list and calls notifyDataSetChanged.
     */
    public void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OrderListRefreshListener(this));
        ((ListView)listView.getRefreshableView()).setOnScrollListener(scrollListener);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);
        errorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
        errorRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.error_parent);
        errorRefreshLayout.getRefreshableView().setVisibility(View.VISIBLE);
        errorRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        errorRefreshLayout.setOnRefreshListener(new ErrorRefreshListener(this));
        errorLayout.setFixActionLisener(new ErrorRetryListener(this));
        errorLayout.setPaddingTop(50.0F);

        orderList = new ArrayList<>();
        orderAdapter = new OrderListAdapter(getActivity(), orderList);
        orderAdapter.setActionListener(this);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));

        lastOrderId = "0";
        loadIfVisible();
    }

    public void setTotalListener(CountsListener totalListener) {
        this.totalListener = totalListener;
    }

    /**
     * Empty states are ignored. The tag suffix is added only on the first non-empty call, so a
     * later state change keeps the old tag.
     */
    public void setOrderState(String orderState) {
        if (!TextUtils.isEmpty(orderState)) {
            if (this.orderState == null) {
                requestTag += "_" + orderState;
            }
            this.orderState = orderState;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("order_list_action_reset_data");
        filter.addAction("order_list_action_refresh_ongoing_order_data");
        filter.addAction("order_list_action_refresh_term_order_data");
        filter.addAction("order_list_action_refresh_complete_order_data");
        filter.addAction("broadcast_login");
        getActivity().registerReceiver(orderReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated view when the view is recreated, so initViews runs once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, null);
            initViews(rootView);
        }
        return rootView;
    }

    /**
     * Cancels pending requests by tag before releasing orderApi, then unregisters the receiver.
     * Unregistering is skipped once the fragment has no activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderApi != null) {
            orderApi.cancelRequests(requestTag);
            orderApi.release();
        }
        if (accountManager != null) {
            accountManager.release();
        }
        if (errorRefreshLayout != null) {
            errorRefreshLayout.onRefreshComplete();
        }
        if (getActivity() != null) {
            getActivity().unregisterReceiver(orderReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    /**
     * Calls show() again whenever the loading layout was left visible, for example after
     * resetList.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.show();
        }
    }

    /**
     * Tab switches can trigger the first load. This may run before onCreateView, which the
     * rootView check covers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

}
