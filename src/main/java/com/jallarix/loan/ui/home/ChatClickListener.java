/*
 * Routes a tap on the product page's chat button. A user not logged in to the app goes to
 * LoginActivity. A user logged in to both the app and EMChat reaches the service contact at once.
 * Otherwise a loading state is shown and an IM login is started with the page tag.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChat;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.profile.LoginActivity;

class ChatClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ChatClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.userPresenter.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
            // Returning here keeps the chat steps from running before the user has logged in to
            // the app.
            return;
        }
        if (EMChat.getInstance().isLoggedIn()) {
            activity.contactService();
        } else {
            activity.showLoading();
            activity.userPresenter.loginIm((Object) activity.pageTag);
        }
    }
}
