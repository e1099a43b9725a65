/*
 * Hosts a three-step loan application, one fragment per step, inside a single container.
 * onResult(requester, step, data) moves between steps. It creates each step's fragment on first
 * use, hides the requester's fragment, and shows the target. A new application begins directly at
 * step 0. Editing an existing order starts a detail request instead, and its reply flows back
 * through the Handler. Back from step 1 returns to step 0 unless that fragment intercepts it; back
 * from any other step leaves the activity.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

public class ProductApplyActivity extends BaseActivity implements ResultCallback {

    /**
     * 类名，作为请求标签
     */
    private String TAG = "ProductApplyActivity";

    private String orderId;

    private String productId;

    /**
     * Indexed by step number, 0 to 2. Each fragment is created once, then only shown or hidden
     * afterwards.
     */
    private BaseApplyFragment[] stepFragments = new BaseApplyFragment[3];

    private FragmentManager fragmentManager;

    /**
     * -1 until a step has been shown; updateView and onBackPressed both read it.
     */
    int currentStep = -1;

    /**
     * Set true when the detail request starts; updateView shows the error page only while it is
     * false.
     */
    boolean requesting = false;

    ErrorLayout errorLayout;

    LoadingLayout loadingLayout;

    /**
     * Handed to the step 0 and step 1 fragments when they are created. For a new application step
     * 0 is built in onCreate, when this is still null.
     */
    OrderDetailInfo orderDetail;

    private OrderRequestHandler orderPresenter;

    private CommonPresenter productPresenter;

    private Handler handler = new ProductApplyHandler(this);

    /**
     * 加载订单详情
     */
    final void loadOrderDetail() {
        // A new application has no order to load, so no request is made and the loading view is
        // not shown.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        requesting = true;
        loadingLayout.show();
        orderPresenter.getOrderDetail(orderId, TAG);
    }

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new ProductApplyBackListener(this));
        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        errorLayout.setFixActionLisener(new ProductApplyCloseListener(this));
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
    }

    @Override
    public void onResult(int requester, int step, Bundle data) {

        // A step outside 0 to 2 is ignored, leaving both the fragments and currentStep unchanged.
        if (step >= 0 && step < 3) {

            currentStep = step;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle arguments = new Bundle();
            arguments.putString("productId", productId);

            // Only the first visit builds the fragment, so it receives the orderDetail current at
            // that moment.
            if (stepFragments[step] == null) {
                switch (step) {
                    case 0:
                        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
                        personalInfoFragment.initialize(step, orderDetail);
                        personalInfoFragment.setArguments(arguments);
                        stepFragments[step] = personalInfoFragment;
                        break;
                    case 1:
                        PropertyInfoFragment propertyInfoFragment = new PropertyInfoFragment();
                        propertyInfoFragment.setOrderInfo(step, orderDetail);
                        propertyInfoFragment.setArguments(arguments);
                        stepFragments[step] = propertyInfoFragment;
                        break;
                    case 2:
                        ProductApplyCompleteFragment completeFragment = new ProductApplyCompleteFragment();
                        completeFragment.setStep(step);
                        stepFragments[step] = completeFragment;
                        break;
                    default:
                        break;
                }

                // New fragments are added to the container; existing ones are only shown in the
                // same transaction.
                transaction.add(R.id.container, stepFragments[step]);
                stepFragments[step].setCallback(this);
            }

            // A requester of -1, as on the first call from onCreate, skips the animation and hides
            // nothing.
            if (requester >= 0 && requester < 3) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                // Example: forward from 0 to 1 uses in_from_right. Back from 1 to 0 has requester
                // 1 > step 0, so out_staying and out_to_right are used.
                if (requester > step) {
                    transaction.setCustomAnimations(R.anim.out_staying, R.anim.out_to_right);
                } else {
                    transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_staying);
                }

                // The previous step is hidden rather than removed, so its fragment and entered
                // data stay in place.
                transaction.hide(stepFragments[requester]);
            }

            // setBundle runs before the transaction is committed. data may be null, as on back
            // navigation and on the first step.
            stepFragments[step].setBundle(data);
            transaction.show(stepFragments[step]).commit();
        }
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Runs after each detail response: when an order is being modified and its detail could not
     * be loaded (no step shown yet), the error page shows.
     */
    final void updateView() {
        if (!requesting && currentStep == -1 && !TextUtils.isEmpty(orderId)) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible loading view without changing the step.
        if (isLoading()) {
            hideLoading();
        } else {
            if (currentStep == 0) {
                super.onBackPressed();
            } else if (currentStep == 1) {
                // On step 1, back calls onResult(1, 0, null), which hides step 1 and shows step 0
                // with no bundle.
                if (!stepFragments[currentStep].shouldInterceptBack()) {
                    onResult(currentStep, currentStep - 1, null);
                }
            } else {
                // Steps 2 and -1, like step 0, leave the activity.
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_apply);
        showTitle("抵押贷款申请");
        // Must be set before the first onResult below.
        fragmentManager = getSupportFragmentManager();
        orderPresenter = new OrderRequestHandler(handler);
        productPresenter = new CommonPresenter(handler);
        setSwipeBackEnabled(false);
        orderId = getIntent().getStringExtra("order_id");
        productId = getIntent().getStringExtra("productId");
        if (TextUtils.isEmpty(productId)) {
            // The product id may arrive under either "productId" or "product_id"; the first is
            // preferred.
            productId = getIntent().getStringExtra("product_id");
        }
        initViews();
        if (TextUtils.isEmpty(orderId)) {
            // For a new order, step 0 is shown straight away with requester -1, so nothing is
            // hidden or animated.
            onResult(-1, 0, null);
            ((TextView) findViewById(R.id.txt_title)).setText("产品申请");
        } else {
            ((TextView) findViewById(R.id.txt_title)).setText("修改订单");
        }
        // For a new order this returns at once, because orderId is empty.
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before super.onDestroy.
        productPresenter.release();
        orderPresenter.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning while the error page shows hides it and repeats the detail request.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            loadOrderDetail();
        }
    }
}
