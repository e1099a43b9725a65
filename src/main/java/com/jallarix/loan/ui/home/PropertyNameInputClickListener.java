/*
 * Opens the community-name search (key "property_name", request code 100) only when the trimmed
 * area field has text. The clicked view is saved in houseAddressParent before the search starts.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class PropertyNameInputClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    PropertyNameInputClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.houseAddressEdit.getText().toString().trim())) {
            owner.showToast("请选择小区所在区域");
        } else {
            owner.houseAddressParent = v;
            owner.startSearchActivity("请输入小区名", "property_name", 100);
        }
    }
}
