/*
 * Sends the discovery request and tracks it until a result arrives, through one reference-counted
 * shared instance. fetchDiscoveryInfo pairs a new DiscoveryCallback with the caller's
 * ResponseCallback and files it under the caller's tag before queuing the request. The
 * DiscoveryCallback later delivers the result and unregisters through callbacks and removeRequest.
 * cancel works by dropping the pairing, so a late response reaches nobody.
 */
package com.jallarix.loan.discovery;

import android.text.TextUtils;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.DiscoveryInfo;
import com.jallarix.loan.net.JsonNetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiscoveryManager extends BaseRequestParams implements DiscoveryApi {
    private static DiscoveryManager mInstance;
    /**
     * Incremented by every getInstance and decremented by release. The instance and both maps are
     * discarded only when it returns to zero, so two getInstance calls need two releases.
     */
    private static int refCount;
    /**
     * Maps each tag to its in-flight callback. A second request with the same tag replaces the
     * first here, so cancel then stops only the newer one.
     */
    private Map<Object, AbstractCallback> requests;

    Map<AbstractCallback, ResponseCallback> callbacks = new HashMap<AbstractCallback, ResponseCallback>();

    private DiscoveryManager() {
        requests = new HashMap<Object, AbstractCallback>();
        init();
    }

    public static DiscoveryApi getInstance() {
        synchronized (DiscoveryManager.class) {
            if (mInstance == null) {
                mInstance = new DiscoveryManager();
            }
            refCount++;
            return mInstance;
        }
    }

    private void init() {
    }

    @Override
    public void release() {
        synchronized (DiscoveryManager.class) {
            refCount--;
            if (refCount == 0) {
                mInstance = null;
                callbacks.clear();
                requests.clear();
            }
        }

    }

    @Override
    public void cancel(Object tag) {
        AbstractCallback callback = requests.remove(tag);
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Finds the entry by identity across all tags. Nothing is removed if the callback was already
     * replaced or cancelled.
     */
    void removeRequest(AbstractCallback callback) {
        Object targetKey = null;
        for (Map.Entry<Object, AbstractCallback> entry : requests.entrySet()) {
            if (callback == entry.getValue()) {
                targetKey = entry.getKey();
                break;
            }
        }
        if (targetKey != null) {
            requests.remove(targetKey);
        }
    }

    @Override
    public void fetchDiscoveryInfo(String pageNum, ResponseCallback<DiscoveryInfo> callback, Object tag) {
        // 构造请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(pageNum)) {
            params.add(new BasicNameValuePair("pageNum", pageNum));
        }
        DiscoveryCallback res = new DiscoveryCallback(this);
        requests.put(tag, res);
        callbacks.put(res, callback);
        JsonNetworkApi httpRequest = new JsonNetworkApi();
        httpRequest.setListener(res);
        // 发送请求
        addCommonParams(params);
        httpRequest.enqueueGetRequest(AppConfig.baseUrl + "find/getFindOps", params, tag);
    }

}
