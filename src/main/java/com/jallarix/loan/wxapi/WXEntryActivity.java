/*
 * Receives the WeChat SDK's result callbacks and turns each response into app state, a report and
 * a toast. onCreate and onNewIntent pass the launching intent to IWXAPI.handleIntent, which calls
 * back onResp on this activity. onResp maps the error code to a message and a status string. It
 * then moves the static pending flags held by OrderDetailActivity, TaskListActivity and H5Activity
 * out of their pending state, reports any queued ShareH5ReportBean entry through ReportUtil, shows
 * a toast and closes the activity.
 */
package com.jallarix.loan.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.ui.profile.task.TaskListActivity;
import com.jallarix.loan.util.ShareH5ReportBean;
import com.jallarix.loan.util.ReportUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// wxApi is created here and reused by onNewIntent, which depends on onCreate having run
		// first.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in step with the intent WeChat just delivered to this already
		// running activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// status is "1" only for ERR_OK and "2" for every other code; it is passed to ReportUtil
		// along with the message.
		String status = "2";
		String message = "";
		Resources resources = getResources();
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			message = resources.getString(R.string.errcode_success);
			status = "1";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			message = "用户取消分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			message = resources.getString(R.string.errcode_deny);
			break;
		default:
			message = resources.getString(R.string.errcode_unknown);
			break;
		}

		// a pending share (1) becomes success (2) or failure (3)
		if (OrderDetailActivity.returnState == 1) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				OrderDetailActivity.returnState = 2;
				break;
			default:
				OrderDetailActivity.returnState = 3;
			}
		}

		if (TaskListActivity.inviteFlag == 1) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				TaskListActivity.inviteFlag = 2;
				break;
			default:
				TaskListActivity.inviteFlag = 3;
			}
		}

		if (H5Activity.pendingOrderState == 1) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				H5Activity.pendingOrderState = 2;
				break;
			default:
				H5Activity.pendingOrderState = 3;
			}
		}

		if(ShareH5ReportBean.pending != null){
			ReportUtil.reportResult(ShareH5ReportBean.pending.type,ShareH5ReportBean.pending.key,
					ShareH5ReportBean.pending.source,ShareH5ReportBean.pending.target,
					ShareH5ReportBean.pending.extra,status,message );
			// Clearing the queued entry means each pending share is reported once.
			ShareH5ReportBean.pending = null;
		}
		
		if(!TextUtils.isEmpty(message)){
			// For a cancel, the toast uses a different literal from the message already sent in
			// the report.
			if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
				message = "取消分享";
			}
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
		// The activity sets no content view and finishes after every response.
		finish();
	}
}
