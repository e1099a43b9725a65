/*
 * Shows one client's name, phone and type, read from the serializable "client_info" intent extra.
 * It offers buttons to dial or text that number. It extends AppCompatActivity directly and sets
 * its own title text. onCreate must read the client before initViews, because initViews fills the
 * text views from the client's fields.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.ClientInfo;
import com.jallarix.loan.callbacks.ContactPresenter;

public class ClientDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ClientInfo client;

    private TextView nameText;
    private TextView phoneText;
    private TextView typeText;

    private ImageView callButton;
    private ImageView smsButton;

    private ContactPresenter presenter;

    private Handler handler = new ClientDetailHandler(this);

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("\u5ba2\u6237\u8be6\u60c5");

        nameText = (TextView) findViewById(R.id.client_detail_name);
        phoneText = (TextView) findViewById(R.id.client_detail_phone_tv);
        typeText = (TextView) findViewById(R.id.client_detail_type_tv);
        callButton = (ImageView) findViewById(R.id.client_detail_call);
        smsButton = (ImageView) findViewById(R.id.client_detail_sms);

        callButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);

        nameText.setText(client.client_name);
        phoneText.setText(client.client_mobile);
        typeText.setText(client.client_type);

        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.client_detail_call:
                // ACTION_DIAL with a tel: URI opens the dialer with the client's mobile number
                // filled in and does not place the call.
                Uri uri = Uri.parse("tel:" + client.client_mobile);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.client_detail_sms:
                // The smsto: scheme with ACTION_SENDTO addresses the client's mobile number in a
                // messaging app.
                uri = Uri.parse("smsto:" + client.client_mobile);
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                // Starts the message with an empty body.
                intent.putExtra("sms_body", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_detail);

        Intent intent = getIntent();
        // Requires the "client_info" extra. Without it the cast yields null, and initViews fails
        // when it reads client_name.
        client = (ClientInfo) intent.getSerializableExtra("client_info");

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
