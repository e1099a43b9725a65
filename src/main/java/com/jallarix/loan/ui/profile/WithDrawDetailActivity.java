/*
 * Confirms a submitted withdrawal. It shows the bank name with the card's last four digits and the
 * amount, both taken from the cardno, bankname and account extras, and a done button.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

public class WithDrawDetailActivity extends BaseActivity {

	private Button affirmButton;
	private TextView bankInfoView,amountView;

	private void initViews() {
		showTitle("提现详情");
		// The result is set to OK before any button is wired, so the caller receives RESULT_OK
		// whichever way the user leaves this screen.
		setResult(RESULT_OK);
		findViewById(R.id.img_back).setOnClickListener(new WithDrawDetailBackListener(this));
		affirmButton = (Button) findViewById(R.id.affirm);
		affirmButton.setOnClickListener(new WithDrawDetailDoneListener(this));
		bankInfoView = (TextView) findViewById(R.id.bank_info);
		amountView = (TextView) findViewById(R.id.withdraw_amount);
		String cardno = getIntent().getStringExtra("cardno");
		String bankname = getIntent().getStringExtra("bankname");
		String amount = getIntent().getStringExtra("account");
		// Card number "6222000012345678" with bank name B shows B, spacing, the tail label and
		// "5678". A missing or shorter number keeps the layout text.
		if (!TextUtils.isEmpty(cardno) && cardno.length() >= 4) {
			bankInfoView.setText(bankname+"    尾号" + cardno.substring(cardno.length() - 4, cardno.length()));
		}
		amountView.setText(amount+"元");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_detail);
		initViews();
	}

}
