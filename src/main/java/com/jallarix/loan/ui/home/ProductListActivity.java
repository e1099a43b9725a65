/*
 * Lists loan products of one type, given by the "type" extra, under a banner image, and opens the
 * detail screen for a tapped product. HomePresenter fetches a page of products and delivers
 * results to the handler, which updates the list, loading and error views. The same error layout
 * serves both network failure, with a retry button, and an empty result, without one.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.data.home.HomePresenter;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	String productType, productName;
	HomePresenter presenter;
	PullToRefreshListView listView;
	ErrorLayout errorLayout;
	LoadingLayout loadingLayout;
	ImageView headerImage;
	ProductListAdapter adapter;
	/**
	 * Backing list shared with the adapter, so any change to it must be followed by a notify on
	 * the adapter.
	 */
	List<ProductItem> products = new ArrayList<>();
	/**
	 * One default banner image covers loading, an empty address and failure; images are cached in
	 * memory and on disk, and the fade-in lasts 0 ms.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.banner_default)
			.showImageForEmptyUri(R.mipmap.banner_default)
			.showImageOnFail(R.mipmap.banner_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new FadeInBitmapDisplayer(0))
			.imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * page starts at the first page and is sent with every request.
	 */
	int page = 1, pendingPosition = -1;
	Handler handler = new ProductListHandler(this);

	/**
	 * Switches the error layout to the empty-data image and message and hides its button, so no
	 * retry is offered.
	 */
	final void showNoProducts() {
		errorLayout.setErrorImg(R.mipmap.product_list_emptydata);
		errorLayout.setErrorMsg(getString(R.string.product_list_no_data));
		errorLayout.setBtnIsShow(false);
		errorLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		productType = getIntent().getStringExtra("type");
		productName = getIntent().getStringExtra("name");
		if (!TextUtils.isEmpty(productName)) {
			showTitle(productName);
		}
		findViewById(R.id.img_back).setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.apl_pr_listview);
		adapter = new ProductListAdapter(getApplicationContext(), products);

		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new ProductListRefreshListener(this));

		headerImage = new ImageView(this, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, headerHeight());
		headerImage.setLayoutParams(layoutParams);
		headerImage.setImageResource(R.mipmap.banner_default);
		headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		listView.setAdapter(adapter);
		// The banner is added as a list header; it has no tag, so onItemClick ignores taps on it
		// and BannerClickListener handles them instead.
		listView.getRefreshableView().addHeaderView(headerImage);
		headerImage.setOnClickListener(new BannerClickListener(this));

		errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
		errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
		errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
		errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
		errorLayout.setFixActionLisener(new ProductListClickListener(this));

		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

		loadProducts();
	}

	/**
	 * Hides any error, shows the loading view and requests the current page; the reply arrives on
	 * the handler.
	 */
	final void loadProducts() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.show();
		presenter.requestProducts(productType, page);
	}

	// banner height for a 750x150 design
	private int headerHeight() {
		int screenWidth = AppUtils.getScreenWidth(this);
		// Keeps the 150:750 ratio with integer math: a 1080 px wide screen gives 1080 * 150 / 750
		// = 216 px.
		return screenWidth * 150 / 750;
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
		setContentView(R.layout.activity_product_list);

		presenter = new HomePresenter(handler);
		initViews();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows carry their product as a tag under the ipl_tv_rate id; rows without one, such as
		// the header, are ignored.
		ProductItem item = (ProductItem) view.getTag(R.id.ipl_tv_rate);
		if (item != null) {
			ReportUtil.reportAction(
					"click_product_list",
					new String[]{String.valueOf(parent.getAdapter().getItemId(position) + 1L),
							item.product_id,
							item.name});
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.putExtra("product", item);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Coming back while the error layout is showing retries the request automatically.
		if (loadingLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
			loadProducts();
		}
	}
}
