/*
 * Opens the mortgage-type dialog once an address is entered and the types are loaded. If
 * mortgageTypes is still null, the click clears the city-dependent fields and sets ratePending
 * instead. ProductApplyMessageHandler then opens the dialog itself when message 60125 brings a
 * non-empty list.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class MortgageTypeClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    MortgageTypeClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.houseAddressEdit.getText().toString())) {
            if (owner.mortgageTypes == null) {
                // 重新请求抵押信息
                owner.clearCityDependentFields();

                owner.ratePending = true;
            } else {
                owner.showDiyaTypeDialog();
            }
        } else {
            owner.showInputMissingTip();
        }
    }
}
