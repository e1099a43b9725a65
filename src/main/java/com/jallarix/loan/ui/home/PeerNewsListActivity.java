/*
 * Pull-to-refresh list of peer news articles for one category. initViews wires the list, empty
 * view, error page and loading view, then calls loadNews. loadNews asks HomePresenter for the
 * news, and results come back through a Handler. Tapping an item that has a redirect URL opens it
 * in H5Activity with sharing enabled. The error page's reload action and onResume both go through
 * loadNews again.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.R;
import com.jallarix.loan.data.home.HomePresenter;
import com.jallarix.loan.model.home.PeerNews;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 同行推荐列表页面
 */
public class PeerNewsListActivity extends BaseActivity implements View.OnClickListener, PeerNewsClickCallback {

    PullToRefreshListView listView;

    PeerNewsAdapter adapter;

    ErrorLayout errorLayout;

    LoadingLayout loadingLayout;

    String categoryId;

    HomePresenter newsPresenter;

    private int pageSize = 10;
    
    /**
     * Handed to PeerNewsAdapter in initViews.
     */
    List<PeerNews> newsList = new ArrayList<PeerNews>();

    /**
     * The Handler passed to HomePresenter in onCreate, through which request results reach this
     * activity.
     */
    private Handler handler = new PeerNewsHandler(this);

    /**
     * 初始化视图并加载数据
     */
    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);
        showTitle("示例学堂");

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Inflated with a null root, so layout params declared on the XML root are not applied.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.record_empty_view, null);
        listView.setEmptyView(emptyView);
        adapter = new PeerNewsAdapter(getApplicationContext(), newsList);
        adapter.setClickCallback(this);

        listView.setOnRefreshListener(new PeerNewsRefreshListener(this));
        listView.setAdapter(adapter);

        errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
        errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
        errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
        errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
        errorLayout.setFixActionLisener(new PeerNewsReloadListener(this));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadNews();
    }

    final void loadNews() {
        // Hides any error page and shows loading before the request, so a retry starts from the
        // loading state.
        errorLayout.setVisibility(View.GONE);
        loadingLayout.show();
        // The class name is used as the request tag.
        newsPresenter.requestPeerNews(categoryId, getClass().getName());
    }

    @Override
    public void onItemClick(View v, String tag) {
        // Item views carry their PeerNews under tag R.id.image and an Integer under R.id.title;
        // that Integer goes into the share report.
        PeerNews news = (PeerNews) v.getTag(R.id.image);
        // An item without a redirect URL, or a view without a news tag, makes the tap a no-op.
        if (news != null && !TextUtils.isEmpty(news.redirect_url)) {
            startActivity(new Intent(getApplicationContext(), H5Activity.class)
                    .putExtra("isShare", true)
                    .putExtra("url", news.redirect_url)
                    .putExtra("share_report", ReportUtil.newShareBean(news.title, news.redirect_url, "同行说更多", (Integer)v.getTag(R.id.title))));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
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
        setContentView(R.layout.activity_peer_news_list);
        // Created before initViews because that method calls loadNews, which uses the
        // presenter.
        newsPresenter = new HomePresenter(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate.
        newsPresenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning while the error page is visible starts a fresh load.
        if(loadingLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            loadNews();
        }
    }
}
