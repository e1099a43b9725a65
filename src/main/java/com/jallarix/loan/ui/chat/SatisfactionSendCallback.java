/*
 * Receives the SDK's completion callbacks for a rating message and moves the outcome onto the
 * rating activity's UI thread. Success posts SatisfactionSuccessRunnable and failure posts
 * SatisfactionFailureRunnable. It holds both the invitation and the sent rating so the success
 * step can find the conversation and delete the rating from it. Progress reports are ignored.
 */
package com.jallarix.loan.ui.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class SatisfactionSendCallback implements EMCallBack {

    final SatisfactionSubmitListener submitListener;
    final EMMessage originalMessage;
    final EMMessage sentMessage;

    SatisfactionSendCallback(final SatisfactionSubmitListener submitListener,
                             final EMMessage originalMessage,
                             final EMMessage sentMessage) {
        this.submitListener = submitListener;
        this.originalMessage = originalMessage;
        this.sentMessage = sentMessage;
    }

    @Override
    public void onSuccess() {
        submitListener.activity.runOnUiThread(new SatisfactionSuccessRunnable(this));
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onError(int arg0, String arg1) {
        submitListener.activity.runOnUiThread(new SatisfactionFailureRunnable(this));
    }

}
