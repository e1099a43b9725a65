/*
 * Click handler that opens the owning fragment's build-year dialog only once the community name
 * field holds text, and otherwise falls back to the fragment's missing-input tip.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;
import android.view.View;

/**
 * 显示建成年代的列表
 */
class BuildingNameNextClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    BuildingNameNextClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.communityNameEdit.getText().toString())) {
            owner.showBuildYearDialog();
        } else {
            owner.showInputMissingTip();
        }
    }
}
