/*
 * Toggles the fragment's extra-options section. Each click flips moreExpanded first, then sets the
 * section's visibility and the triangle icon to match the new value, so the flag and the display
 * stay in step.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;

/**
 * 更多选项的展开和收拢
 */
class ExpandToggleClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    ExpandToggleClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.moreExpanded = !owner.moreExpanded;
        if (owner.moreExpanded) {
            owner.moreView.setVisibility(View.VISIBLE);
            owner.triangleImage.setImageResource(R.mipmap.triangle_blue);
        } else {
            owner.moreView.setVisibility(View.GONE);
            owner.triangleImage.setImageResource(R.mipmap.triangle_blue_down);
        }
    }
}
