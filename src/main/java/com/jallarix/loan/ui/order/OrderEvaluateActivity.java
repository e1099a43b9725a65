/*
 * Rating screen for one order. It shows the order's name, state, commission, amount and period,
 * and collects a star level, optional text and chosen feedback tags for submission through
 * OrderRequestHandler, whose replies go to EvaluateHandler. The order comes from the intent's
 * serialized order, or is fetched by order_id when that is missing or has no id; with neither, the
 * screen shows a toast and finishes. Both back paths go through a confirm dialog instead of
 * closing directly.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.AutoLinearLayout;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.RatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = OrderEvaluateActivity.class.getSimpleName();
    /**
     * Groups by thousands with two decimals: 12345.6 prints as 12,345.60 and 0 as 0.00.
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("##,##0.00");
    protected Handler handler = new EvaluateHandler(this);

    public TextView nameText, stateText, amountText, timeLimitText, commissionText;

    RelativeLayout contentLayout;
    private EditText contentEdit;
    TextView lengthText, limitText;
    /**
     * Limit for the trimmed text on submit.
     */
    int maxLength = 80;
    /**
     * Starts at 0, and submit refuses any value of 0 or less, so a rating must be set above 0
     * first.
     */
    int starLevel;

    private AutoLinearLayout feedLayout;
    /**
     * Starts empty in initData and is sent with the rating as a JSON array of strings.
     */
    List<String> tagList;

    OrderInfo order;
    ConfirmDialog confirmDialog;
    ErrorLayout errorLayout;

    private OrderRequestHandler orderRequest;
    private ProfileManager orderSession;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        initViews();
        initData();
    }

    private void initViews() {
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rab_mark);
        contentLayout = (RelativeLayout) findViewById(R.id.rlayout_content);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        lengthText = (TextView) findViewById(R.id.txt_content_lenght);
        limitText = (TextView) findViewById(R.id.tv_limits);
        feedLayout = (AutoLinearLayout) findViewById(R.id.autoLayout_feed);

        showTitleRes(R.string.title_activity_evaluate);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        commissionText = (TextView) findViewById(R.id.commision);
        nameText = (TextView) findViewById(R.id.name);
        stateText = (TextView) findViewById(R.id.state);
        amountText = (TextView) findViewById(R.id.amount);
        timeLimitText = (TextView) findViewById(R.id.time_limit);

        ratingBar.setOnRatingChangeListener(new RatingSelectListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        errorLayout.setErrorMsg(getString(R.string.error_page_message_wifi));
        errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
        errorLayout.setFixActionLisener(new SubmitClickListener(this));
    }

    private void initData() {
        tagList = new ArrayList<>();
        orderRequest = new OrderRequestHandler(handler);
        orderSession = new ProfileManager(null);
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        // Fetching by id covers both a missing order extra and one whose order_id is empty.
        if (order == null || TextUtils.isEmpty(order.order_id)) {
            orderId = getIntent().getStringExtra("order_id");
            if (!TextUtils.isEmpty(orderId)) {
                loadOrderById();
            } else {
                showToast("未获取到订单信息!");
                // finish() does not stop onCreate; initData returns normally and the activity
                // closes afterwards.
                finish();
            }
        } else {
            showOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before teardown keeps the dialog's window from outliving the activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        orderRequest.release();
        orderSession.release();
        orderRequest = null;
        orderSession = null;
    }

    final void loadOrderById() {
        // Hides any earlier error page so a retry shows only the loading state.
        errorLayout.setVisibility(View.GONE);
        showLoading();
        orderRequest.queryOrderDetail(orderId, getClass().getName());
    }

    /**
     * 展示订单信息
     */
    final void showOrder() {
        // The tag request is sent before the fields are filled, and the loading indicator is shown
        // for it.
        orderRequest.queryStringList(logTag);
        showLoading();
        nameText.setText(order.loan_name);
        if (order.order_state != null) {
            stateText.setText(order.order_state.state);
        }

        commissionText.setText(decimalFormat.format(Float.valueOf(order.commission)));
        // The amount is divided by 10000 before formatting: 50000 shows as 5.00 and 125000 as
        // 12.50.
        amountText.setText(decimalFormat.format(Float.valueOf(order.loan_amount) / 10000));
        timeLimitText.setText(order.loan_periods);
    }

    /**
     * 提交评价结果
     */
    private void submitEvaluate() {
        if (starLevel <= 0) {
            showToast("服务星级必须选择");
        } else {
            String content = contentEdit.getText().toString().trim();
            // Empty text passes because the comment is optional; only non-empty text longer than
            // 80 characters after trimming is rejected, so 81 characters are refused.
            if (!TextUtils.isEmpty(content) && content.length() > maxLength) {
                showToast("评价内容超出限制字数");
            } else {
                showLoading();
                // The star level is sent as text, for example "4", and tagList is sent in its Gson
                // JSON form.
                orderRequest.queryRecord(order.order_id, orderSession.getUserId(), String.valueOf(starLevel),
                        content, new Gson().toJson(tagList), logTag);
            }
        }
    }

    void addTagViews(List<String> tags) {
        // Each call appends to feedLayout without removing earlier tag views.
        for (Object tag : tags) {
            // Inflating with feedLayout as the parent but attachToRoot false yields a detached
            // TextView. Its layout params are then replaced by FrameLayout params with 24 px side
            // margins and 20 px vertical margins.
            TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_evaluate,
                    feedLayout, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(24, 20, 24, 20);
            tagView.setLayoutParams(layoutParams);
            tagView.setText(tag.toString());
            // The tag string is also kept as the view's tag, where the view's TagClickListener can
            // read it.
            tagView.setTag(tag.toString());
            tagView.setOnClickListener(new TagClickListener(this));
            feedLayout.addView(tagView);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is created once and reused on later back presses.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle("提示");
            confirmDialog.setMessage("客官,确定离开了吗?小的再次跪求您的反馈");
            confirmDialog.setLeftButton("狠心离开", new CloseClickListener(this));
            confirmDialog.setRightButton("继续评价", new DismissPopupListener(this));
        }

        // super.onBackPressed is never called, so back only shows the dialog; leaving depends on
        // the CloseClickListener on its left button.
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                submitEvaluate();
                break;
        }
    }
}
