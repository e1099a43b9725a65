/*
 * Complaint form for an order. On submit the text is checked, then the trimmed text is sent
 * through OrderRequestHandler with the session user id and the intent's order_id; replies go to
 * OrderComplainHandler. A ComplainTextWatcher is attached to the edit box, and onDestroy releases
 * both helpers and drops them.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

public class OrderComplainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag sent with the submit request.
     */
    private static final String logTag = OrderComplainActivity.class.getSimpleName();
    RelativeLayout contentLayout;
    TextView lengthText, limitText;
    /**
     * Limit checked on submit against the untrimmed text.
     */
    int maxLength = 200;
    protected Handler handler = new OrderComplainHandler(this);
    private OrderRequestHandler orderRequest;
    private String orderId;
    private EditText contentEdit;
    private ProfileManager orderSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complain);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        initViews();
        initData();
    }

    private void initViews() {
        showTitleRes(R.string.title_activity_complain);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rlayout_content);
        lengthText = (TextView) findViewById(R.id.txt_content_lenght);
        limitText = (TextView) findViewById(R.id.tv_limits);

        contentEdit.addTextChangedListener(new ComplainTextWatcher(this));
    }

    private void initData() {
        orderRequest = new OrderRequestHandler(handler);
        // Built with null; it supplies the user id that is read at submit time.
        orderSession = new ProfileManager(null);
        // Null when the intent has no order_id, and sent as is.
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderRequest.release();
        orderSession.release();
        orderRequest = null;
        orderSession = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                // Worked example: 198 characters plus three trailing spaces count as 201, which is
                // over 200, so the text is rejected even though the 198 trimmed characters would
                // fit.
                String content = contentEdit.getText().toString();
                // The length check uses the untrimmed text, while the request sends the trimmed text.
                // Whitespace-only input fails the empty check, which uses the trimmed text.
                if(TextUtils.isEmpty(content.trim())){
                    showToast("投诉内容不能为空");
                } else if(content.length() > maxLength){
                    showToast("内容已达到字数限制哦");
                } else {
                    showLoading();
                    orderRequest.queryItems(orderSession.getUserId(), orderId, contentEdit.getText()
                            .toString().trim(), logTag);
                }
                break;
        }
    }

}
