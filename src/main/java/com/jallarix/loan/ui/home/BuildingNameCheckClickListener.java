/*
 * Click handler that opens the owning fragment's orientation dialog only when the community name
 * field has text, and otherwise shows its missing-input tip.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

class BuildingNameCheckClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    BuildingNameCheckClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.communityNameEdit.getText().toString())) {
            owner.showOrientationDialog();
        } else {
            owner.showInputMissingTip();
        }
    }
}
