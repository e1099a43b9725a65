/*
 * Toggles an evaluation tag: as the view's selected state flips, its String tag is added to or
 * removed from the activity's tagList, so the list follows what is selected on screen.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class TagClickListener implements  View.OnClickListener  {
    final OrderEvaluateActivity activity;
    TagClickListener(OrderEvaluateActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        // The view's tag must be a String, or this cast throws.
        String tag = (String)v.getTag();
        if (v.isSelected()) {
            v.setSelected(false);
            activity.tagList.remove(tag);
        } else {
            v.setSelected(true);
            activity.tagList.add(tag);
        }
    }
}
