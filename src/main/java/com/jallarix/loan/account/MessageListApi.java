package com.jallarix.loan.account;

import com.jallarix.loan.api.ApiTaskController;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.Message;
import com.jallarix.loan.model.profile.MessageType;

import java.util.ArrayList;

/**
 * Neither loader returns anything; results and errors arrive only through the typed callback
 * passed in.
 */
public interface MessageListApi extends ApiTaskController {
    void loadMessageTypes(ResponseCallback<ArrayList<MessageType>> callback, Object tag);

    void loadMessages(ResponseCallback<ArrayList<Message>> callback, String messageType, String[] params, Object tag);

}
