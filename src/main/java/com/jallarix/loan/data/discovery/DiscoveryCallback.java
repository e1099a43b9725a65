/*
 * Relays the discovery info response to DiscoveryPresenter's Handler. Success posts 20001 with the
 * DiscoveryInfo as obj, and failure posts 20002 through sendError with the code and message in a
 * Bundle.
 */
package com.jallarix.loan.data.discovery;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.DiscoveryInfo;

/**
 * 获取发现信息回调
 *
 */
class DiscoveryCallback implements ResponseCallback<DiscoveryInfo> {
  DiscoveryCallback(DiscoveryPresenter presenter) {
    this.presenter = presenter;
  }

  final DiscoveryPresenter presenter;

  @Override
  public void onFailure(int error_code, String error_message) {
    presenter.sendError(20002, error_code, error_message);
  }

  @Override
  public void onSuccess(DiscoveryInfo info) {
    // handler is nulled by release, so any response arriving later is discarded.
    if (presenter.handler != null) {
      presenter.handler.sendMessage(presenter.handler.obtainMessage(20001, info));
    }
  }
}
