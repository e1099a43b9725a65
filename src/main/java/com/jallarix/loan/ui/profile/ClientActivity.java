/*
 * Shows the user's client list in a SwipeListView backed by ClientListAdapter, with an empty-state
 * view for when there is nothing to show. initViews builds the views and the ContactPresenter,
 * then asks the presenter to load clients; the results come back through the handler. The
 * action-bar text opens contact import, and the add button opens ClientAddActivity.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ContactPresenter;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.SwipeListView;

public class ClientActivity extends BaseActivity implements View.OnClickListener {
    ClientListAdapter adapter;
    private SwipeListView clientList;
    private LinearLayout addButton;

    private ContactPresenter presenter;

    private Handler handler = new ClientListHandler(this);

    private void initViews() {
        showTitle("\u6211\u7684\u5ba2\u6237");

        clientList = (SwipeListView) findViewById(R.id.client_list);
        addButton = (LinearLayout) findViewById(R.id.client_add_btn);

        findViewById(R.id.img_back).setOnClickListener(this);

        // Inflated without a parent and passed straight to the list's empty-view setting.
        View empty = LayoutInflater.from(this).inflate(R.layout.client_empty_view, null);
        clientList.setEmptyView(empty);
        adapter = new ClientListAdapter(this);
        clientList.setAdapter(adapter);

        addButton.setOnClickListener(this);
        setActionText("\u5bfc\u5165\u901a\u8baf\u5f55", new ClientImportClickListener(this));

        // Built inside initViews, just before loadClients, because loading needs the presenter to
        // exist first.
        presenter = new ContactPresenter(handler);

        loadClients();
    }

    private void loadClients() {
        presenter.loadClients();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.client_add_btn:
                Intent intent = new Intent(this, ClientAddActivity.class);
                startActivity(intent);
                // Called right after startActivity, so the new screen slides in from the right
                // while this one stays in place.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the handler's queue emptied before the handler reference
        // is dropped.
        presenter.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
