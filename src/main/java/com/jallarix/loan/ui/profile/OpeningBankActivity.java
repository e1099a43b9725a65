/*
 * Shows a list of banks for the user to pick the account-opening bank, with loading and error
 * layouts around the list. onCreate builds the ProfileManager with this activity's handler and
 * then runs initViews. initViews wires the list, the adapter over bankList, the click and retry
 * listeners and a footer hint that cannot be selected, and ends by calling loadBanks. loadBanks
 * asks the presenter for the bank list, and onResume asks again whenever the error layout is
 * showing.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.OpeningBankInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户银行选择
 */
public class OpeningBankActivity extends BaseActivity {

    ErrorLayout errorLayout;

    LoadingLayout loadingLayout;

    private ListView listView;

    OpeningBankAdapter adapter;

    List<OpeningBankInfo> bankList;

    private Handler handler = new OpeningBankHandler(this);

    private ProfileManager presenter;

    private void initViews() {
        showTitle("选择开户银行");
        listView = (ListView) findViewById(R.id.list_view);
        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        errorLayout.setFixActionLisener(new RetryClickListener(this));
        // bankList is the list the adapter is built with, and loadBanks checks its size to decide
        // whether the loading layout is needed.
        bankList = new ArrayList<OpeningBankInfo>();
        adapter = new OpeningBankAdapter(this, bankList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankItemClickListener(this));
        findViewById(R.id.img_back).setOnClickListener(new CancelClickListener(this));

        // 更多银行正在接入中的提示
        TextView hint = new TextView(getApplicationContext());
        hint.setText("更多银行正在接入中...");
        hint.setTextSize(13);
        hint.setTextColor(Color.parseColor("#6d6d6d"));
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        hint.setPadding(padding, padding, padding, padding);
        // Passing false as isSelectable keeps the hint footer from reacting to taps like a bank
        // row, and the null data object means it carries no item.
        listView.addFooterView(hint, null, false);

        // getStringExtra gives null when no bank_code extra was passed, and that value goes to the
        // adapter as its keyword.
        adapter.setKeyword(getIntent().getStringExtra("bank_code"));
        loadBanks();
    }

    final void loadBanks() {
        // The loading layout appears only while the list is empty, so a reload over banks already
        // shown does not cover them.
        if (bankList.size() == 0) {
            loadingLayout.show();
        }
        presenter.loadBankList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_bank);
        // Must exist before initViews, which calls loadBanks and so
        // presenter.loadBankList().
        presenter = new ProfileManager(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen while the error layout is visible hides it and retries the
        // load, so a failed request is tried again without the retry action.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            loadBanks();
        }
    }
}
