/*
 * Updates the contact import screen from posted results. Code 40005 delivers the contact list, and
 * 40003 and 40004 report whether the import succeeded.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ClientImportHandler extends Handler {

    final ClientImportActivity activity;

    ClientImportHandler(ClientImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // contacts loaded
            case 40005: {
                // Raw cast: msg.obj is expected to be a list of the adapter's contact type; a null
                // list leaves the old rows, since setContacts ignores null.
                activity.contacts = (List) msg.obj;
                activity.adapter.setContacts(activity.contacts);
                // The import button is enabled only when at least one contact arrived; an empty or
                // null list leaves the button as it was.
                if (activity.contacts != null && activity.contacts.size() > 0) {
                    activity.importButton.setEnabled(true);
                }
                break;
            }
            // import succeeded
            case 40003: {
                activity.hideLoading();
                activity.showToast("导入成功");
                activity.finish();
                break;
            }
            // import failed
            case 40004: {
                activity.hideLoading();
                activity.showToast("导入失败");
                break;
            }
        }
        super.handleMessage(msg);
    }

}
