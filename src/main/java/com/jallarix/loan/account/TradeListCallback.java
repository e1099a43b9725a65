/*
 * Delivers a trade-list response to the caller registered in AccountService and, when cachePolicy
 * is 0, keeps a cached copy under cacheKey in shared preferences. A success stores the list as
 * Base64 of its Gson JSON. A failure first replays the stored list, if one parses, and then
 * reports the error, so the caller can receive both onSuccess and onFailure for one request.
 */
package com.jallarix.loan.account;

import android.util.Base64;

import com.google.gson.Gson;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.TradeListResponse;

import java.io.UnsupportedEncodingException;

class TradeListCallback extends AbstractCallback<TradeListResponse> {
    final String cacheKey;
    final long cachePolicy;
    final AccountService manager;

    TradeListCallback(AccountService manager, long cachePolicy, String cacheKey) {
        this.manager = manager;
        this.cachePolicy = cachePolicy;
        this.cacheKey = cacheKey;
    }

    public void onTradeListSuccess(TradeListResponse result) {
        ResponseCallback callback = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (callback != null) {
            if (this.cachePolicy == 0) {
                // Base64 flag 0 is the default encoding; the cache is written only while a caller
                // is still registered.
                SharedPrefManager.getInstance().setString(this.cacheKey, Base64.encodeToString(new Gson().toJson(result).getBytes(), 0));
                SharedPrefManager.getInstance().commit();
            }
            callback.onSuccess(result);
        }
    }

    @Override
    public void handleFailure(int statusCode, String errorMsg) {
        ResponseCallback callback = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (callback != null) {
            if (this.cachePolicy == 0) {
                // Deliver the cached list, if any, before reporting the error
                try {
                    // getString falls back to an empty string when nothing is cached; only a
                    // non-null parse is delivered as success.
                    TradeListResponse retrieveInfo = new Gson().fromJson(new String(Base64.decode(SharedPrefManager.getInstance().getString(this.cacheKey, "").getBytes("US-ASCII"), 0), "UTF-8"), TradeListResponse.class);
                    if (retrieveInfo != null) {
                        callback.onSuccess(retrieveInfo);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            callback.onFailure(statusCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(TradeListResponse object) {
        onTradeListSuccess((TradeListResponse) object);
    }
}
