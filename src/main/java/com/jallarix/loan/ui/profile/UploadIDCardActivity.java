/*
 * Lets the user photograph both sides of an id card and upload them. Tapping either image shows
 * loading and runs a LicenseCheckTask on a new thread. A result with request code 1000 hands the
 * idcardImg bytes to an ImageSaveTask on another thread, with side 0 meaning front. Submit needs
 * both frontFile and backFile and sends them through CommonPresenter.uploadIdCard. A result with
 * request code 1001 updates the cached user, broadcasts action.verify.finish and closes with
 * RESULT_OK. Both presenters share one handler, which onDestroy clears before releasing them.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

import java.io.File;

/**
 * 上传身份证
 */
public class UploadIDCardActivity extends BaseActivity implements View.OnClickListener {

    private CommonPresenter uploader;
    ProfileManager presenter;

    ImageView frontImg;
    ImageView backImg;

    /**
     * Package-private so other classes in this package can set them. Submit refuses while either
     * one is null.
     */
    File frontFile;
    File backFile;

    private String TAG = "UploadIDCardActivity";
    /**
     * Set from the verify intent extra. It only chooses the submit label: 提交 when true, 自动识别
     * otherwise.
     */
    boolean isVerifyMode = false;
    Handler handler = new UploadIDCardHandler(this);

    // sizes the image to the screen width minus 15dp margins, keeping a 688:426 ratio
    private void applyTranslucentStatusBar(View imageView) {
        // For example, a screen 1080px wide at density 3 turns 15dp into 45px, giving a width of
        // 990. The int cast comes before the multiply, so the height is 990*426/688 in integer
        // math, which is 612.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        float paddingPixel = AppUtils.getScreenWidth(getApplicationContext());
        float paddingDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        paddingPixel = paddingPixel - 2 * paddingDp;
        params.width = (int) paddingPixel;
        params.height = (int) paddingPixel * 426 / 688;

        imageView.setLayoutParams(params);
    }

    final void sendVerifyFinishBroadcast() {
        sendBroadcast(new Intent("action.verify.finish"));
    }

    private void initViews() {
        showTitle("上传身份证");

        findViewById(R.id.img_back).setOnClickListener(this);
        frontImg = (ImageView) findViewById(R.id.idcard_img_front);
        frontImg.setOnClickListener(this);
        applyTranslucentStatusBar(frontImg);

        backImg = (ImageView) findViewById(R.id.idcard_img_back);
        backImg.setOnClickListener(this);
        applyTranslucentStatusBar(backImg);

        TextView textView = (TextView) findViewById(R.id.auw_tv_submit);
        textView.setOnClickListener(this);

        if (isVerifyMode) {
            textView.setText("提交");
        } else {
            textView.setText("自动识别");
        }
    }

    /**
     * Each tap starts a fresh thread, so the UI thread does not wait on the task. isFront tells
     * the task which side was tapped.
     */
    private void captureIdCard(boolean isFront) {
        showLoading();
        new Thread(new LicenseCheckTask(this, isFront)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent ends handling here with nothing done, even on RESULT_OK.
        if (data != null) {
            if (resultCode != RESULT_OK) {
                // Only errcode 1 shows the camera message. Any other code, or a missing code (read
                // as 0), shows nothing.
                int intExtra = data.getIntExtra("errcode", 0);
                if (intExtra == 1) {
                    showToast("打开摄像头失败,请确认本机摄像头可用!");
                }
            } else {
                switch (requestCode) {
                    case 1000:
                        showLoading();
                        // A missing side reads as -1, and since only 0 means front, it is treated
                        // as the back.
                        int side = data.getIntExtra("side", -1);
                        new Thread(new ImageSaveTask(this, side == 0, data.getByteArrayExtra("idcardImg"))).start();

                        break;
                    case 1001:
                        // The cached user object is changed in place, only when both it and
                        // verify_info exist: tips are cleared and the status is set to "7".
                        if (presenter.getUserInfo() != null && presenter.getUserInfo().verify_info != null) {
                            presenter.getUserInfo().verify_info.verifyTips = null;
                            presenter.getUserInfo().verify_info.identityCardAuditStatus = "7";
                        }
                        // The broadcast, the result and finish run even when there was no user
                        // info to update.
                        sendVerifyFinishBroadcast();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.idcard_img_front:
                // 启动拍照
                captureIdCard(true);
                break;
            case R.id.idcard_img_back:
                captureIdCard(false);
                break;
            case R.id.auw_tv_submit:
                if (frontFile == null) {
                    showToast("请选择身份证正面照片");
                    break;
                }
                if (backFile == null) {
                    showToast("请选择身份证反面照片");
                    break;
                }
                showLoading();
                // The third argument is this activity's fully qualified class name.
                uploader.uploadIdCard(frontFile, backFile, getClass().getName());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_idcard);

        uploader = new CommonPresenter(handler);
        presenter = new ProfileManager(handler);

        // Read before initViews, because initViews uses it to pick the submit label.
        isVerifyMode = getIntent().getBooleanExtra("verify", false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped before both presenters are released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        uploader.release();
        presenter.release();
    }
}
