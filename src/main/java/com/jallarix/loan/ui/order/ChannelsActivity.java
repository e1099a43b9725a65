/*
 * Lets the user pick a service channel from a pull-to-refresh list. The list is fetched through
 * OrderRequestHandler, whose replies go to ChannelsHandler, and shown by a ChannelAdapter built
 * over the channels list. The channel passed in the intent is marked as selected, and an optional
 * city extra becomes the request parameter. Requests carry the class name as their tag so
 * onDestroy can cancel them, and onResume retries a load that ended on the error page.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.Channel;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelsActivity extends BaseActivity {

    PullToRefreshListView listView;
    ChannelAdapter channelAdapter;
    ErrorLayout errorLayout;
    LoadingLayout loadingLayout;
    List<Channel> channels;
    private Channel channel;
    private OrderRequestHandler orderRequest;
    /**
     * Stays null when no city extra is given, so queryChannels then receives null.
     */
    private Map<String, String> cityParams = null;
    /**
     * Created at field initialization, before onCreate builds orderRequest around it.
     */
    private Handler handler = new ChannelsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        showTitle("选择服务机构");
        // Must exist before initViews runs, because initViews ends by calling loadChannels.
        orderRequest = new OrderRequestHandler(handler);

        initViews();
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);

        // Only pulling down from the top triggers a refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new ChannelsRefreshListener(this));

        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        errorLayout.setFixActionLisener(new ChannelsRetryListener(this));
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        channels = new ArrayList<>();
        channelAdapter = new ChannelAdapter(getApplicationContext(), channels);
        listView.setAdapter(channelAdapter);
        listView.setOnItemClickListener(new ChannelSelectListener(this));
        findViewById(R.id.unselect_channel).setOnClickListener(new ChannelsCancelListener(this));
        findViewById(R.id.img_back).setOnClickListener(new ChannelsCloseListener(this));
        Intent intent = getIntent();
        channel = (Channel) intent.getSerializableExtra("channel");
        // getSerializableExtra returns null when the extra is absent, so the adapter may get a
        // null selection.
        channelAdapter.setSelectedChannel(channel);
        if(intent.hasExtra("city")){
            cityParams = new HashMap<>();
            cityParams.put("city", intent.getStringExtra("city"));
        }

        loadChannels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag that loadChannels passes, then releases the request handler.
        orderRequest.cancelRequests(getClass().getName());
        orderRequest.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries only when the last load ended on the visible error page; a normal return to the
        // screen does not reload.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            loadChannels();
        }
    }

    final void loadChannels() {
        // The spinner shows only for the first load; when channels are already listed, a refresh
        // keeps the list visible.
        if (channels.size() == 0) {
            loadingLayout.show();
        }
        orderRequest.queryChannels(cityParams, getClass().getName());
    }

}
