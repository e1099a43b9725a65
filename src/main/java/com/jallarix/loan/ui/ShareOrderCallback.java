/*
 * JavaScript bridge handler that parses the page's JSON argument into an InviteInfo on the
 * H5Activity, and shows the red packet button only when parsing yields a result.
 */
package com.jallarix.loan.ui;

import android.view.View;

import com.google.gson.Gson;
import com.jallarix.loan.web.JsDataHandler;
import com.jallarix.loan.web.JsInvoker;
import com.jallarix.loan.model.order.InviteInfo;
import com.jallarix.loan.util.Logger;

class ShareOrderCallback implements JsInvoker {
    final H5Activity activity;

    ShareOrderCallback(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void invoke(Object params, JsDataHandler jsDataHandler) {
        Logger.debug("webShareOrderDetail..");
        try {
            // A null params throws here and is caught like bad JSON; Gson returns null for an
            // empty string, which the check below turns into a hidden button.
            activity.inviteInfo = new Gson().fromJson(params.toString(), InviteInfo.class);
        } catch (Exception e) {
            activity.inviteInfo = null;
            activity.redPacketButton.setVisibility(View.GONE);
            System.out.println("webShareOrderDetail方法中解析数据出错");
        }
        if (activity.inviteInfo == null) {
            activity.redPacketButton.setVisibility(View.GONE);
        } else {
            activity.redPacketButton.setVisibility(View.VISIBLE);
        }
    }
}
