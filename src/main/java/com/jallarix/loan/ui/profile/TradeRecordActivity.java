/*
 * Shows the user's trade records in a pull-to-refresh list, requested through
 * ProfileManager.submitRequest as type "ALL", 20 items at a time, starting at offset. A logged-out
 * user is sent to login first. Back in onActivityResult with request code 8866, the list loads if
 * the user is now logged in, and the screen closes otherwise. An error layout with a refresh
 * action covers failures, and onResume reloads whenever that layout is visible.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.TradeRecordShowInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class TradeRecordActivity extends BaseActivity implements View.OnClickListener {

    PullToRefreshListView listView;
    TradeRecordAdapter adapter;

    ErrorLayout errorLayout;
    LoadingLayout loadingLayout;

    private ProfileManager presenter;

    /**
     * Package-private, as are offset, hasLoaded, the list and the layouts, so other classes in
     * this package can read and change them. offset is passed unchanged to each request.
     */
    List<TradeRecordShowInfo> records = new ArrayList<>();
    long offset = 0;

    /**
     * Together with an empty records list, this decides whether loadRecords shows the full loading
     * view.
     */
    boolean hasLoaded = false;

    private Handler handler = new TradeRecordHandler(this);

    private void initViews() {
        showTitle("交易记录");
        listView = (PullToRefreshListView) findViewById(R.id.trade_records_list);

        // The list shows this view when its adapter has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.record_empty_view, null);
        listView.setEmptyView(view);

        adapter = new TradeRecordAdapter(this);
        listView.setOnRefreshListener(new TradeRecordRefreshListener(this));

        listView.setAdapter(adapter);
        findViewById(R.id.img_back).setOnClickListener(this);

        errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
        errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
        errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
        errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
        errorLayout.setFixActionLisener(new TradeRecordClickListener(this));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
    }

    /**
     * Hides the error page first. loadingLayout.show() runs only for a first load, with no records
     * and hasLoaded false, so reloads keep the list on screen. Each request asks for type "ALL",
     * 20 items, from offset.
     */
    final void loadRecords() {
        errorLayout.setVisibility(View.GONE);

        if (records.isEmpty() && !hasLoaded) {
            loadingLayout.show();
        }
        presenter.submitRequest("ALL", 20, offset);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8866 is handled. If the user is logged in now the records load,
        // otherwise the screen closes through finishWithAnimation(false).
        if (8866 == requestCode) {
            if (presenter.isLoggedIn()) {
                loadRecords();
            } else {
                finishWithAnimation(false);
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

        setContentView(R.layout.activity_trade_records);
        presenter = new ProfileManager(handler);

        initViews();
        // Without a login no request is made here, so loading waits for onActivityResult.
        if (presenter.isLoggedIn()) {
            loadRecords();
        } else {
            openLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped first, then the presenter is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        presenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while the error page is showing. loadRecords hides that page again before
        // it sends the request.
        if (null != errorLayout && View.VISIBLE == errorLayout.getVisibility()) {
            loadRecords();
        }
    }
}
