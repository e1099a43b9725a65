/*
 * Province row click handler: it stores the tapped name as the current province and highlights it.
 * It shows the province's cities from cityMap when cached, and otherwise calls loadCities, whose
 * result BankCityHandler caches and displays.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;

import java.util.List;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final BankCityActivity activity;

    ProvinceItemClickListener(BankCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must be set before loadCities, because BankCityHandler files the returned list under
        // activity.province.
        activity.province = (String) view.getTag(R.id.name);
        List<String> cities = activity.cityMap.get(activity.province);
        //选中了Item
        activity.provinceAdapter.setSelectedItem(activity.province);
        if (cities != null) {
            activity.cityNames.clear();
            activity.cityNames.addAll(cities);
            activity.cityAdapter.notifyDataSetChanged();
            activity.showProvince(false);
        } else {
            activity.loadCities(activity.province);
        }
    }
}
