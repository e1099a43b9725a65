package com.jallarix.loan.ui.home;

import android.content.DialogInterface;

class UsageChoiceListener implements android.content.DialogInterface.OnClickListener {
    final PropertyInfoFragment fragment;

    UsageChoiceListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.usageIndex = which;
        // The chosen label maps to a code through usageCodes. The house type is refreshed with
        // that code before the code is stored.
        String id = PersonalInfoFragment.propertyType.get(fragment.usageArray[which]);
        fragment.updateHouseType(id);
        fragment.propertyBuildingType = id;
        dialog.dismiss();
    }
}
