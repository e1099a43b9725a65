/*
 * Applies presenter results to DiscoveryFragment. Every message first hides the loading overlay
 * and ends the pull-to-refresh animation. Then a 20001 message handles a DiscoveryInfo in obj and
 * a 20002 message handles an error bundle.
 */
package com.jallarix.loan.ui.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.DiscoveryInfo;

class DiscoveryHandler extends Handler {

    final DiscoveryFragment fragment;

    DiscoveryHandler(final DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingLayout.hide();
        fragment.listView.onRefreshComplete();
        switch (msg.what) {
            // Page 1 replaces the list and later pages append. The page number rises even when no
            // items came back. Example: page 1 with 10 items leaves 10 rows and page set to 2, so
            // the next pull-up asks for "2".
            case 20001:
                fragment.loading = false;
                if (msg.obj != null) {
                    DiscoveryInfo discoveryInfo = (DiscoveryInfo) msg.obj;
                    if (fragment.page == 1) {
                        fragment.discoveryList.clear();
                    }
                    if (discoveryInfo.op_contents != null && discoveryInfo.op_contents.size() > 0) {
                        fragment.discoveryList.addAll(discoveryInfo.op_contents);
                    } else {
                        fragment.showToastRes(R.string.is_last_page);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    fragment.page++;
                } else {
                    // With no body, page 1 empties the list and a later page is reported as the
                    // last page.
                    if (fragment.page == 1) {
                        fragment.discoveryList.clear();
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        fragment.showToastRes(R.string.is_last_page);
                    }
                }
                break;
            case 20002:
                fragment.loading = false;
                Bundle data = msg.getData();
                // These defaults apply only when the message has no data bundle.
                int error_code = -1;
                String error_message = fragment.getString(R.string.error_page_message_error);
                if (data != null) {
                    error_code = data.getInt("error_code");
                    error_message = data.getString("error_message");
                }
                // The error page appears only when nothing is listed, so a failed load-more keeps
                // its rows and just toasts. Code -103 switches the page to the wifi image and
                // retry label; other codes use the generic error.
                if (fragment.discoveryList.isEmpty()) {
                    if (error_code == -103) {
                        fragment.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                        fragment.errorLayout.setErrorMsg(fragment.getString(R.string.error_page_message_wifi));
                        fragment.errorLayout.setFixActionTitle(fragment.getString(R.string.error_page_btn_retry));
                    } else {
                        fragment.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                        fragment.errorLayout.setErrorMsg(fragment.getString(R.string.error_page_message_error));
                        fragment.errorLayout.setFixActionTitle(fragment.getString(R.string.error_page_btn_refresh));
                    }
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                }
                fragment.showToast(error_message);
                break;
        }
    }
}
