/*
 * Runs the resend-code countdown on RegisterSecondActivity. Each tick writes the remaining whole
 * seconds in parentheses; when the timer finishes, that text is hidden and the resend button is
 * enabled again.
 */
package com.jallarix.loan.ui.profile;

import android.os.CountDownTimer;
import android.view.View;

class CodeCountDownTimer extends CountDownTimer {
    final RegisterSecondActivity activity;

    CodeCountDownTimer(RegisterSecondActivity registerSecondActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = registerSecondActivity;
    }

    @Override
    public void onFinish() {
        activity.countDownText.setVisibility(View.GONE);
        activity.resendCaptchaButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4999 ms left shows "(4)".
        activity.countDownText.setText("(" + millisUntilFinished / 1000 + ")");
    }
}
