/*
 * Settings list with three entries: the about page, rating the app in a store, and an update
 * check, plus a back button. initViews wires each row and the back icon to onClick, which switches
 * on the view id.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.ImmersiveUtil;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private RelativeLayout aboutItem;
    private RelativeLayout commentItem;
    private RelativeLayout updateItem;

    private void initViews() {
        showTitle("更多");

        aboutItem = (RelativeLayout) findViewById(R.id.more_about_item);
        commentItem = (RelativeLayout) findViewById(R.id.more_comment_item);
        updateItem = (RelativeLayout) findViewById(R.id.more_update_item);

        aboutItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.more_about_item:
                startActivity(new Intent(this, AboutActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            case R.id.more_comment_item:
                try {
                    // Builds a market URI from this package name. startActivity throws when no app
                    // on the device handles it; that exception is caught and only logged.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.more_update_item:
                // The update check is delegated to ImmersiveUtil, with false passed as its flag.
                ImmersiveUtil.checkUpdate(this, false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity keeps itself as its context.
        context = this;
        setContentView(R.layout.activity_more);
        initViews();
    }
}
