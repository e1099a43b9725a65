/*
 * Lists the user's coupons in a pull-to-refresh list, either for browsing or, when "to_select" is
 * true, for picking one to return to the caller. The loan amount, periods, city, product and used
 * ticket id from the intent go unchanged to ProfileManager.requestCoupons, whose answer arrives
 * through CouponHandler. A logged-out user is sent to login first, and the result for request code
 * 8866 then reloads or closes the page. The error layout's retry button calls loadCoupons, and
 * onResume does the same while that layout is visible.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.CouponInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券页面
 * 
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
	/* 卡券列表 */
	PullToRefreshListView listView;
	CouponAdapter adapter;
	/* 历史卡券底部 */
	private TextView historyFooter;
	/* 历史卡券按钮 */
	private TextView historyButton;
	/* 不使用优惠卡按钮 */
	private TextView useNoneButton;
	/* 错误布局 */
	ErrorLayout errorLayout;
	/* 进度布局 */
	LoadingLayout loadingLayout;

	private ProfileManager requester;

	/**
	 * coupons and couponList together drive updateEmptyViews; couponList is also what the history
	 * page receives.
	 */
	List<CouponInfo> coupons = new ArrayList<CouponInfo>();
	ArrayList<CouponInfo> couponList = new ArrayList<CouponInfo>();

	/* 保存数据请求标志 */
	boolean hasLoaded = false;

	/* 判断是否从选择优惠券-进入 剩余用优惠券 */
	boolean toSelect = true;
	/* 卡券Id */
	String ticketId;

	/* 金额、期限、城市、优惠券Id和产品Id */
	private String loanAmount, periods, city, usedTicketId, productId;

	private Handler handler = new CouponHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on return only if the last load left the error layout showing.
		if (errorLayout != null
				&& errorLayout.getVisibility() == View.VISIBLE) {
			loadCoupons();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		requester = new ProfileManager(handler);

		// Ticket ids are read only in selection mode; otherwise usedTicketId stays null when
		// passed to requestCoupons.
		toSelect = getIntent().getBooleanExtra("to_select", false);
		if (toSelect) {
			ticketId = getIntent().getStringExtra("ticket_id");
			usedTicketId = getIntent().getStringExtra("extra_used_ticket_id");
		}
		
		periods = getIntent().getStringExtra("periods");
		loanAmount = getIntent().getStringExtra("loan_amount");
		city = getIntent().getStringExtra("mCity");
		productId = getIntent().getStringExtra("productId");

		if (getIntent().getBooleanExtra("is_update", false))
			((TextView) findViewById(R.id.txt_title))
					.setText("修改卡券");

		initViews();

		if (requester.isLoggedIn())
			loadCoupons();
		else
			openLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so a late response cannot reach the destroyed activity.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		requester.release();
	}

	private void initViews() {
		showTitle("我的卡券");
		setActionText("使用说明",
				new CouponIntroClickListener(this));
		findViewById(R.id.img_back).setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.coupon_list);

		useNoneButton = (TextView) findViewById(R.id.coupon_use_none);

		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.coupon_empty_view, null);
		Button emptyInvite = (Button) emptyView
				.findViewById(R.id.coupon_empty_invite);
		emptyInvite.setOnClickListener(new CouponInviteClickListener(this));

		historyButton = (TextView) emptyView
				.findViewById(R.id.coupon_empty_history);
		historyButton.setOnClickListener(this);

		listView.setEmptyView(emptyView);
		adapter = new CouponAdapter(this);

		// In selection mode the history button starts hidden. Only in this mode are the no-coupon
		// button and item taps wired; in browse mode they have no listener.
		if (toSelect) {
			historyButton.setVisibility(View.GONE);
			// 不使用优惠券
			useNoneButton.setOnClickListener(this);
			// list item 监听器
			listView.setOnItemClickListener(new CouponItemClickListener(this));
		}

		historyFooter = new TextView(this);
		historyFooter.setText("查看历史券 >>");
		historyFooter.setTextSize(12f);
		historyFooter.setTextColor(Color.rgb(22, 132, 255));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
		historyFooter.setLayoutParams(params);
		historyFooter.setPadding(0, AppUtils.dip2px(this, 10f), 0,
				AppUtils.dip2px(this, 10f));
		historyFooter.setGravity(Gravity.CENTER_HORIZONTAL);
		historyFooter.setOnClickListener(new CouponHistoryClickListener(this));

		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		listView.getRefreshableView().addFooterView(historyFooter);

		updateEmptyViews();

		// 刷新
		listView.setOnRefreshListener(new CouponRefreshListener(this));
		listView.setAdapter(adapter);

		// 加载失败、加载等待布局,刷新按钮监听器
		errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
		errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
		errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
		errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
		errorLayout.setFixActionLisener(new CouponRetryClickListener(this));
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
	}

	/**
	 * When couponList has entries, an empty coupons list shows the history button inside the empty
	 * view and a non-empty one shows the list footer instead. When couponList is empty, both are
	 * hidden. The no-coupon button shows only in selection mode.
	 */
	final void updateEmptyViews() {
		if (!couponList.isEmpty()) {
			if (coupons.isEmpty()) {
				historyButton.setVisibility(View.VISIBLE);
				historyFooter.setVisibility(View.GONE);
			} else {
				historyFooter.setVisibility(View.VISIBLE);
				historyButton.setVisibility(View.GONE);
			}
		} else {
			historyButton.setVisibility(View.GONE);
			historyFooter.setVisibility(View.GONE);
		}
		if (toSelect)
			useNoneButton.setVisibility(View.VISIBLE);
		else
			useNoneButton.setVisibility(View.GONE);
	}

	final void loadCoupons() {
		errorLayout.setVisibility(View.GONE);
		// The full-page spinner appears only for a first load with nothing shown; otherwise the
		// current list stays visible while the request runs.
		if (coupons.isEmpty() && !hasLoaded)
			loadingLayout.show();
		requester.requestCoupons(periods, loanAmount, city, usedTicketId, productId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored. Only the login state after returning decides between
		// reloading and finishWithAnimation(false).
		if (8866 == requestCode)
			if (requester.isLoggedIn())
				loadCoupons();
			else
				finishWithAnimation(false);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.coupon_use_none:
			Intent noneIntent = new Intent();
			// Returns RESULT_OK with use_ticket false rather than cancelling, so the caller
			// receives an explicit no-coupon choice.
			noneIntent.putExtra("use_ticket", false);
			setResult(RESULT_OK, noneIntent);
			finish();
			break;
		case R.id.coupon_empty_history:
			// couponList travels as a Serializable ArrayList, read back under "tickets" by
			// CouponHistoryActivity.
			startActivity(new Intent(this, CouponHistoryActivity.class)
					.putExtra("tickets", couponList));
			break;
		default:
			break;
		}
	}
}
