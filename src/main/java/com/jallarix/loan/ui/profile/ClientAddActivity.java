/*
 * Builds one client from the name, phone and type fields and uploads it through a
 * ContactPresenter. The presenter reports back through this activity's handler. onCreate wires the
 * views first and then creates the presenter, so the presenter already exists by the time a click
 * can reach addClient. onDestroy releases the presenter and clears the handler.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.ClientInfo;
import com.jallarix.loan.callbacks.ContactPresenter;
import com.jallarix.loan.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ClientAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView typeText;
    private Button addButton;

    private ContactPresenter presenter;

    private Handler handler = new ClientAddHandler(this);

    private void initViews() {
        showTitle("\u65b0\u589e\u5ba2\u6237");

        nameEdit = (EditText) findViewById(R.id.add_client_name_et);
        phoneEdit = (EditText) findViewById(R.id.add_client_phone_et);
        typeText = (TextView) findViewById(R.id.add_client_type_tv);
        addButton = (Button) findViewById(R.id.add_client_add_btn);

        addButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    /**
     * Only emptiness is checked here. Unlike the phone-change screen, the mobile number's format
     * is not validated. No loading indicator is shown, and the button stays enabled while the
     * upload runs.
     */
    private void addClient() {
        String name = nameEdit.getText().toString();
        String mobile = phoneEdit.getText().toString();
        String type = typeText.getText().toString();

        // Fields are checked in order: name, then mobile, then type. Only the first empty one gets
        // a toast. For example, with both name and type blank, the user sees only the name prompt.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5ba2\u6237\u59d3\u540d", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5ba2\u6237\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u5ba2\u6237\u7c7b\u578b", Toast.LENGTH_SHORT).show();
        } else {
            // The three fields are copied exactly as entered, with no trimming, so a name made
            // only of spaces passes the emptiness check.
            final ClientInfo clientInfo = new ClientInfo();
            clientInfo.client_mobile = mobile;
            clientInfo.client_name = name;
            clientInfo.client_type = type;

            // A plain list of one: Gson writes an anonymous ArrayList subclass as null.
            List<ClientInfo> newClients = new ArrayList<ClientInfo>();
            newClients.add(clientInfo);
            presenter.uploadClients(newClients);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.add_client_add_btn:
                addClient();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);

        initViews();

        presenter = new ContactPresenter(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();

        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
