/*
 * Opens BankCityActivity for a city pick, seeded with the current province and city, with 101
 * given both as an extra and as the request code for the result.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

class BankCityListener implements View.OnClickListener {

    final AddBankActivity activity;

    BankCityListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //选择城市
        Intent i = new Intent(activity.context, BankCityActivity.class);
        i.putExtra("province", activity.province);
        i.putExtra("city", activity.city);
        i.putExtra("request_code", 101);
        activity.startActivityForResult(i, 101);
    }
}
