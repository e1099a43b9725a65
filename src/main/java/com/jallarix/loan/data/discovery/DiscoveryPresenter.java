/*
 * Requests discovery info from the DiscoveryManager singleton and routes the answer, through
 * DiscoveryCallback, to handler as 20001 or 20002. release clears the handler so later callbacks
 * post nothing.
 */
package com.jallarix.loan.data.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.discovery.DiscoveryApi;
import com.jallarix.loan.discovery.DiscoveryManager;
import com.jallarix.loan.data.BaseHandlerPresenter;

public class DiscoveryPresenter extends BaseHandlerPresenter {

  public DiscoveryPresenter(Handler handler) {
    super(handler);
  }

  private DiscoveryApi api = DiscoveryManager.getInstance();

  /**
   * Builds an error message with the given what code and a Bundle holding error_code and
   * error_message, then posts it; does nothing once handler is null.
   */
  final void sendError(int what, int error_code, String error_message) {
    if (handler != null) {
      Message msg = handler.obtainMessage(what);
      Bundle b = new Bundle();
      b.putInt("error_code", error_code);
      b.putString("error_message", error_message);
      msg.setData(b);
      handler.sendMessage(msg);
    }
  }

  /**
   * Unlike CommonPresenter, this keeps the api reference after releasing it.
   */
  public void release() {
    handler = null;
    api.release();
  }

  public void getDiscovery(String url, Object tag) {
    api.fetchDiscoveryInfo(url, new DiscoveryCallback(this), tag);
  }


}
