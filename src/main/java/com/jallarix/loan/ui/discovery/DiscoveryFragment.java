/*
 * Shows the paged discovery list with pull-to-refresh. requestData asks DiscoveryPresenter for the
 * current page. Results come back through DiscoveryHandler, which writes straight into this
 * fragment's package-visible fields: discoveryList, page, loading and the two overlay layouts. The
 * root view is built once and reused when the view is recreated. Tapping a row opens its redirect
 * URL in H5Activity and reports the click.
 */
package com.jallarix.loan.ui.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.data.discovery.DiscoveryPresenter;
import com.jallarix.loan.model.home.DiscoveryInfo;
import com.jallarix.loan.ui.BaseFragment;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.BannerAdapter;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Handed to the presenter in onCreateView. It is cleared and nulled in onDestroy so queued
	 * results stop arriving.
	 */
	private Handler handler = new DiscoveryHandler(this);
	DiscoveryPresenter presenter;
	PullToRefreshListView listView;
	/**
	 * Next page to request, starting at 1. The handler raises it after each response that carries
	 * a body.
	 */
	int page = 1;
	BannerAdapter adapter;
	List<DiscoveryInfo.OpContents> discoveryList = new ArrayList<DiscoveryInfo.OpContents>();
	ErrorLayout errorLayout;
	/**
	 * Stops requestData from firing a second request. The handler resets it on success or error.
	 */
	boolean loading = false;
	LoadingLayout loadingLayout;

	private View statusBarBg;
	/**
	 * Captured once from the layout so onStart always adds the status bar height to the original
	 * value. Example: 10 px plus a 24 px bar gives 34 on every start, not 58 on the second.
	 */
	private int statusBarPaddingTop;

	private void initViews() {
		statusBarBg = rootView.findViewById(R.id.status_bar_bg);
		statusBarPaddingTop = statusBarBg.getPaddingTop();
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.list_view);

		View veiw = LayoutInflater.from(getActivity()).inflate(
				R.layout.record_empty_view, null);
		((TextView) veiw.findViewById(R.id.message)).setText("暂无数据");
		listView.setEmptyView(veiw);

		adapter = new BannerAdapter(getActivity().getApplicationContext(),
				discoveryList);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new DiscoveryRefreshListener(this));

		listView.setAdapter(adapter);

		errorLayout = (ErrorLayout) rootView
				.findViewById(R.id.refresh_error_layout);
		errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
		errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
		errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
		errorLayout.setFixActionLisener(new RetryClickListener(this));

		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);

		// The first load starts as soon as the views exist.
		requestData();
	}

	final void requestData() {
		// While a request is pending the call does nothing. Otherwise it hides the error page,
		// requests the current page tagged with this fragment's class name and shows the loading
		// overlay.
		if (!loading) {
			errorLayout.setVisibility(View.GONE);
			presenter.getDiscovery(String.valueOf(page), this.getClass().getName());
			loadingLayout.show();
			loading = true;
		}
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The presenter and views are created only on the first call. Later calls reuse them and
		// keep the loaded list.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_discovery, container,
					false);
			presenter = new DiscoveryPresenter(handler);
			initViews();
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
		//要不然会发生这个rootView已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		handler = null;
		presenter.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item and an Integer stored under R.id.title come from the row view's tags, not from
		// discoveryList. Rows without a redirect URL do nothing.
		DiscoveryInfo.OpContents contents = (DiscoveryInfo.OpContents) view
				.getTag(R.id.image);
		if (contents != null && !TextUtils.isEmpty(contents.redirect_url)) {
			startActivity(new Intent(getActivity(), H5Activity.class)
					.putExtra("isShare", true)
					.putExtra("url", contents.redirect_url)
					.putExtra(
							"share_report",
							ReportUtil.newShareBean(contents.title,
									contents.redirect_url, "发现",
									((Integer) view.getTag(R.id.title))
											.intValue())));
			getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_staying);
            // Reports a 1-based index: item id 0 is sent as "1".
            ReportUtil.reportAction("click_discovery_list_msg", new String[]{String.valueOf(1 + parent.getAdapter().getItemId(position)), contents.img_url, contents.redirect_url});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Returning to an error page retries. Otherwise an unfinished load shows its overlay
		// again.
		if (loadingLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
			requestData();
		} else if (loading && loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			// The value returned by getStatusBarHeight is added on top of the original top padding
			// of the status bar background.
			int paddingTop = ((MainActivity) getActivity()).getStatusBarHeight();
			if (statusBarBg != null) {
				statusBarBg.setPadding(statusBarBg.getPaddingLeft(), paddingTop
						+ statusBarPaddingTop, statusBarBg.getPaddingRight(),
						statusBarBg.getPaddingBottom());
			}
		}
	}

}
