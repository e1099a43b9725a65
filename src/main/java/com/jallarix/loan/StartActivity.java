/*
 * Splash screen shown at launch. onCreate asks CommonPresenter for a banner and posts message 1
 * after 3000 ms, both on timeoutHandler. startNextScreen, guarded by navigated, starts exactly one
 * next screen. On the first run of a version it goes to GuideActivity and records the version;
 * otherwise it routes by city the same way GuideActivity does. Tapping the ad runs an action from
 * the BannerInfo tag, and onDestroy releases the presenter and clears the handler.
 */
package com.jallarix.loan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.analytics.PreferenceStore;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.home.BannerInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.ChooseCityActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.util.PopAdManager;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAG doubles as the request tag passed to getBanner.
     */
    public static final String TAG = StartActivity.class.getSimpleName();

    ImageView adImage;
    // 跳过广告图的按钮
    private ImageButton skipButton;
    private PreferenceStore preferences;
    private CommonPresenter statsTracker;
    private Context context;

    // 标记是否已经跳转了
    private boolean navigated = false;
    // 超时处理器
    private Handler timeoutHandler = new StartMessageHandler(this);

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    /**
     * Images are cached on disk, and a fade duration of 0 shows them at once. Each call also
     * reports the URL.
     */
    void loadAdImage(String url) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        b.cacheOnDisk(true);
        b.displayer(new FadeInBitmapDisplayer(0));
        DisplayImageOptions options = b.build();
        ImageLoader.getInstance().displayImage(url, adImage, options);
        ReportUtil.reportLinkOpen(url);
    }

    /**
     * This only starts the next activity. Callers decide whether to finish. The flag makes
     * repeated calls from the skip button, a tap or a timeout do nothing.
     */
    private void startNextScreen() {
        if (navigated) {
            return;
        }
        navigated = true;

        Intent intent;
        String cacheVer = preferences.getString("pre_version", "");
        // On a fresh install the stored value is "", which never equals versionName, so the guide
        // is shown.
        if (AppUtils.versionName.equals(cacheVer)) {
            if (City.getCity(getApplicationContext()) != null) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            } else if (YztApplication.currentCity != null && "1".equals(YztApplication.currentCity.isSupport)) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                City.saveCity(getApplicationContext(), YztApplication.currentCity);
            } else {
                // 当前城市不存在、获取的定位失败或者定位得到的城市未开放时跳到定位选择页面
                intent = new Intent(getApplicationContext(), ChooseCityActivity.class);
            }
        } else {
            // The commit means the next launch of this version takes the city branch instead of
            // the guide.
            preferences.setString("pre_version", AppUtils.versionName);
            preferences.commit();
            intent = new Intent(getApplicationContext(), GuideActivity.class);
        }
        startActivity(intent);
    }

    final void skipAd() {
        startNextScreen();
        this.finish();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        boolean jump = true;
        Intent intent = null;
        // The tag must be a BannerInfo; if none is set, the click does nothing.
        BannerInfo banner = (BannerInfo) v.getTag();
        if (banner == null) {
            return;
        }
        // Actions are matched ignoring case. openUrl opens H5Activity with sharing on. openAppPage
        // routes through IntentRouter. openUrlWithBroswer opens a browser. showDialog, with
        // non-empty data, shows a dialog and does not navigate.
        if (!TextUtils.isEmpty(banner.action)) {
            if ("openUrl".equalsIgnoreCase(banner.action)) {
                if (!TextUtils.isEmpty(banner.extra_data)) {
                    intent = new Intent(context.getApplicationContext(), H5Activity.class);
                    intent.putExtra("url", banner.extra_data);
                    intent.putExtra("isShare", true);
                    intent.putExtra("share_report", ReportUtil.newShareBean(banner.title, banner.extra_data, "splash", 0));
                }
            } else if ("openAppPage".equalsIgnoreCase(banner.action)) {
                intent = IntentRouter.createIntent(context, banner.extra_data);
            } else if ("openUrlWithBroswer".equalsIgnoreCase(banner.action)) {
                if (!TextUtils.isEmpty(banner.extra_data)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.extra_data));
                }
            } else if ("showDialog".equalsIgnoreCase(banner.action) && !TextUtils.isEmpty(banner.extra_data)) {
                jump = false;
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle(banner.title);
                dialog.setMessage(banner.extra_data);
                dialog.setCenterButton("确定", new StartDismissClickListener(this, dialog));
                dialog.show();
            }
        }
        if (jump) {
            if (intent != null) {
                // The pending 3-second message is cancelled first so it cannot navigate again. The
                // next screen is started before the banner target, so the target sits on top of it
                // and Back returns to the main flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                timeoutHandler.removeCallbacksAndMessages(null);
                startNextScreen();
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                }
                this.finish();
            } else {
                // An unknown action, or empty extra_data, leaves intent null. In that case only
                // the banner's alert is shown, if it has one.
                if (!TextUtils.isEmpty(banner.alert)) {
                    Toast.makeText(context, banner.alert, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        setContentView(R.layout.activity_start);
        adImage = (ImageView) findViewById(R.id.img_ad);
        skipButton = (ImageButton) findViewById(R.id.ibtn_skip);
        skipButton.setOnClickListener(new StartNextClickListener(this));

        // 设置获取banner的handler
        statsTracker = new CommonPresenter(timeoutHandler);
        statsTracker.getBanner(TAG);
        preferences = SharedPrefManager.getInstance();
        setSwipeBackEnabled(false);
        // 启动3秒倒计时
        timeoutHandler.sendEmptyMessageDelayed(1, 3000);
        adImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        statsTracker.release();
        // 取消所有回调和消息
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取弹窗广告
        PopAdManager.getInstance().requestPopAd(null, null);
    }
}
