/*
 * Drives the first step of password retrieval on RetrievePasswordFirstActivity. A pre-check result
 * (60001), or a 60002 failure with error_code 3000, sets submitted and asks the presenter to send
 * a code to the phone. The later 60027 then opens the ID-card verification step when submitted is
 * true, and the finish step otherwise. Loading stays up across the pre-check and the code send,
 * and is hidden only on a final outcome.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.RetrievePwdPreCheckInfo;

class RetrievePasswordFirstHandler extends Handler {
    final RetrievePasswordFirstActivity activity;

    RetrievePasswordFirstHandler(RetrievePasswordFirstActivity retrievePasswordFirstActivity) {
        activity = retrievePasswordFirstActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60001:
                RetrievePwdPreCheckInfo info = (RetrievePwdPreCheckInfo) msg.obj;
                // isIdentityUser 1 sets submitted true, and any other value sets it false. Both
                // branches call checkCode, so only the flag differs.
                if (info.isIdentityUser == 1) {
                    activity.submitted = true;
                    activity.presenter.checkCode(activity.phone);
                } else {
                    activity.submitted = false;
                    activity.presenter.checkCode(activity.phone);
                }
                break;
            case 60002:
                Bundle b = msg.getData();
                // error_code 3000 continues like a non-identity user. getInt returns 0 for a
                // missing key, so a bundle without error_code goes to the toast branch.
                if (b.getInt("error_code") == 3000) {
                    activity.submitted = false;
                    activity.presenter.checkCode(activity.phone);
                } else {
                    activity.hideLoading();
                    String errorMessage = b.getString("error_message");
                    if (!TextUtils.isEmpty(errorMessage)) {
                        activity.showToast(errorMessage);
                    } else {
                        activity.showToast("请求失败");
                    }
                }
                break;
            case 60027:
                activity.showToast("发送验证码成功");
                activity.hideLoading();
                // submitted was set by the 60001 or 60002 that came before, so this routing
                // depends on that order of messages.
                if (activity.submitted) {
                    activity.startActivity(new Intent(activity, RetrievePasswordVerifyIdCardActivity.class)
                            .putExtra("phone", activity.phone));
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                } else {
                    activity.startActivity(new Intent(activity, RetrievePasswordFinishActivity.class)
                            .putExtra("phone", activity.phone));
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                }
                break;
            case 60028:
                activity.hideLoading();
                Bundle bundle = msg.getData();
                String errorMessage = bundle.getString("error_message");
                if (!TextUtils.isEmpty(errorMessage)) {
                    activity.showToast(errorMessage);
                } else {
                    activity.showToast("发送验证码失败");
                }
                break;
        }
        super.handleMessage(msg);
    }
}
