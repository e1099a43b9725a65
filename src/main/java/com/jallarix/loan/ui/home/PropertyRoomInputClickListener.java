/*
 * Opens the room-number search (key "property_no", request code 102) once a floor has been
 * entered. The clicked view is saved in houseAddressParent before the search starts.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class PropertyRoomInputClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    PropertyRoomInputClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.floorEdit.getText().toString().trim())) {
            owner.showToast("请先输入楼层");
        } else {
            owner.houseAddressParent = v;
            owner.startSearchActivity("请输入房号", "property_no", 102);
        }
    }
}
