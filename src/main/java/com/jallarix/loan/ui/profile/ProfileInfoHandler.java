/*
 * Applies the results of profile loading to ProfileFragment. Message 60115 carries a UserInfo and
 * updates the header, balance and news reminder. It may also open the function guide, then resumes
 * at most one click the fragment deferred. Message 60116 ends the pull-to-refresh and toasts
 * error_message from the data bundle. The handler reads fragment fields directly, so views such as
 * balanceView must exist before these messages arrive.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.guide.FunctionGuideActivity;
import com.jallarix.loan.ui.guide.FunctionGuideMineMessage;

class ProfileInfoHandler extends Handler {

    final ProfileFragment fragment;

    ProfileInfoHandler(ProfileFragment profileFragment) {
        // With no Looper argument, the handler binds to the looper of the thread that constructs
        // it. It must therefore be built on the main thread for its view updates to be legal.
        super();
        fragment = profileFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // When the guide will not be shown, the delayed pop-ad check runs.
            case -100:
                if (!FunctionGuideMineMessage.shouldShow()) {
                    fragment.checkTradeEntry();
                }
                break;
            case 60115:
                if (fragment.scrollView != null) {
                    fragment.scrollView.onRefreshComplete();
                }
                // obj may be null. The header update is then skipped, but the balance and news
                // reminder are still refreshed from userInfoManager.
                UserInfo ui = (UserInfo) msg.obj;
                if (ui != null) {
                    fragment.showUserInfo(ui);
                }
                fragment.balanceView.setText(fragment.amountFormat.format(fragment.userInfoManager.getAvailableBalance()));
                fragment.showNewsRemind(fragment.userInfoManager.getNewsRemind());

                // 功能引导
                if (!(fragment.paused) && FunctionGuideMineMessage.shouldShow()) {
                    fragment.startActivity(new Intent(fragment.getContext(), FunctionGuideActivity.class)
                            .putExtra("_POSITION_", 3));
                }

                // Only one deferred action runs per message, and withdraw wins. If both flags are
                // set, partnerPending stays true and partner runs on the next 60115.
                if (fragment.withdrawPending) {
                    fragment.withdrawPending = false;
                    fragment.onWithdrawClick();
                } else if (fragment.partnerPending) {
                    fragment.partnerPending = false;
                    fragment.onPartnerClick();
                }
                break;
            case 60116:
                if (fragment.scrollView != null) fragment.scrollView.onRefreshComplete();
                Bundle bundle = msg.getData();
                // A missing or empty error_message shows nothing, but the refresh has already been
                // ended.
                String errorMessage = bundle.getString("error_message");
                if (!TextUtils.isEmpty(errorMessage)) {
                    fragment.showToast(errorMessage);
                }
                break;
        }
    }
}
