/*
 * Relays the pop-up ad reply. Each path removes the caller's ResponseCallback before invoking it,
 * so a later reply for the same request is ignored. A cancelled or released request has no entry
 * and gets no call. The token entry is then removed.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.PopAd;

class PopAdCallback extends AbstractCallback<PopAd> {
  final ApiServiceImpl owner;

  PopAdCallback(ApiServiceImpl owner) {
    this.owner = owner;
  }

  public void deliverPopAd(PopAd result) {
   
    ResponseCallback<PopAd> callback = owner.callbacks.remove(this);
    if (callback != null) {
      callback.onSuccess(result);
     
    }
    owner.removeCallback(this);
  }

  @Override
  public void handleFailure(int errorCode, String errorMessage) {
    ResponseCallback<PopAd> cb = owner.callbacks.remove(this);
    if (cb != null) {
      cb.onFailure(errorCode, errorMessage);
    }
    owner.removeCallback(this);
  }

	@Override
	public void handleSuccess(PopAd data) {
		deliverPopAd(data);
	}
}
