/*
 * A horizontal, vertically centered row to which setLabels adds one styled TextView per tag. Sizes
 * are given in dp and converted to pixels by dp(), which truncates.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of short product tags ("免抵押", "放款快", ...), one small text label per tag.
 */
public class LoanLabelView extends LinearLayout {

	private static final int LABEL_COLOR = Color.parseColor("#ed7338");

	public LoanLabelView(Context context) {
		this(context, null);
	}

	public LoanLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Appends one label per non-empty tag; with bordered each label gets a rounded outline.
	 */
	public void setLabels(String[] labels, boolean bordered) {
		// A null array adds nothing. Existing children are kept, so each call appends after what
		// is already there.
		if (labels == null) {
			return;
		}
		int padH = dp(4);
		int padV = dp(1);
		for (String label : labels) {
			// Null or empty tags are skipped and do not count toward spacing.
			if (label == null || label.length() == 0) {
				continue;
			}
			TextView textView = new TextView(getContext());
			textView.setText(label);
			textView.setSingleLine(true);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			textView.setTextColor(LABEL_COLOR);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(padH, padV, padH, padV);
			if (bordered) {
				GradientDrawable border = new GradientDrawable();
				border.setCornerRadius(dp(2));
				// Kept at least 1 pixel wide, because dp truncates: 0.5dp becomes 0 at density 1
				// and at density 1.5 (0.75).
				border.setStroke(Math.max(1, dp(0.5f)), LABEL_COLOR);
				border.setColor(Color.TRANSPARENT);
				textView.setBackgroundDrawable(border);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Only views after the first child get the 5dp gap, since getChildCount counts every
			// child already in the row, labels from earlier calls included.
			if (getChildCount() > 0) {
				lp.leftMargin = dp(5);
			}
			addView(textView, lp);
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
