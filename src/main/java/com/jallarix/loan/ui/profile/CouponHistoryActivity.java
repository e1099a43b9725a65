/*
 * Shows, read-only, the coupon list handed over in the "tickets" extra, with a back button. No
 * request is made in the shown code: the list is set once on a CouponAdapter in initViews.
 * onDestroy clears the handler queue and releases the ProfileManager.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.CouponInfo;
import com.jallarix.loan.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史卡券页面
 * 
 */
public class CouponHistoryActivity extends BaseActivity implements View.OnClickListener {
	private ProfileManager requester;
	private ListView listView;
	private ImageView backButton;
	private CouponAdapter adapter;
	private List<CouponInfo> coupons = new ArrayList<CouponInfo>();

	private Handler handler = new CouponHistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_history);
		requester = new ProfileManager(handler);

		// 用于接收卡券列表
		coupons = (List<CouponInfo>) getIntent().getSerializableExtra(
				"tickets");

		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.coupon_list);
		backButton = (ImageView) findViewById(R.id.back);

		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.coupon_history_empty_view, null);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);

		adapter = new CouponAdapter(this);
		adapter.setCoupons(coupons);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		handler = null;
		requester.release();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
