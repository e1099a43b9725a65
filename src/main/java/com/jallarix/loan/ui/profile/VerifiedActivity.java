/*
 * Shows the user's completed real-name verification with the name and ID number partly masked,
 * plus an audit status line. The status reads as under review when the isAuditing extra is true
 * and as approved otherwise. When verify_info is absent, the views keep their layout text.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.BaseActivity;

public class VerifiedActivity extends BaseActivity {

	private ProfileManager userModel;

	private TextView nameView, idNumberView, auditStatusView;
	/**
	 * Set from the isAuditing intent extra in onCreate, with false as the default. It only chooses
	 * which status text is shown.
	 */
	private boolean auditing = false;

	private void showVerifyInfo() {
		UserInfo userInfo = userModel.getUserInfo();
		if (userInfo.verify_info != null) {
			String name = userInfo.verify_info.name;
			if (TextUtils.isEmpty(name)) {
				// An empty name is shown as three asterisks. A one-character name fails both tests
				// and is shown unmasked.
				name = "***";
			} else if (name.length() > 1) {
				// mask all but the last character
				String display = "";
				// For a three-character name this adds two asterisks and then the last character,
				// giving "**" plus that character.
				for (int i = 0; i < name.length() - 1; i++) {
					display += "*";
				}
				display += name.substring(name.length() - 1);
				name = display;
			}
			nameView.setText(name);
			String number = userInfo.verify_info.identity_card;

			if (TextUtils.isEmpty(number)) {
				// An empty number is replaced by eighteen asterisks. A number of four characters
				// or fewer is shown as it is.
				number = "******************";
			} else if (number.length() > 4) {
				// keep only the first four digits visible
				String display = "";
				// For an 18-character number this produces 14 asterisks, which are then appended
				// after the first four characters.
				for (int i = 0; i < number.length() - 4; i++) {
					display += "*";
				}
				number = number.substring(0, 4) + display;
			}
			idNumberView.setText(number);
			if (auditing) {
				auditStatusView.setText("审核中");
			} else {
				auditStatusView.setText("已认证通过");
			}
		}
	}

	private void initViews() {
		showTitle("实名认证");
		findViewById(R.id.img_back).setOnClickListener(
				new VerifiedCloseListener(this));
		nameView = (TextView) findViewById(R.id.name_tv);
		idNumberView = (TextView) findViewById(R.id.id_tv);
		auditStatusView = (TextView) findViewById(R.id.idcard_img_audit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verified);
		// No handler is passed because this screen only reads getUserInfo and never waits for a
		// callback.
		userModel = new ProfileManager(null);
		auditing = getIntent().getBooleanExtra("isAuditing", false);
		// initViews must run first, because showVerifyInfo writes to the views it looks up.
		initViews();
		showVerifyInfo();
	}
}
