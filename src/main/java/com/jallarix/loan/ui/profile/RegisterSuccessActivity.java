/*
 * Screen shown after registration, with a guide button, a banner and an apply button. initViews
 * shows the guide button only for a non-empty howto_url extra. It shows the banner when
 * bottom_img_url or bottom_jump_url is set, and loads the image only when one is given. The apply
 * button passes orderInfo to jumpToProduct. If orderInfo is null, jumpToProduct shows loading and
 * queries OrderRequestHandler, which was built with this activity's handler. Otherwise it opens a
 * product list or one product's detail page.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.home.OrderForwardInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.home.ProductListActivity;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bannerImage;

    private Button guideButton;

    /**
     * banner_default is shown while loading and for an empty URI. Images are cached in memory and
     * on disk, the 0 ms fade shows them at once, and EXACTLY scaling is used.
     */
    private DisplayImageOptions imageOptions =  new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.banner_default)
            .showImageOnLoading(R.mipmap.banner_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();


    private View rootView;

    private String bottomJumpUrl;


    private OrderRequestHandler presenter;

    private Handler handler = new RegisterSuccessHandler(this);

    /**
     * While this is null, an apply tap takes the query branch of jumpToProduct instead of opening
     * a product page.
     */
    OrderForwardInfo orderInfo;

    void jumpToProduct(OrderForwardInfo data) {
        if (data == null) {
            showLoading();
            // The query is tagged with this class's fully qualified name.
            presenter.queryOrderForward(getClass().getName());
        } else {
            Intent intent;
            // A null or empty productId opens ProductListActivity with the type and name. Any
            // other id opens ProductDetailActivity for that product. For example, productId ""
            // leads to the list.
            if (TextUtils.isEmpty(data.productId)) {
                intent = new Intent(getApplicationContext(), ProductListActivity.class);
                intent.putExtra("type", data.type);
                intent.putExtra("name", data.name);
            } else {
                intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("product_id", data.productId);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        }
    }

    private void initViews() {
        showTitle("注册成功");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.register_success_product_apply_btn).setOnClickListener(this);

        bannerImage = (ImageView) findViewById(R.id.register_success_banner);
        guideButton = (Button) findViewById(R.id.register_success_guide_btn);
        guideButton.setOnClickListener(this);
        bannerImage.setOnClickListener(this);

        // Both start INVISIBLE, keeping their space in the layout, and only the checks below make
        // them visible.
        guideButton.setVisibility(View.INVISIBLE);
        bannerImage.setVisibility(View.INVISIBLE);

        if (getIntent().hasExtra("howto_url") && !TextUtils.isEmpty(getIntent().getStringExtra("howto_url"))) {
            guideButton.setVisibility(View.VISIBLE);
        }

        String bottomImageUrl = getIntent().getStringExtra("bottom_img_url");
        bottomJumpUrl = getIntent().getStringExtra("bottom_jump_url");

        // With neither URL the banner stays hidden. With only a jump URL it is shown, but no image
        // is loaded into it here.
        if (TextUtils.isEmpty(bottomImageUrl) && TextUtils.isEmpty(bottomJumpUrl)) {
            bannerImage.setVisibility(View.INVISIBLE);
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bottomImageUrl)) {
                ImageLoader.getInstance().displayImage(bottomImageUrl, bannerImage, imageOptions, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.register_success_product_apply_btn:
                jumpToProduct(orderInfo);
                break;
            case R.id.register_success_guide_btn:
                // howto_url is read from the intent again on each tap, the same value that made
                // the button visible.
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", getIntent().getStringExtra("howto_url")));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            case R.id.register_success_banner:
                // A banner tap does nothing when there is no jump URL, as when only an image URL
                // was passed.
                if (!TextUtils.isEmpty(bottomJumpUrl)) {
                    startActivity(new Intent(this, H5Activity.class).putExtra("url", bottomJumpUrl));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register_success, null);
        setContentView(rootView);
        initViews();
        // Created after initViews, which does not use it; the apply button needs it on
        // first tap.
        presenter = new OrderRequestHandler(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // Queued handler messages are removed before the handler is dropped, so none of them run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
