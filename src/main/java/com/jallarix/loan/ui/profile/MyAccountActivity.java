/*
 * Account and security screen: shows the avatar, the user name and the real-name status, starts
 * the screens that change them, and handles logout. refreshProfile redraws from the ProfileManager
 * user info on every onResume. An avatar change runs showAvatarPicker, then onOptionClick, then a
 * TakePhoto capture or gallery pick with crop and compression; takeSuccess then uploads the temp
 * file through CommonPresenter. Both managers report to a handler bound to this activity.
 * TakePhoto receives onCreate, onActivityResult and state saving, and finishing returns RESULT_OK
 * when the nickname changed.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.option.sheet.OptionSheet;
import com.option.sheet.OptionSheetListener;
import com.tencent.stat.StatService;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.model.profile.VerifyInfo;
import com.jallarix.loan.net.RequestManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.RoundedImageView;

import java.io.File;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, OptionSheetListener,
        TakePhoto.TakeResultListener {
    private TextView nicknameText;
    private TextView realNameText;
    private TextView phoneText;
    private Button logoutButton;

    private RelativeLayout phoneItem;
    private RelativeLayout realNameItem;
    private RelativeLayout passwordItem;
    private RelativeLayout headItem;
    private View nicknameItem;
    RoundedImageView avatarView;

    /**
     * Uses the banner placeholder while loading and for empty urls, caches in memory and on disk,
     * and fades in with duration 0, so the image appears at once.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.banner_default).showImageOnLoading(R.mipmap.banner_default)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Set when the nickname screen returns RESULT_OK and sent back as this activity's result.
     */
    boolean nicknameChanged;

    private ProfileManager userManager;
    /**
     * Tag passed with each upload so the presenter can tell this screen's requests apart.
     */
    private String tag = "MyAccountActivity";
    private Handler handler = new MyAccountHandler(this);
    private CommonPresenter uploader;

    private void initViews() {
        showTitle("账号与安全");

        headItem = (RelativeLayout) findViewById(R.id.my_account_head_item);
        headItem.setOnClickListener(this);

        nicknameItem = findViewById(R.id.my_account_nickname_item);
        nicknameItem.setOnClickListener(this);

        phoneItem = (RelativeLayout) findViewById(R.id.my_account_phone_item);
        phoneItem.setOnClickListener(this);

        realNameItem = (RelativeLayout) findViewById(R.id.real_name_auth_item);
        realNameItem.setOnClickListener(this);

        passwordItem = (RelativeLayout) findViewById(R.id.my_account_password_item);
        passwordItem.setOnClickListener(this);

        avatarView = (RoundedImageView) findViewById(R.id.my_account_head_iv);
        logoutButton = (Button) findViewById(R.id.my_account_logout_btn);
        logoutButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        realNameText = (TextView) findViewById(R.id.real_name_auth_tv);
        phoneText = (TextView) findViewById(R.id.my_account_phone_tv);
        phoneText.setText(getResources().getString(R.string.laa_ama_modify));

        nicknameText = (TextView) findViewById(R.id.my_account_nickname_tv);
    }

    final void refreshProfile() {
        updateNickname();

        UserInfo userInfo = userManager.getUserInfo();
        // The avatar reloads only when an icon url exists; otherwise the view keeps its current
        // image.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.icon)) {
            ImageLoader.getInstance().displayImage(userInfo.icon, avatarView,
                    displayOptions, null);
        }

        // The colour is reset before each status check. This runs on every resume, so an earlier
        // grey must not carry over.
        realNameText.setTextColor(Color.parseColor("#fe6246"));
        if (null != userInfo && null != userInfo.verify_info) {
            if (!TextUtils.isEmpty(userInfo.verify_info.desc)) {
                realNameText.setText(userInfo.verify_info.desc);
            } else {
                realNameText.setText("去认证");
            }
            if (!TextUtils.isEmpty(userInfo.verify_info.identityCardAuditStatus)) {
                // Status codes "4", "6" and "7" turn the text grey. Any other value, including
                // unknown ones, stays orange.
                switch (userInfo.verify_info.identityCardAuditStatus) {
                    case "4":
                    case "6":
                    case "7":
                        realNameText.setTextColor(Color.parseColor("#bcbcbc"));
                        break;
                    default:
                        break;
                }
            }
        } else {
            realNameText.setText("去认证");
        }
    }

    /**
     * Puts getUserName into the nickname row, cut to 10 characters plus "..." when longer. For
     * example, a 12-character name shows its first 10 characters and the ellipsis, while a
     * 10-character name is shown whole. Null or empty values are set as they are.
     */
    private void updateNickname() {
        String phone = userManager.getUserName();
        if(!TextUtils.isEmpty(phone) && phone.length() > 10){
            phone = phone.substring(0, 10) + "...";
        }

        nicknameText.setText(phone);
    }

    private void finishWithResult() {
        // The result must be set before finish to reach the caller.
        setResult(nicknameChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    private File avatarFile;
    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    private void showAvatarPicker() {
        // Fixed path under tempDir. takeSuccess uploads from the same path, so the two must stay
        // in step.
        avatarFile = new File(tempDir + "personicon.jpg");
        // Square 1:1 crop, with setWithOwnCrop(false) passed to TakePhoto.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compression limits given to TakePhoto: max size 1024 * 20 = 20480 and at most 256
        // pixels, enabled with the true flag below.
        compressConfig = new CompressConfig.Builder().setMaxSize(1024 * 20).setMaxPixel(256).create();
        getTakePhoto().onEnableCompress(compressConfig, true);
        OptionSheet.createBuilder(this, getSupportFragmentManager()).setCancelTitle("取消")
                .setOptionTitles("拍照", "从手机相册选取")
                .setCancelableOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onOptionClick(OptionSheet sheet, int index) {
        // avatarFile is set only by showAvatarPicker, which must run first. The parent directory
        // is created on demand.
        if (!avatarFile.getParentFile().exists()) {
            avatarFile.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(avatarFile);
        // The index follows the setOptionTitles order: 0 is the camera entry and 1 the gallery
        // entry.
        switch (index) {
            case 0: // 拍照
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
                break;
            case 1: // 从相册选择
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss(OptionSheet sheet, boolean cancelled) {

    }

    @Override
    public void takeSuccess(String result) {
        // The result string is ignored. The fixed temp file is uploaded with "1" as the first
        // argument, and a loading indicator waits for the handler's response.
        uploader.uploadPic("1", new File(tempDir + "personicon.jpg"), tag);
        showLoading();
    }

    @Override
    public void takeFail(String msg) {

    }

    @Override
    public void takeCancel() {

    }

    private TakePhoto takePhoto;

    /**
     * Built once, when the class loads, from the external storage root.
     */
    public static final String tempDir = Environment.getExternalStorageDirectory()
            + "/cache/data/.temp/";

    /**
     * Created lazily and reused, so every lifecycle forward reaches the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, whatever the request code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        // Returning from request code 8866 while still logged out closes the screen.
        if (8866 == requestCode && !userManager.isLoggedIn()) {
            finishWithAnimation(false);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 4 comes from the real-name item. A successful return shows a loader
                // and asks userManager to reload the profile.
                case 4: {
                    showLoading();
                    userManager.loadUserProfile();
                }
                break;
                default:
                    break;
            }

            // Request code 11 is the nickname editor. A successful return redraws the row and
            // records the change for this screen's result.
            if (11 == requestCode) {
                updateNickname();
                nicknameChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result first so the back press carries it.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finishWithResult();
                break;
            case R.id.my_account_head_item: {
                showAvatarPicker();
            }
            break;
            case R.id.my_account_nickname_item: {
                startActivityForResult(new Intent(this, ModifyNicknameActivity.class),
                        11);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
            break;
            case R.id.real_name_auth_item: {
                UserInfo userInfo = userManager.getUserInfo();
                // Nothing opens when user info or verify_info is missing. With an audit status,
                // VerifyInfo chooses the intent and may return null; without one, the ID card
                // upload screen opens.
                if (null != userInfo && null != userInfo.verify_info) {
                    Intent verifyIntent = null;
                    if (!TextUtils.isEmpty(userInfo.verify_info.identityCardAuditStatus)) {
                        verifyIntent = VerifyInfo.getVerifyIntent(this, userInfo.verify_info.identityCardAuditStatus);
                    } else {
                        verifyIntent = new Intent(this, UploadIDCardActivity.class);
                    }
                    if (null != verifyIntent) {
                        startActivityForResult(verifyIntent, 4);
                    }
                }
            }
            break;
            case R.id.my_account_phone_item: {
                startActivity(new Intent(this, ChangePhoneFirstActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
            break;
            case R.id.my_account_password_item: {
                startActivity(new Intent(this, PasswordManageActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
            break;
            case R.id.my_account_logout_btn:
                // 退出账号点击统计
                StatService.trackCustomEvent(this, "login_logoutBtnClick", "头像-退出账号");
                // Logout clears the session and the cache, then drops the cookies for the host of
                // AppConfig.baseUrl and broadcasts "broadcast_logout".
                userManager.resetSession();
                userManager.clearSession();
                userManager.clearCache();
                RequestManager.getInstance().setCookies(Uri.parse(AppConfig.baseUrl).getHost(), null);
                sendBroadcast(new Intent("broadcast_logout"));

                // 退出登录后重新提交个推 clientid
                String cid = PushManager.getInstance().getClientid(getApplicationContext());
                Log.d("PushReceiver", "logout clientid:" + cid);
                userManager.setPushToken(cid);

                showToast("退出成功");

                // Uses the same nicknameChanged result as the back button.
                finishWithResult();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is given the saved bundle before the activity's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        userManager = new ProfileManager(handler);
        uploader = new CommonPresenter(handler);
        initViews();
        // The views are built first, so the text views exist when onResume calls refreshProfile,
        // even while login is shown.
        if (!userManager.isLoggedIn())
            openLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler nulled before the managers are released, so
        // late responses do not reach the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        userManager.release();
        uploader.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshProfile();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both save overloads forward to TakePhoto, so its state is saved whichever one the system
        // calls.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
