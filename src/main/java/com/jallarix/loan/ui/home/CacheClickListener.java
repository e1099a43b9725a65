/*
 * When HousePropertyInfo already holds cached city data, a click opens the city picker at once.
 * Otherwise the form is marked as initialized and the city cache is loaded instead.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.model.order.HousePropertyInfo;

class CacheClickListener implements View.OnClickListener {
    final PropertyInfoFragment fragment;

    CacheClickListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (HousePropertyInfo.isHasCache()) {
            fragment.showCityPicker();
        } else {
            fragment.formInitialized = true;
            fragment.loadCityCache();
        }
    }
}
