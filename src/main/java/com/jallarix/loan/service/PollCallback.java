/*
 * Turns each check_new_msg response into a boolean and hands it to the service's handler. The
 * stored flag and the listener call therefore happen on the handler's thread, not on the thread
 * running this callback. The same instance is reused for every poll round.
 */
package com.jallarix.loan.service;

import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.util.Logger;

import java.util.HashMap;

class PollCallback extends AbstractCallback<HashMap<String, String>> {
    final PollThread pollThread;

    PollCallback(PollThread pollThread) {
        this.pollThread = pollThread;
    }

    @Override
    public void onError(int code, String msg) {
        // Errors are only logged. No message is posted, so the previous flag and the listener stay
        // as they were.
        Logger.debug("----查询新消息失败...." + code + ", msg:" + msg);
    }

    @Override
    public void handleFailure(int code, String msg) {
    }

    @Override
    public void handleSuccess(HashMap<String, String> resultObject) {
        handleResult(resultObject);
    }

    public void handleResult(HashMap<String, String> map) {
        String hasNew = map.get("has_new_msg");
        Logger.debug("----查询新消息成功...." + hasNew);
        // A missing or empty value counts as no new message. Only the exact string "1" means true,
        // so "0", "true" or "2" all give false.
        boolean hasNewMessage = false;
        if (!TextUtils.isEmpty(hasNew)) {
            hasNewMessage = "1".equals(hasNew);
        }
        Message message = pollThread.service.handler.obtainMessage(
                50003, hasNewMessage);
        pollThread.service.handler.sendMessage(message);
    }
}
