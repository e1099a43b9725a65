package com.jallarix.loan.ui.home;

import android.content.DialogInterface;
import android.view.View;

class MortgageTypeChoiceListener implements android.content.DialogInterface.OnClickListener {
    final PropertyInfoFragment fragment;

    MortgageTypeChoiceListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mortgageIndex = which;
        fragment.diyaView.setText(fragment.mortgageTypes[which]);
        String type = (String) fragment.mortgageTypeMap.get(fragment.mortgageTypes[which]);
        // Picking the type that is already active only dismisses. type is dereferenced here, so
        // every label must have a code in diyaTypeCodes.
        if (!type.equals(fragment.mortgageType)) {
            fragment.mortgageType = type;
            fragment.requestDiyaRate();
            // Only type "2" shows the amount field. Any other type hides it and empties it, so no
            // stale amount is kept.
            if ("2".equals(type)) {
                fragment.diyaAmountParent.setVisibility(View.VISIBLE);
            } else {
                fragment.diyaAmountParent.setVisibility(View.GONE);
                fragment.diyaAmountEdit.setText("");
            }
        }
        dialog.dismiss();
    }
}
