package com.jallarix.loan.ui.home;

import android.content.DialogInterface;

class CardTypeChoiceListener implements android.content.DialogInterface.OnClickListener {
    final PropertyInfoFragment fragment;
    final String[] items;

    CardTypeChoiceListener(PropertyInfoFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is stored even when propertyTypeView is null. The label, cardType and card
        // views update only when the view exists.
        fragment.cardTypeIndex = which;
        if (fragment.propertyTypeView != null) {
            String certType = items[which];
            fragment.propertyTypeView.setText(certType);
            fragment.cardType = certType;
            fragment.updatePropertyCardViews(fragment.cardType);
        }
        dialog.dismiss();
    }
}
