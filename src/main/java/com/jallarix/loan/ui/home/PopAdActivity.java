/*
 * Full-screen pop-up advertisement built from a PopAd passed in the "popad" intent extra. The
 * activity closes at once unless the ad has a picture or a redirect URL. The image is sized from
 * the screen width, and a display report of type 1 is sent when the views are set up. Tapping an
 * http URL opens it in H5Activity and sends a click report of type 2. Tapping an ad without one,
 * or the close view, dismisses the pop-up with a slide down.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.PopAd;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.ReportUtil;

/**
 * 浮层广告页面
 */
public class PopAdActivity extends BaseActivity implements View.OnClickListener{

    private PopAd popAd;

    private ImageView adImageView;

    /**
     * The default image covers loading, an empty URI and failure alike. Images are cached in
     * memory and on disk, FadeInBitmapDisplayer(0) uses a zero-length fade, and EXACTLY scales to
     * the target size.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.pop_ad_default)
            .showImageForEmptyUri(R.mipmap.pop_ad_default)
            .showImageOnFail(R.mipmap.pop_ad_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 初始化广告视图，加载图片并上报展示
     */
    private void initViews() {
        findViewById(R.id.close).setOnClickListener(this);
        adImageView = (ImageView) findViewById(R.id.image_ad);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Width minus 80 raw pixels on each side. Example: 1080 px gives 920 px wide and 920*79/59
        // = 1231 px tall after integer division.
        int imgWidth = width - 80*2;
        ViewGroup.LayoutParams params = adImageView.getLayoutParams();
        params.width = imgWidth;
        params.height = imgWidth * 79/59;
        adImageView.setOnClickListener(this);
        // If pic is empty, showImageForEmptyUri displays the default image.
        ImageLoader.getInstance().displayImage(popAd.pic, adImageView, displayOptions, null);
        // Type "1" is reported as soon as the views are built; a tap on an http link later reports
        // type "2" for the same ad.
        ReportUtil.reportPositionClick(popAd.id, popAd.position, popAd.redirect_url, String.valueOf(1));
    }

    @Override
    protected Drawable getTitleBackground() {
        // Returning null gives this pop-up no title background.
        return null;
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation(false);
        // Slides the pop-up out to the bottom instead of the default exit animation.
        overridePendingTransition(R.anim.out_staying, R.anim.out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finishWithAnimation(false);
                overridePendingTransition(R.anim.out_staying, R.anim.out_to_bottom);
                break;
            case R.id.image_ad:
                // The URL is trimmed before the prefix test, so leading spaces are allowed, and
                // "http" also matches https links.
                if(TextUtils.isEmpty(popAd.redirect_url) || !popAd.redirect_url.trim().startsWith("http")) {
                    finishWithAnimation(false);
                    overridePendingTransition(R.anim.out_staying, R.anim.out_to_bottom);
                } else {
                    Intent intent = new Intent(getApplicationContext(), H5Activity.class);
                    intent.putExtra("url", popAd.redirect_url);
                    intent.putExtra("isShare", true);
                    intent.putExtra("share_report", ReportUtil.newShareBean("", popAd.redirect_url, "弹屏", 0));
                    startActivity(intent);
                    finishWithAnimation(false);
                    // The web page slides in from the right while this pop-up drops to the bottom.
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_bottom);
                    ReportUtil.reportPositionClick(popAd.id, popAd.position, popAd.redirect_url, String.valueOf(2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pop_ad);
        setSwipeBackEnabled(false);
        popAd = (PopAd) getIntent().getSerializableExtra("popad");

        // A missing extra, or an ad with neither a picture nor a URL, finishes the activity
        // without building any views.
        if(popAd != null && (!TextUtils.isEmpty(popAd.pic) || !TextUtils.isEmpty(popAd.redirect_url))) {
            initViews();
        } else {
            finishWithAnimation(false);
        }
    }
}
