/*
 * Stores each new rating from the rating widget in OrderEvaluateActivity's starLevel field, each
 * value replacing the one before it.
 */
package com.jallarix.loan.ui.order;

import com.jallarix.loan.widget.RatingChangeListener;

class RatingSelectListener implements RatingChangeListener {
    final OrderEvaluateActivity activity;
    RatingSelectListener(OrderEvaluateActivity activity) {
        this.activity = activity;
    }
    public void onRatingChanged(int rating) {
        activity.starLevel = rating;
    }
}
