/*
 * Withdraws balance to the user's bank card, after first walking the user through any missing
 * setup. refreshAccountInfo checks verification, trade password and secure bank card in that
 * order, and starts the screen for the first missing item for a result. An OK result re-runs the
 * check so the next missing item is handled. Any other result closes this screen. When all three
 * are present, the screen shows the card's last four digits, the bank name and icon, and the
 * available balance as the amount hint. showTradePasswordDialog builds the trade password prompt,
 * whose confirm button passes the dialog and the password grid to WithDrawPasswordConfirmListener.
 */
package com.jallarix.loan.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.DecimalInputFilter;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

public class WithDrawActivity extends BaseActivity {

	private TextView bankNameView, bankNumView;
	private ImageView bankIconView;
	EditText amountEdit;
	private Button commitButton;
	private ErrorLayout errorLayout;
	LoadingLayout loadingLayout;
	
	/**
	 * Bank icons show the default bank drawable while loading and when the URI is empty. They are
	 * cached in memory and on disk, fade in with zero duration, and are scaled exactly to the
	 * view.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_bank1)
	.showImageForEmptyUri(R.drawable.default_bank1)
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.imageScaleType(ImageScaleType.EXACTLY).build();

	private Handler handler = new WithDrawHandler(this);
	/**
	 * Given the WithDrawHandler in onCreate, so its results reach the same handler as this
	 * screen's other messages.
	 */
	ProfileManager userModel;
	
	Context context;
	UserInfo userInfo;

	/**
	 * Each setup screen gets the "from" extra set to this class's simple name. The request codes
	 * are 100 for verification, 102 for the trade password and 101 for the bank card, which is not
	 * the order of the checks.
	 */
	private void refreshAccountInfo(Intent intent) {
		userInfo = userModel.getUserInfo();

		// With no user info there is nothing to withdraw from, so the screen closes at once.
		if (userInfo == null) {
			finish();
		} else if (userInfo.verify_info.isVerified != 1) {
			Intent next = new Intent(context, VerifyActivity.class);
			next.putExtra("from", getClass().getSimpleName());
			startActivityForResult(next, 100);
		} else if (userInfo.account_info.hasTradePassword != 1) {
			Intent next = new Intent(context, SetTradePasswordActivity.class);
			next.putExtra("from", getClass().getSimpleName());
			startActivityForResult(next, 102);
		} else if (1 != userInfo.bank_info.hasSecurebankCard) {
			Intent next = new Intent(context, AddBankActivity.class);
			next.putExtra("from", getClass().getSimpleName());
			startActivityForResult(next, 101);
		} else {
			String bankno = userInfo.bank_info.card_no;
			// For a card number ending in 5678, the view shows the tail label followed by "5678".
			// Numbers shorter than four characters leave the view unchanged.
			if (!TextUtils.isEmpty(bankno) && bankno.length() >= 4) {
				bankNumView.setText("尾号" + bankno.substring(bankno.length() - 4, bankno.length()));
			}
			bankNameView.setText(userInfo.bank_info.name);
			// The hint carries the formatted available balance with the currency suffix, so an
			// empty field shows how much can be withdrawn.
			amountEdit.setHint("当前可提取余额"+AppUtils.formatAmount(userInfo.account_info.available)+"元");
			ImageLoader.getInstance().displayImage(userInfo.bank_info.icon, bankIconView, displayOptions);
		}
	}

	private void initViews() {
		showTitle("提现");
		findViewById(R.id.img_back).setOnClickListener(new WithDrawBackListener(this));
		setActionText("提现说明", new WithDrawIntroListener(this));
		
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankNumView = (TextView) findViewById(R.id.bank_num);
		bankIconView = (ImageView) findViewById(R.id.bank_icon);
		amountEdit = (EditText) findViewById(R.id.account_edit);
		// DecimalInputFilter restricts what can be typed into the amount field.
		amountEdit.setFilters(new InputFilter[] { new DecimalInputFilter() });
		commitButton = (Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(new WithDrawSubmitListener(this));
		errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
	}

	/**
	 * Builds a titleless dialog from dialog_tradepass, with cancel and confirm buttons wired to
	 * listeners that receive the dialog. It needs context and userInfo to be set by onCreate and
	 * refreshAccountInfo.
	 */
	final void showTradePasswordDialog() {
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_tradepass, null);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new WithDrawDialogCancelListener(this,d));
		final TextView accountView = (TextView) view
				.findViewById(R.id.withdraw_account);
		// Displays the amount typed into amountEdit, not the balance. The text is filled only when
		// account info is loaded.
		if (userInfo != null && userInfo.account_info != null) {
			accountView.setText(amountEdit.getText().toString() + "元");
		}
		final GridPasswordView tradepassEdit = (GridPasswordView) view
				.findViewById(R.id.withdraw_tradepass);
		Button anoBtn = (Button) view
				.findViewById(R.id.conffrim);
		anoBtn.setOnClickListener(new WithDrawPasswordConfirmListener(this,d,tradepassEdit));
		Display display = getWindowManager().getDefaultDisplay();
		int winWidth = display.getWidth();
		// The dialog is 80% of the display width, for example 864 px on a 1080 px wide screen, and
		// its height wraps its content.
		d.setContentView(view, new LayoutParams((int) (winWidth * 0.8), LayoutParams.WRAP_CONTENT));
		d.getWindow().setGravity(Gravity.CENTER);
		d.show();
		// Focus goes to the password grid once the dialog is showing, so the user can type at
		// once.
		tradepassEdit.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
			case 102:
			case 101:
				// A completed setup step re-runs the checks, which either starts the next missing
				// step or fills in the withdrawal form.
				refreshAccountInfo(getIntent());
				break;
				
			case 103:
				// For request 103, the screen closes only when the returned data carries finish =
				// true.
				if (data != null && data.getBooleanExtra("finish", false)) {
					finish();
				}
				break;
			}
		}else {
			// A cancelled setup step, or any other result that is not OK, closes the withdrawal
			// screen.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before refreshAccountInfo, which uses it to build the Intents for the setup screens.
		context = this;
		setContentView(R.layout.activity_withdraw);
		// The views must exist before refreshAccountInfo writes the card, balance and icon into
		// them.
		initViews();
		userModel = new ProfileManager(handler);
		refreshAccountInfo(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent re-runs the full setup check against the current user info.
		refreshAccountInfo(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
