/*
 * First step of password recovery. It reads a phone number, checks it locally, shows loading and
 * passes the number to ProfileManager.fetchById. onDestroy releases the presenter and then drops
 * the handler's queued messages.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

/**
 * 找回密码
 */
public class RetrievePasswordFirstActivity extends BaseActivity implements View.OnClickListener {

    private View contentView;
    private TextView nextButton;
    private ImageView backButton;
    private EditText phoneEt;

    /**
     * Package-private, as are phone and presenter, so other classes in this package can read and
     * change them.
     */
    boolean submitted = false;
    /**
     * Set from the input every time Next is tapped, before validation, so it can hold a number
     * that then fails the checks.
     */
    String phone;

    ProfileManager presenter;
    private Handler handler = new RetrievePasswordFirstHandler(this);

    private void initViews() {
        nextButton = (TextView) findViewById(R.id.retrieve_password_first_next);
        backButton = (ImageView) findViewById(R.id.retrieve_password_first_back);
        phoneEt = (EditText) findViewById(R.id.retrieve_password_first_phone);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    @Override
    protected void setStatusBarPadding(int padding) {
        // Adds padding to the existing top padding and keeps the other sides. For example, a top
        // of 10 with padding 24 becomes 34, and a second call would add the 24 again.
        contentView.setPadding(contentView.getPaddingLeft(),
                contentView.getPaddingTop() + padding,
                contentView.getPaddingRight(),
                contentView.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_password_first_back:
                finish();
                break;
            case R.id.retrieve_password_first_next:
                phone = phoneEt.getText().toString();
                // An empty field and a number that AppUtils.isPhoneNumber rejects each get their
                // own toast, and both stop before any request is made.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (!AppUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号");
                    break;
                }

                // Loading is shown before the request starts.
                showLoading();
                presenter.fetchById(phone);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(this).inflate(R.layout.activity_retrieve_password_first, null);
        setContentView(contentView);

        // The presenter gets this screen's handler and must exist before initViews wires
        // the clicks that call it.
        presenter = new ProfileManager(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // Queued messages are removed and the field nulled after the presenter is released, so
        // nothing left in the queue runs against this destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
