/*
 * Opens the floor search (key "property_floor", request code 111) only after a building number has
 * been entered. The clicked view is stored in houseAddressParent before the search starts.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class PropertyFloorInputClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    PropertyFloorInputClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.buildingEdit.getText().toString().trim())) {
            owner.showToast("请先输入楼号");
        } else {
            owner.houseAddressParent = v;
            owner.startSearchActivity("请输入楼层", "property_floor", 111);
        }
    }
}
