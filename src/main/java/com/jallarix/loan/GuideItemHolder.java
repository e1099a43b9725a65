/*
 * Holds a guide page's image view together with the owning guide activity.
 */
package com.jallarix.loan;

import android.widget.ImageView;

class GuideItemHolder {

	public ImageView image;

	final GuideActivity activity;

	GuideItemHolder(GuideActivity activity) {

		this.activity = activity;
	}
}
