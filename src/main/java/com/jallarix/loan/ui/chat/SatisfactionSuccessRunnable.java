/*
 * Completes a successful rating on the UI thread. It closes the progress dialog and removes the
 * just-sent rating from the conversation with the invitation's sender, so the rating is not kept
 * in that history. It then toasts success and returns RESULT_OK to the caller before finishing.
 */
package com.jallarix.loan.ui.chat;

import android.app.Activity;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

class SatisfactionSuccessRunnable implements Runnable {

    final SatisfactionSendCallback callback;

    SatisfactionSuccessRunnable(final SatisfactionSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.submitListener.activity.progressDialog != null && callback.submitListener.activity.progressDialog.isShowing()) {
            callback.submitListener.activity.progressDialog.dismiss();
        }
        EMConversation conversation = EMChatManager.getInstance().getConversation(callback.originalMessage.getFrom());
        conversation.removeMessage(callback.sentMessage.getMsgId());
        Toast.makeText(callback.submitListener.activity.getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
        callback.submitListener.activity.setResult(Activity.RESULT_OK);
        callback.submitListener.activity.finish();
    }
}
