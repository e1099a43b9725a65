package com.jallarix.loan.ui.chat;

import android.widget.RatingBar;

/**
 * Keeps the chosen number of stars in the bar's secondary progress, which
 * SatisfactionSubmitListener sends as the "summary" score.
 */
class SatisfactionRatingListener implements RatingBar.OnRatingBarChangeListener {

  final SatisfactionActivity activity;

  SatisfactionRatingListener(SatisfactionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    activity.ratingBar.setSecondaryProgress((int) rating);
  }
}
