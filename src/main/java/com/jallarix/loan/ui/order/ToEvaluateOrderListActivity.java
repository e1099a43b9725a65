/*
 * Lists the orders waiting for an evaluation. onCreate builds the views and adapter, creates the
 * request handler around ToEvaluateOrderListHandler, and sends the first query from lastId "0".
 * The paging state lastId, direction, orders and the loading flag are package fields shared with
 * the handler and the refresh listeners. An evaluate action on a row opens OrderEvaluateActivity
 * for a result, and a RESULT_OK return reloads the list from the start.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ToEvaluateOrderListActivity extends BaseActivity implements View.OnClickListener, OrderActionListener {

    private String TAG = "ToEvaluateOrderListActivity";

    private OrderRequestHandler orderRequest;
    private ProfileManager userManager;

    PullToRefreshListView listView;
    PullToRefreshScrollView errorParent;
    LoadingLayout loadingLayout;
    ErrorLayout errorLayout;
    ToEvaluateOrderAdapter adapter;

    /**
     * Cursor for the next query; "0" starts from the beginning, and a reload after an evaluation
     * resets it to that value.
     */
    String lastId = "0";
    String direction = "right";
    List<OrderInfo> orders = new ArrayList<OrderInfo>();
    private int pageSize = 10;
    /**
     * While true, loadOrders sends nothing.
     */
    boolean loading = false;

    private Handler handler = new ToEvaluateOrderListHandler(this);

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Pulls in both directions are handed to ToEvaluateListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ToEvaluateListRefreshListener(this));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        errorParent = (PullToRefreshScrollView) findViewById(R.id.error_parent);
        // The error page sits in its own pull-to-refresh scroll view, which refreshes only when
        // pulled from the top.
        ScrollView scrollView = errorParent.getRefreshableView();
        scrollView.setVisibility(View.VISIBLE);
        errorParent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        errorParent.setOnRefreshListener(new ToEvaluateScrollRefreshListener(this));
        errorLayout.setFixActionLisener(new ToEvaluateRetryListener(this));
        errorLayout.setPaddingTop(50.0f);

        // A new list replaces the field's initial one and is given to the adapter, so the adapter
        // and this activity hold the same list object.
        orders = new ArrayList<OrderInfo>();
        adapter = new ToEvaluateOrderAdapter(this, orders);
        adapter.setActionListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ToEvaluateItemClickListener(this));
    }

    /**
     * For example, if a refresh calls this while the first query is still pending, the second call
     * returns without sending a request.
     */
    final void loadOrders() {
        if (!loading) {
            loading = true;
            orderRequest.queryStatus(lastId, TAG);
        }
    }

    @Override
    public void onAction(int action, OrderInfo order) {
        // Only action 4 is handled: it opens the evaluation screen with request code 100, but only
        // if the order has an id.
        switch (action) {
            case 4:
                if (!TextUtils.isEmpty(order.order_id)) {
                    Intent intent = new Intent(this, OrderEvaluateActivity.class);
                    intent.putExtra("order", order);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    ReportUtil.reportPageView("click_loan_1_0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful evaluation restarts the list: loading is shown, lastId goes back to "0" and
        // the query is sent, unless a query is already running.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (!loading) {
                showLoading();
                lastId = "0";
                loadOrders();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_evaluate_order_list);
        showTitleRes(R.string.title_activity_to_evaluate_list);

        initViews();

        // Created after initViews and before loadOrders, which sends its query through
        // orderRequest.
        orderRequest = new OrderRequestHandler(handler);
        userManager = new ProfileManager(null);

        // The loading layout is shown here only if it already starts out visible.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.show();
        }
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (errorLayout != null && loadingLayout != null) {
            // If the error page is still visible when the screen resumes, its container is hidden,
            // loading is shown and the query is sent again.
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorParent.setVisibility(View.GONE);
                loadingLayout.show();
                loadOrders();
            }
        }
    }
}
