/*
 * Reference-counted singleton that sends message requests through JsonNetworkApi and routes each
 * response back to its caller. Each load creates a fresh per-request callback object. That object
 * is mapped to the caller's ResponseCallback in callbacks, and the caller's tag is mapped to it in
 * tagRequests. The per-request object removes both entries when it completes, cancel(tag) removes
 * them early, and the last release() clears both maps and drops the instance.
 */
package com.jallarix.loan.account;

import com.google.gson.Gson;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.Message;
import com.jallarix.loan.model.profile.MessageType;
import com.jallarix.loan.net.JsonNetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageService extends BaseRequestParams implements MessageListApi {

    /**
     * Keyed by the per-request callback object; an entry exists only while its result should still
     * be delivered. It is package-visible so MessageListCallback and MessageTypeCallback can
     * remove their own entry.
     */
    Map<AbstractCallback, ResponseCallback> callbacks = new HashMap<>();
    private static MessageService instance;
    // number of getInstance() callers that have not called release() yet
    private static int refCount = 0;
    /**
     * One entry per tag: reusing a tag for a second request replaces the first mapping, so
     * cancel(tag) then reaches only the newest request.
     */
    private Map<Object, AbstractCallback> tagRequests = new HashMap<>();

    MessageService() {
        init();
    }

    // drops the tag mapping that points at the given callback
    void removeRequest(AbstractCallback callback) {
        Object tag = null;
        // The map is keyed by tag, so finding a callback needs a linear scan by identity.
        for(Map.Entry<Object, AbstractCallback> entry : tagRequests.entrySet()) {
            if(callback == entry.getValue()) {
                tag = entry.getKey();
                break;
            }
        }
        if(tag != null)
            tagRequests.remove(tag);
    }

    /**
     * Each call increments refCount and must be paired with one release(); two calls then one
     * release leave refCount at 1 and both maps intact.
     */
    public static MessageListApi getInstance() {
        synchronized (MessageService.class) {
            if(instance == null) {
                instance = new MessageService();
            }
            ++refCount;
            return instance;
        }
    }

    private void init() {

    }

    @Override
    public void release() {
        synchronized (MessageService.class) {
            --refCount;
            // Only the last matching release clears state, and the next getInstance builds a new
            // instance.
            if(refCount == 0) {
                callbacks.clear();
                tagRequests.clear();
                instance = null;
            }
        }
    }

    @Override
    public void loadMessageTypes(ResponseCallback<ArrayList<MessageType>> callback, Object tag) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        MessageTypeCallback mtCallback = new MessageTypeCallback(this);
        callbacks.put(mtCallback, callback);
        tagRequests.put(tag, mtCallback);
        JsonNetworkApi api = new JsonNetworkApi();
        api.setListener(mtCallback);
        addCommonParams(params);
        // The same tag goes to tagRequests and to the network queue.
        api.enqueueGetRequest(AppConfig.baseUrl + "ops/get_new_msg_id", params, tag);
    }

    @Override
    public void loadMessages(ResponseCallback<ArrayList<Message>> callback, String msgTypeId,
                             String[] msgIds, Object tag) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("msg_type", msgTypeId));
        // A null id list becomes an empty array, so Gson sends "[]" rather than "null".
        if(msgIds == null)
            msgIds = new String[0];
        params.add(new BasicNameValuePair("msg_id_list", new Gson().toJson(msgIds)));
        MessageListCallback mlCallback = new MessageListCallback(this);
        callbacks.put(mlCallback, callback);
        tagRequests.put(tag, mlCallback);
        JsonNetworkApi api = new JsonNetworkApi();
        api.setListener(mlCallback);
        addCommonParams(params);
        api.enqueuePostRequest(AppConfig.baseUrl + "ops/get_new_msg_list", params, tag);
    }

    @Override
    public void cancel(Object tag) {
        // This only forgets the mappings; a response arriving later finds no ResponseCallback and
        // is dropped by the per-request callback.
        AbstractCallback callback = tagRequests.remove(tag);
        if(callback != null)
            callbacks.remove(callback);
    }
}
