/*
 * Lists contacts in ContactAdapter, lets the user tick them, and uploads the ticked ones through a
 * ContactPresenter. The presenter reports back through this activity's handler. onCreate builds
 * the presenter before initViews, because initViews ends by starting the load. The action-bar text
 * becomes the import button. It starts disabled and nothing in this class enables it. On tap it
 * collects the selected entries from `contacts` and starts the upload.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.ContactInfo;
import com.jallarix.loan.callbacks.ContactPresenter;
import com.jallarix.loan.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ClientImportActivity extends BaseActivity implements View.OnClickListener {
    ContactAdapter adapter;
    TextView importButton;
    /**
     * Not assigned in this class. The import branch of onClick iterates over it, so it must have
     * been set from outside before that button is tapped.
     */
    List<ContactInfo> contacts;
    private List<ContactInfo> selectedContacts = new ArrayList<>();
    private ListView contactList;

    private ContactPresenter presenter;

    private Handler handler = new ClientImportHandler(this);

    private void initViews() {
        showTitle("\u5bfc\u5165\u901a\u8baf\u5f55");

        contactList = (ListView) findViewById(R.id.client_import_list);
        importButton = (TextView) findViewById(R.id.txt_action);

        importButton.setText("\u5bfc\u5165");
        View empty = LayoutInflater.from(this).inflate(R.layout.client_empty_view, null);
        ((ViewGroup) contactList.getParent()).addView(empty);
        contactList.setEmptyView(empty);

        adapter = new ContactAdapter(this);
        contactList.setAdapter(adapter);

        findViewById(R.id.img_back).setOnClickListener(this);
        importButton.setOnClickListener(this);
        importButton.setEnabled(false);

        loadContacts();
    }

    private void loadContacts() {
        presenter.loadProfile();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_action:
                // A fresh list on each tap, so tapping import twice never sends the same contact
                // twice.
                selectedContacts = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    ContactInfo contact = contacts.get(i);
                    if (contact.isSelected()) {
                        selectedContacts.add(contact);
                    }
                }
                // With no contact ticked, a toast is shown and no upload starts. Otherwise the
                // upload is started and a loading indicator is shown.
                if (selectedContacts.size() == 0) {
                    showToast("\u8bf7\u9009\u62e9\u8981\u5bfc\u5165\u7684\u5ba2\u6237");
                } else {
                    presenter.uploadContacts(selectedContacts, this);
                    showLoading();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_import);

        // Must come before initViews, which ends by calling loadContacts and so needs the
        // presenter.
        presenter = new ContactPresenter(handler);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
