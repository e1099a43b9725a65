/*
 * Reacts only to the "broadcast_login" action, and only by setting ProfileFragment.pendingRefresh;
 * no view is touched in the callback. Any other action is ignored.
 */
package com.jallarix.loan.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final ProfileFragment fragment;

    LoginStateReceiver(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("broadcast_login".equals(intent.getAction())) {
            fragment.pendingRefresh = true;
        }
    }
}
