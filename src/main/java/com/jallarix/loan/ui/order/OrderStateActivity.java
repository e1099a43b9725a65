/*
 * Shows the progress timeline of one order, whose id arrives as the "order_id" extra. onCreate
 * sets the layout and calls initViews, which creates the request handler around OrderStateHandler,
 * wires the back and retry listeners, and either queries the progress or opens login. The result
 * comes back through showProgress, which rebuilds the list of AuditFlowItemView rows newest first.
 * onActivityResult and onResume send the query again after login, or when the error page is
 * showing on return.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.OrderState;
import com.jallarix.loan.model.order.OrderStateProgress;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单进度
 */
public class OrderStateActivity extends BaseActivity {

    /**
     * Tag sent with each progress query.
     */
    private String TAG = "OrderStateActivity";

    private OrderRequestHandler orderRequest;
    private ProfileManager userManager;

    LoadingLayout loadingLayout;
    ErrorLayout errorLayout;
    private PullToRefreshScrollView dataLayout;
    private LinearLayout progressParent;
    private String orderId;
    /**
     * Formats each state's update_time to minute resolution.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    OrderStateProgress progress;

    /**
     * Created as a field, so it exists before initViews passes it to the OrderRequestHandler.
     */
    private Handler handler = new OrderStateHandler(this);

    /**
     * Only the state_list of the result is used.
     */
    void showProgress(OrderStateProgress progress) {
        showStates(progress.state_list);
    }

    private void showStates(OrderState[] states) {
        // A null or empty state list leaves any rows already shown in place.
        if (progressParent != null && states != null && states.length > 0) {
            progressParent.removeAllViews();
            // newest state first
            for (int i = states.length - 1; i >= 0; i--) {
                AuditFlowItemView itemView = new AuditFlowItemView(this);
                itemView.setName(states[i].state);
                itemView.setDescWithLinks(states[i].desc, states[i].word_url);
                // Every row except the newest gets the finished icon; the newest gets a stop or
                // running icon and colour instead. For example, ids ["1","2","3"] show the last
                // one as stopped, in red.
                int icon = R.mipmap.order_state_progress_runed;
                if (i == states.length - 1) {
                    // state id "3" marks a stopped order
                    if ("3".equals(states[i].id)) {
                        icon = R.mipmap.order_state_progress_stop;
                        itemView.setTextColor(Color.parseColor("#f24242"));
                    } else {
                        icon = R.mipmap.order_state_progress_runing;
                        itemView.setTextColor(Color.parseColor("#6ab680"));
                    }
                    // The newest row is added first and sits on top, so its upper connector is
                    // hidden; the oldest (i == 0) is added last and loses its lower line and
                    // divider, and a single state gets both.
                    itemView.hideTopLine();
                }
                if (i == 0) {
                    itemView.hideLine();
                    itemView.hideDivider();
                }

                itemView.setIcon(icon);
                try {
                    if (TextUtils.isEmpty(states[i].update_time)) {
                        itemView.setTime("");
                    } else {
                        // update_time is given in seconds
                        Date time = new Date((long) (Double.valueOf(states[i].update_time) * 1000));
                        itemView.setTime(dateFormat.format(time));
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric update_time blanks that row's time instead of stopping the
                    // whole list from being built.
                    itemView.setTime("");
                }

                progressParent.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void initViews() {
        orderRequest = new OrderRequestHandler(handler);
        userManager = new ProfileManager(null);

        progressParent = (LinearLayout) findViewById(R.id.audio_flow_parent);

        findViewById(R.id.img_back).setOnClickListener(new OrderStateCloseListener(this));
        
        dataLayout = (PullToRefreshScrollView) findViewById(R.id.data_layout);
        // Pull-to-refresh is off; reloads come from the error page's retry action or from
        // onResume.
        dataLayout.setMode(PullToRefreshBase.Mode.DISABLED);

        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        errorLayout.setFixActionLisener( new OrderStateRetryListener(this));

        // Without a login no query is sent; onActivityResult checks the login again when request
        // code 8866 returns.
        if (userManager.isLoggedIn()) {
            loadData();
        } else {
            openLogin();
        }
    }

    /**
     * Static forwarder to showProgress.
     */
    static void access$4200(OrderStateActivity activity, OrderStateProgress progress) {
        activity.showProgress(progress);
    }

    /**
     * Shows the loading layout, then sends the query for the current orderId; the reply arrives
     * through the handler.
     */
    final void loadData() {
        loadingLayout.show();
        orderRequest.queryOrderProgress(orderId, TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When 8866 returns, a logged-in user gets the query, and anyone else leaves the screen
        // through finishWithAnimation(false).
        if (8866 == requestCode) {
            if (userManager.isLoggedIn()) {
                loadData();
            } else {
                finishWithAnimation(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);
        showTitle("查看进度");

        orderId = getIntent().getStringExtra("order_id");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are released after the base teardown; orderRequest holds this activity's
        // handler.
        orderRequest.release();
        userManager.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (errorLayout != null) {
            // An error page still visible when the screen resumes is hidden, and the query is sent
            // again.
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
                loadData();
            }
        }
    }
}
