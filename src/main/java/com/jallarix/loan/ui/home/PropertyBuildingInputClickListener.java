/*
 * Opens the building-number search (key "property_building", request code 101) only once the
 * trimmed community name has text. The clicked view is stored in houseAddressParent before the
 * search starts.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class PropertyBuildingInputClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    PropertyBuildingInputClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.communityNameEdit.getText().toString().trim())) {
            owner.showToast("请先输入楼盘名称");
        } else {
            owner.houseAddressParent = v;
            owner.startSearchActivity("请输入楼号", "property_building", 101);
        }
    }
}
