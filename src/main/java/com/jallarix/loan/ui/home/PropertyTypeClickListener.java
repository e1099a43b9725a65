/*
 * Opens the certificate type dialog. Before that, when no type index has been chosen yet, it fills
 * cardTypeIndex from the label already shown.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class PropertyTypeClickListener implements View.OnClickListener {
    final PropertyInfoFragment fragment;

    PropertyTypeClickListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int intType = -1;
        String strCertType = fragment.propertyTypeView.getText().toString();
        // The label is read only while the index is still -1 and the view shows text, so a chosen
        // index is never overwritten. The label must match one of three fixed strings exactly,
        // which map to 0, 1 and 2. For example, the label "其它" with index -1 becomes index 2
        // before the dialog opens, while unknown text leaves -1.
        if (-1 == fragment.cardTypeIndex && !TextUtils.isEmpty(strCertType)) {
            switch (strCertType) {
                case "房产证号":
                    intType = 0;
                    break;
                case "不动产权证号":
                    intType = 1;
                    break;
                case "其它":
                    intType = 2;
                    break;
                default:
                    break;
            }

            // Only the values 0 to 2 are copied into cardTypeIndex, so an unmatched label leaves
            // the field as it was.
            switch (intType) {
                case 0:
                    fragment.cardTypeIndex = 0;
                    break;
                case 1:
                    fragment.cardTypeIndex = 1;
                    break;
                case 2:
                    fragment.cardTypeIndex = 2;
                    break;
                default:
                    break;
            }
        }

        fragment.showCardTypeDialog();
    }
}
