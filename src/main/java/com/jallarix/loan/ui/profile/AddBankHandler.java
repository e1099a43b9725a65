/*
 * Turns result codes posted to this handler into changes on the add-bank screen. A passed card
 * check opens phone verification, and a failed one shows the error text. Loaded user info either
 * fills the form or closes the screen. The handler reads and writes the activity's fields
 * directly, so it must run on the thread that owns those views, and every message ends by hiding
 * the loading indicator.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.model.profile.BankBindData;

class AddBankHandler extends Handler {

    final AddBankActivity activity;

    AddBankHandler(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // bank card check passed: continue with phone verification
            case 60105: {
                activity.hideLoading();
                // msg.obj must be a BankBindData here, or the cast throws ClassCastException; the
                // verify screen receives its toString() form, not the object.
                BankBindData bankBind = (BankBindData) msg.obj;
                Intent intent = new Intent(activity.context, AddBankVerifyPhoneActivity.class);
                intent.putExtra("phone", activity.phoneEdit.getText().toString());
                intent.putExtra("verifiedData", bankBind.toString());
                // Request code 102 is the value the activity's result callback has to match to see
                // the verify screen's outcome.
                activity.startActivityForResult(intent, 102);
                break;
            }
            // bank card check failed
            case 60106: {
                activity.hideLoading();
                String errorMsg = msg.getData().getString("error_message");
                activity.showToast(errorMsg);
                break;
            }
            // user info loaded
            case 60115: {
                // The user info is read from the bank manager, not from msg.obj; a null result
                // closes the screen instead of showing an unfilled form.
                activity.userInfo = activity.bankManager.getUserInfo();
                if (activity.userInfo != null) {
                    activity.applyVerifyInfo();
                } else {
                    activity.finish();
                }
                break;
            }
            // user info failed to load
            case 60116: {
                activity.finish();
                break;
            }
        }
        activity.hideLoading();
    }
}
