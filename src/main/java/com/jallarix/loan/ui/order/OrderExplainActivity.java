/*
 * Static explanation screen that shows activity_order_explain, gives the back view a
 * CloseExplainListener, and loads no data.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

public class OrderExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_explain);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new CloseExplainListener(this));
    }

}
