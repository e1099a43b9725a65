// Stand-in for the Easemob EaseUI kit: base of the chat activities; while one is resumed,
// EaseUI counts the app as in the foreground and pending chat notifications are cleared.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

import com.easemob.easeui.controller.EaseUI;

public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(this);
        EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }
}
