/*
 * Keeps one matrix that maps the drawable into the view and edits it from touch input. fitToFrame
 * sets the starting scale once for each new drawable or size. onScale and the move branch of
 * onTouchEvent then scale or shift the matrix. After each edit, keepFrameCovered pulls it back
 * before setImageMatrix shows it. frameSize gives the side of the centered square that both the
 * covering check and clip use.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that can be dragged and pinch-zoomed under the square frame of ScanMaskView; clip() cuts out
 * what lies inside the frame. The image always covers the frame, so the cut has no empty edges.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Upper zoom bound as a multiple of minScale, not an absolute scale: with minScale 0.5 the
	 * image can grow to 2.0.
	 */
	private static final float MAX_SCALE_FACTOR = 4f;

	private final Matrix imageMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private ScaleGestureDetector scaleDetector;
	private int horizontalPadding;
	/**
	 * Scale at which the image just covers the frame. fitToFrame sets it, and onScale uses it as
	 * the lower zoom bound.
	 */
	private float minScale = 1f;
	/**
	 * Set once fitToFrame has placed the current drawable at the current size. A new drawable or a
	 * size change clears it, so the next layout refits.
	 */
	private boolean initialized;
	private float lastX;
	private float lastY;
	/**
	 * Pointer count that the stored centroid belongs to. It is 0 after a gesture ends, so the next
	 * event always resets lastX and lastY.
	 */
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		initialized = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			initialized = false;
		}
		// Runs on every layout but returns at once while initialized is set, so ordinary relayouts
		// keep the user's pan and zoom.
		fitToFrame();
	}

	/** Scales the image so that it just covers the frame and centers it. */
	private void fitToFrame() {
		Drawable d = getDrawable();
		if (initialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int frame = frameSize();
		// The larger ratio makes the shorter side match the frame. Example: frame 960 and a
		// 2000x1000 image give max(0.48, 0.96) = 0.96, so the image becomes 1920x960.
		minScale = Math.max(frame * 1f / d.getIntrinsicWidth(), frame * 1f / d.getIntrinsicHeight());
		imageMatrix.reset();
		imageMatrix.postScale(minScale, minScale);
		imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * minScale) / 2f,
				(getHeight() - d.getIntrinsicHeight() * minScale) / 2f);
		setImageMatrix(imageMatrix);
		initialized = true;
	}

	private int frameSize() {
		// Example: 1080 wide with padding 60 and 1920 high gives min(960, 1920) = 960.
		return Math.min(getWidth() - horizontalPadding * 2, getHeight());
	}

	private float currentScale() {
		imageMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private RectF imageRect() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			imageMatrix.mapRect(rect);
		}
		return rect;
	}

	/** Moves the image back so that no part of the frame is left uncovered. */
	private void keepFrameCovered() {
		RectF rect = imageRect();
		float frameLeft = (getWidth() - frameSize()) / 2f;
		float frameRight = frameLeft + frameSize();
		float frameTop = (getHeight() - frameSize()) / 2f;
		float frameBottom = frameTop + frameSize();
		float dx = 0;
		float dy = 0;
		// Checks one side per axis and shifts the image to close the gap. Example: a left edge at
		// 100 with the frame's left at 60 gives dx = -40.
		if (rect.left > frameLeft) {
			dx = frameLeft - rect.left;
		} else if (rect.right < frameRight) {
			dx = frameRight - rect.right;
		}
		if (rect.top > frameTop) {
			dy = frameTop - rect.top;
		} else if (rect.bottom < frameBottom) {
			dy = frameBottom - rect.bottom;
		}
		imageMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = currentScale();
		float factor = detector.getScaleFactor();
		// Clamps the wanted scale, then derives the factor that reaches it exactly. Example: at
		// scale 3.5 with minScale 0.96 and gesture factor 1.2, the wanted 4.2 is capped at 3.84,
		// so the applied factor is about 1.097.
		float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_FACTOR, scale * factor));
		factor = target / scale;
		imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepFrameCovered();
		setImageMatrix(imageMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		int pointerCount = event.getPointerCount();
		float x = 0;
		float y = 0;
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		// Adding or lifting a finger moves the centroid at once, and resetting the anchor keeps
		// that jump from being applied as a drag.
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getDrawable() != null) {
					imageMatrix.postTranslate(x - lastX, y - lastY);
					keepFrameCovered();
					setImageMatrix(imageMatrix);
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastPointerCount = 0;
				break;
		}
		return true;
	}

	/** Returns the part of the image inside the square frame, at the view's pixel size. */
	public Bitmap clip() {
		int frame = frameSize();
		// Renders everything the view draws at its full size, then cuts out the centered square.
		// Example: a 1080x1920 view with frame 960 is cropped from (60, 480).
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return Bitmap.createBitmap(bitmap, (getWidth() - frame) / 2, (getHeight() - frame) / 2, frame, frame);
	}
}
