/*
 * Sends form-encoded GET and POST requests and turns the JSON envelope of each reply into a typed
 * result for one NetworkListener. Every request gets the common parameters from NetworkSettings,
 * and every reply is read through configurable data, code and message field names. A code of 0
 * makes Gson parse the data field into the listener's declared type argument; any other code, or
 * any failure on the way, goes to the listener's onError. With no listener set, replies and errors
 * are dropped.
 */
package com.jallarix.loan.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.jallarix.loan.net.protocol.NetworkSettings;
import com.jallarix.loan.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JsonNetworkApi extends BaseNetworkApi {
    private NetworkListener listener;

    @Override
    protected void onError(int errorCode, String errorMsg) {
        if (this.listener != null) {
            this.listener.onError(errorCode, errorMsg);
        }
    }

    @Override
    protected Request buildGetRequest(String url, List<NameValuePair> getParams, Object tag) {
        if (getParams == null) {
            getParams = new ArrayList();
        }
        if (NetworkSettings.getInstance().getCommonParams() != null) {
            NetworkSettings.getInstance().getCommonParams().addCommonParams(getParams);
        }
        FormRequest formRequest = new FormRequest(url, getParams, this, this);
        formRequest.setShouldCache(false);
        formRequest.setTag(tag);
        return formRequest;
    }

    @Override
    protected Request buildPostRequest(String url, List<NameValuePair> postParams, Object tag) {
        if (postParams == null) {
            postParams = new ArrayList();
        }
        if (NetworkSettings.getInstance().getCommonParams() != null) {
            NetworkSettings.getInstance().getCommonParams().addCommonParams(postParams);
        }
        // Duplicate parameter names collapse into one entry that keeps the last value.
        Map<String, String> paramsMap = new HashMap();
        for (NameValuePair element : postParams) {
            paramsMap.put(element.getName(), element.getValue());
        }
        Logger.debug("params:" + postParams.toString());
        FormRequest formRequest = new FormRequest(1, url, paramsMap, this, this);
        formRequest.setTag(tag);
        formRequest.setShouldCache(false);
        return formRequest;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    protected void handleJsonResponse(JSONObject response) {
        String dataField;
        String codeField;
        String messageField;
        Logger.debug(response.toString());
        // Each field name falls back to data, errcode or errstr when no response format is
        // configured or its entry is empty.
        if (NetworkSettings.getInstance().getResponseFormat() != null) {
            if (TextUtils.isEmpty(NetworkSettings.getInstance().getResponseFormat().getDataField())) {
                dataField = "data";
            } else {
                dataField = NetworkSettings.getInstance().getResponseFormat().getDataField();
            }
            if (TextUtils.isEmpty(NetworkSettings.getInstance().getResponseFormat().getCodeField())) {
                codeField = "errcode";
            } else {
                codeField = NetworkSettings.getInstance().getResponseFormat().getCodeField();
            }
            if (TextUtils.isEmpty(NetworkSettings.getInstance().getResponseFormat().getMessageField())) {
                messageField = "errstr";
            } else {
                messageField = NetworkSettings.getInstance().getResponseFormat().getMessageField();
            }
        } else {
            dataField = "data";
            codeField = "errcode";
            messageField = "errstr";
        }
        if (this.listener != null) {
            try {
                // optInt returns 0 for a missing or non-numeric code, so a reply without a code
                // field is handled as success.
                int errorCode = response.optInt(codeField);
                if (errorCode == 0) {
                    // Resolve the listener's type argument to parse the data field into
                    Type[] itemType = null;
                    // A superclass that NetworkListener can be assigned to is Object, meaning the
                    // listener implements the interface directly: for new
                    // NetworkListener<TradeListResponse>() {...} the first generic interface
                    // yields TradeListResponse. Otherwise the type argument is read from the
                    // listener's parameterized superclass.
                    if (this.listener.getClass().getSuperclass().isAssignableFrom(NetworkListener.class)) {
                        Type[] types = this.listener.getClass().getGenericInterfaces();
                        if (!(types == null || types.length <= 0 || !(types[0] instanceof ParameterizedType))) {
                            itemType = ((ParameterizedType) types[0]).getActualTypeArguments();
                        }
                    } else {
                        itemType = ((ParameterizedType) this.listener.getClass().getGenericSuperclass()).getActualTypeArguments();
                    }
                    if (itemType == null || itemType.length <= 0) {
                        // Code -101 reports that no type argument could be resolved.
                        onError(-101, "NetworkDataListener 参数设置错误！");
                        return;
                    }
                    Object responseItem = new Gson().fromJson(response.optString(dataField), itemType[0]);
                    this.listener.onSuccess(responseItem);
                    return;
                }
                onError(errorCode, response.optString(messageField));
            } catch (Exception e) {
                e.printStackTrace();
                onError(-101, "数据解析错误");
            }
        }
    }
}
