package com.jallarix.loan.widget;

/**
 * Told the new star count each time the user changes a RatingBar.
 */
public interface RatingChangeListener {

	void onRatingChanged(int rating);
}
