/*
 * City row click handler: it reads the name from the row's R.id.name tag, adds it with the current
 * province to the launch intent and finishes with RESULT_OK.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final BankCityActivity activity;

    CityItemClickListener(BankCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) view.getTag(R.id.name);
        //选中了城市
        Intent i = activity.getIntent();
        i.putExtra("province", activity.province);
        i.putExtra("city", name);
        activity.setResult(Activity.RESULT_OK, i);
        //finish
        activity.finish();
    }
}
