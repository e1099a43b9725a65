/*
 * Issues five kinds of request (home info, product parameters, content list, product list,
 * verification check) through one reference-counted shared instance. Each request method follows
 * the same steps. It builds the query parameters, creates the matching callback class bound to
 * this manager, records it under the caller's tag and against the caller's ResponseCallback, then
 * queues the request with the tag. The callback classes finish the cycle by taking their
 * ResponseCallback out of callbacks and calling removeRequest. cancel and the final release empty
 * the maps, so late responses are dropped.
 */
package com.jallarix.loan.home;

import android.text.TextUtils;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.model.home.PeerNews;
import com.jallarix.loan.model.home.ProductInfo;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.model.profile.VerifyInfo;
import com.jallarix.loan.net.JsonNetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeManager extends BaseRequestParams implements HomeApi {
    private static HomeManager mInstance;
    /**
     * Counts getInstance calls not yet matched by release. State is cleared only when it drops to
     * zero, so after three getInstance calls it is the third release that resets.
     */
    private static int refCount;
    /**
     * Maps the caller's tag to its in-flight callback so cancel(tag) can find it. Reusing a tag
     * overwrites the older entry, so the older request can no longer be cancelled by tag, though
     * it still delivers.
     */
    private Map<Object, AbstractCallback> requests;

    /**
     * Package-private so the callback classes can remove their own pairing. An absent pairing is
     * how they know not to deliver.
     */
    Map<AbstractCallback, ResponseCallback> callbacks = new HashMap<AbstractCallback, ResponseCallback>();

    HomeManager() {
        requests = new HashMap<Object, AbstractCallback>();
        init();
    }

    public static HomeApi getInstance() {
        synchronized (HomeManager.class) {
            if (mInstance == null) {
                mInstance = new HomeManager();
            }
            refCount++;
            return mInstance;
        }
    }

    private void init() {
    }

    @Override
    public void release() {
        synchronized (HomeManager.class) {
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
        // Nothing here stops the queued request. When its result comes back, the callback finds no
        // pairing and delivers nothing.
        AbstractCallback callback = requests.remove(tag);
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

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
    public void getHomeInfo(String param, ResponseCallback<HomeInfo> callback, Object tag) {
        // 构造请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user id is added even when null or empty, unlike last_id in getPeerNews.
        params.add(new BasicNameValuePair("user_id", param));
        HomeInfoCallback res = new HomeInfoCallback(this);
        // Both maps are filled before the request is queued, so a response that arrives right away
        // still finds its pairing.
        requests.put(tag, res);
        callbacks.put(res, callback);
        JsonNetworkApi httpRequest = new JsonNetworkApi();
        httpRequest.setListener(res);
        // 发送请求
        addCommonParams(params);
        httpRequest.enqueueGetRequest(AppConfig.baseUrl + "homeinfo/get_home_info", params, tag);
    }

    @Override
    public void getProductItem(String param, ResponseCallback<ProductItem> callback, Object tag) {
        // 构造请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("product_id", param));
        ProductItemCallback res = new ProductItemCallback(this);
        requests.put(tag, res);
        callbacks.put(res, callback);
        JsonNetworkApi httpRequest = new JsonNetworkApi();
        httpRequest.setListener(res);
        addCommonParams(params);
        httpRequest.enqueueGetRequest(AppConfig.baseUrl + "homeinfo/getProductParam", params, tag);
    }

    @Override
    public void getPeerNews(String lastId, ResponseCallback<ArrayList<PeerNews>> callback, Object tag) {
        // 构造请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A null or empty lastId leaves last_id out of the query entirely.
        if (!TextUtils.isEmpty(lastId)) {
            params.add(new BasicNameValuePair("last_id", lastId));
        }
        PeerNewsCallback res = new PeerNewsCallback(this);
        requests.put(tag, res);
        callbacks.put(res, callback);
        JsonNetworkApi httpRequest = new JsonNetworkApi();
        httpRequest.setListener(res);
        addCommonParams(params);
        httpRequest.enqueueGetRequest(AppConfig.baseUrl + "ops/get_contents_list", params, tag);
    }

    @Override
    public void getProductList(String type, int pageNum, ResponseCallback<ProductInfo> callback, Object tag) {
        // 构造请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        // The int page becomes its decimal text, so 3 is sent as pageNum=3.
        params.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        ProductInfoCallback res = new ProductInfoCallback(this);
        requests.put(tag, res);
        callbacks.put(res, callback);
        JsonNetworkApi httpRequest = new JsonNetworkApi();
        httpRequest.setListener(res);
        // 发送请求
        addCommonParams(params);
        httpRequest.enqueueGetRequest(AppConfig.baseUrl + "homeinfo/get_product_list", params, tag);
    }

    @Override
    public void checkVerify(ResponseCallback<VerifyInfo> callback, Object tag) {
        // 构造请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // checkVerify sends no parameters of its own; the list holds only what addCommonParams
        // puts in, if anything.
        VerifyInfoCallback res = new VerifyInfoCallback(this);
        requests.put(tag, res);
        callbacks.put(res, callback);
        JsonNetworkApi httpRequest = new JsonNetworkApi();
        httpRequest.setListener(res);
        // 发送请求
        addCommonParams(params);
        httpRequest.enqueueGetRequest(AppConfig.baseUrl + "homeinfo/isVerify", params, tag);
    }

}
