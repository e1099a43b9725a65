/*
 * On "action.verify.finish", clears verifyTips on the cached user's verify_info and hides the
 * verify tip layout. Each link in the chain is null-checked first, so a broadcast that arrives
 * before the view or the user info exists does nothing. Any other action is ignored.
 */
package com.jallarix.loan.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class VerifyFinishReceiver extends BroadcastReceiver {

    final ProfileFragment fragment;

    VerifyFinishReceiver(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.verify.finish".equals(intent.getAction())
                && fragment.verifyTipLayout != null && fragment.userInfoManager != null
                && fragment.userInfoManager.getUserInfo() != null
                && fragment.userInfoManager.getUserInfo().verify_info != null) {
            fragment.userInfoManager.getUserInfo().verify_info.verifyTips = null;
            fragment.verifyTipLayout.setVisibility(View.GONE);
        }
    }
}
