/*
 * Area picker screen: it sets a fixed title, hides the action text, keeps the "city_code" extra
 * and returns a result with an "admin_area" extra when the back button is tapped.
 */
package com.jallarix.loan.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

public class PropertyAreaActivity extends BaseActivity implements View.OnClickListener {

	private ProfileManager presenter;
	private Handler handler = new PropertyAreaHandler(this);
	private String cityCode;

	private void initViews() {
		showTitle("选择区域");
		findViewById(R.id.img_back).setOnClickListener(this);
		TextView txtAction = (TextView) findViewById(R.id.txt_action);
		txtAction.setVisibility(View.GONE);

		cityCode = getIntent().getStringExtra("city_code");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.img_back:
				Intent intent = new Intent();
				intent.putExtra("admin_area", "回龙观新村");
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_city);

		presenter = new ProfileManager(handler);
		initViews();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler cleared before the presenter is released,
        // so messages already queued are not handled after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        presenter.release();
    }
}
