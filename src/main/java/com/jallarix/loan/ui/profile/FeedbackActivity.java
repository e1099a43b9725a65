/*
 * Collects a suggestion and a contact, validates them in onClick, then submits them with
 * ProfileManager.submitFeedback and shows a loading state; FeedbackHandler receives the reply.
 * When logged in, the contact field is prefilled with the stored phone number, and
 * FeedbackTextWatcher is attached to the suggestion field.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText suggestInput;
	private EditText contactInput;
	private Button commitButton;
	RelativeLayout contentLayout;
	
	TextView lengthText, limitText;
	/**
	 * Upper bound on suggestion length, checked in onClick before submitting.
	 */
	int maxLength = 200;

	private ProfileManager requester;
	private Handler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		requester = new ProfileManager(handler);

		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requester.release();
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	private void initViews() {
		showTitle("意见反馈");
		commitButton = (Button) findViewById(R.id.feedback_commit);
		suggestInput = (EditText) findViewById(R.id.feedback_suggest);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
		
		contentLayout = (RelativeLayout) findViewById(R.id.rlayout_content);
		lengthText = (TextView) findViewById(R.id.txt_content_lenght);
		limitText=(TextView) findViewById(R.id.tv_limits);
		
		commitButton.setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		
		// Prefills only when a session exists and a phone is stored; the field stays editable.
		if (requester.isLoggedIn()&&!TextUtils.isEmpty(requester.getPhone()))
			contactInput.setText(requester.getPhone());
		
		suggestInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.feedback_commit:
			String suggest = suggestInput.getText().toString();
			String contact = contactInput.getText().toString();
			// Checks run in order, so only the first problem is reported: empty suggestion, then
			// more than maxLength (201 characters fails, 200 passes), then empty contact.
			if (TextUtils.isEmpty(suggest))
				showToast("请写下您的宝贵意见或建议");
			else if (suggest.length()>maxLength){
				showToast("内容已达到字数限制哦");
			}
			else if (TextUtils.isEmpty(contact))
				showToast("请留下您的联系方式");
			else {
				// The statistics event is recorded only for submissions that passed validation,
				// just before the request.
				StatService.trackCustomEvent(FeedbackActivity.this,
						"feedback_commitBtnClick", "反馈－点击提交");
				requester.submitFeedback(suggest, contact);
				showLoading();
			}
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
}
