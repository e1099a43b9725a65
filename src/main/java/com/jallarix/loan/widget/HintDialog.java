/*
 * Builds its whole content in code: a white vertical panel holding a centered title above a
 * full-width picture. setTitle and setImageRes fill these in, and the picture's click listener
 * dismisses the dialog.
 */
package com.jallarix.loan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a titled sample picture (for example where a number sits on a certificate); a tap on the
 * picture or outside closes it.
 */
public class HintDialog extends Dialog {

	private TextView titleView;
	private ImageView imageView;

	public HintDialog(Context context) {
		super(context);
		// Must come before setContentView. With the built-in title gone, setTitle writes to
		// titleView instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);

		// 12dp in pixels, used both as the panel's padding and as the gap under the title.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setPadding(0, 0, 0, padding);
		layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		imageView = new ImageView(context);
		// With full width and wrap height, adjustViewBounds lets the view's height follow the
		// picture's aspect ratio.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setImageRes(int resId) {
		imageView.setImageResource(resId);
	}
}
