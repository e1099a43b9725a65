/*
 * Draws five star paths in a row, filling the first rating of them, and maps touch positions to a
 * star count. onMeasure asks for exactly the row's size, and onDraw rebuilds the shared starPath
 * for each star. onTouchEvent updates rating, redraws and notifies the listener only when the
 * value changes.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; touching or sliding over them sets the rating (1-5, whole stars) and tells the listener.
 */
public class RatingBar extends View {

	private static final int STAR_COUNT = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path starPath = new Path();
	private int starSize;
	private int starSpacing;
	/**
	 * Starts at 0, so no star is filled until the first touch.
	 */
	private int rating;
	private RatingChangeListener listener;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		starSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		paint.setStyle(Paint.Style.FILL);
	}

	public void setOnRatingChangeListener(RatingChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 1 the row is 5 × 30 + 4 × 10 = 190 px wide plus padding.
		int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
		int height = getPaddingTop() + getPaddingBottom() + starSize;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float top = getPaddingTop();
		for (int i = 0; i < STAR_COUNT; i++) {
			float left = getPaddingLeft() + i * (starSize + starSpacing);
			paint.setColor(i < rating ? Color.parseColor("#ffb400") : Color.parseColor("#dddddd"));
			buildStar(left + starSize / 2f, top + starSize / 2f, starSize / 2f);
			canvas.drawPath(starPath, paint);
		}
	}

	private void buildStar(float cx, float cy, float outer) {
		// The inner radius is 40% of the outer. The path has ten vertices 36° apart, alternating
		// outer and inner radius and starting at the top. y is subtracted because screen y grows
		// downward.
		float inner = outer * 0.4f;
		starPath.reset();
		for (int i = 0; i < 10; i++) {
			double angle = Math.PI / 2 + i * Math.PI / 5;
			float r = (i % 2 == 0) ? outer : inner;
			float x = (float) (cx + r * Math.cos(angle));
			float y = (float) (cy - r * Math.sin(angle));
			if (i == 0) {
				starPath.moveTo(x, y);
			} else {
				starPath.lineTo(x, y);
			}
		}
		starPath.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Each slot is a star plus the gap after it. At density 1 with no padding, x = 35
				// gives (int)(35 / 40) + 1 = star 1, and x = 85 gives star 3. The clamp maps
				// touches left or right of the row to 1 or 5.
				int value = (int) ((event.getX() - getPaddingLeft()) / (starSize + starSpacing)) + 1;
				value = Math.max(1, Math.min(STAR_COUNT, value));
				if (value != rating) {
					rating = value;
					invalidate();
					if (listener != null) {
						listener.onRatingChanged(rating);
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
