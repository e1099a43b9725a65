/*
 * WebView drawn with rounded corners: it renders itself into an offscreen bitmap, cuts the four
 * corners out of it and draws the result onto the real canvas. onSizeChanged sets the size and
 * radius through setCornerParams, and draw draws normally while width or height is 0. Each corner
 * helper reads the shared offsetX, offsetY, width, height and cornerRadius fields set before it
 * runs.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.jallarix.loan.util.AppUtils;

/**
 * 四角为圆角的 WebView
 */
public class CornerWebView extends WebView {
	/**
	 * White with DST_OUT: wherever a corner path is filled, the destination pixels lose their
	 * alpha and become transparent.
	 */
	private Paint cornerPaint;
	/**
	 * A null xfermode means plain source-over when the finished bitmap is drawn onto the real
	 * canvas.
	 */
	private Paint clipPaint;
	private float cornerRadius;
	private int width;
	private int height;
	/**
	 * Scroll offsets captured in draw; the corner paths use them because the offscreen canvas is
	 * translated by the same amount.
	 */
	private int offsetX;
	private int offsetY;
	private Bitmap cornerBitmap;

	public CornerWebView(Context context) {
		super(context);
		initPaints(context);
	}

	public CornerWebView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		initPaints(context);
	}

	private void initPaints(Context context) {
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		cornerPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));
		clipPaint = new Paint();
		clipPaint.setXfermode(null);
	}

	/**
	 * Closed path along the two view edges meeting at the corner and back along an arc of the oval
	 * 2 * cornerRadius across; filled with cornerPaint it cuts that corner out. The other three
	 * helpers do the same for their corners.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(offsetX, cornerRadius);
		path.lineTo(offsetX, offsetY);
		path.lineTo(cornerRadius, offsetY);
		RectF oval = new RectF(offsetX, offsetY, offsetX + cornerRadius * 2,
				offsetY + cornerRadius * 2);
		path.arcTo(oval, -90F, -90F);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(offsetX, offsetY + height - cornerRadius);
		path.lineTo(offsetX, offsetY + height);
		path.lineTo(offsetX + cornerRadius, offsetY + height);
		RectF oval = new RectF(offsetX, offsetY + height - cornerRadius * 2,
				offsetX + cornerRadius * 2, offsetY + height);
		path.arcTo(oval, 90F, 90F);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(offsetX + width - cornerRadius, offsetY + height);
		path.lineTo(offsetX + width, offsetY + height);
		path.lineTo(offsetX + width, offsetY + height - cornerRadius);
		RectF oval = new RectF(offsetX + width - cornerRadius * 2, offsetY
				+ height - cornerRadius * 2, offsetX + width, offsetY + height);
		path.arcTo(oval, 0.0F, 90F);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(offsetX + width, offsetY + cornerRadius);
		path.lineTo(offsetX + width, offsetY);
		path.lineTo(offsetX + width - cornerRadius, offsetY);
		RectF oval = new RectF(offsetX + width - cornerRadius * 2, offsetY,
				offsetX + width, offsetY + cornerRadius * 2);
		path.arcTo(oval, -90F, 90F);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	/**
	 * Sets the bitmap size and corner geometry for the next draw without invalidating;
	 * onSizeChanged calls invalidate itself.
	 */
	public void setCornerParams(int width, int height, float radius) {
		cornerRadius = radius;
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw(Canvas canvas) {
		if (width != 0 && height != 0) {
			offsetX = getScrollX();
			offsetY = getScrollY();
			// Page content is drawn at scrolled coordinates, so the view-sized bitmap canvas is
			// translated by the scroll offset and the bitmap is drawn back at that offset. The
			// bitmap is reused across draws while the size stays the same.
			if (cornerBitmap == null || cornerBitmap.getWidth() != width
					|| cornerBitmap.getHeight() != height) {
				cornerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			Bitmap bitmap = cornerBitmap;
			// Erasing first matters because the bitmap is reused: pixels the new frame leaves
			// untouched would keep the previous frame's content.
			bitmap.eraseColor(Color.TRANSPARENT);
			Canvas canvas1 = new Canvas(bitmap);
			canvas1.translate(-offsetX, -offsetY);
			super.draw(canvas1);
			// Corners are cut after the page is drawn, so DST_OUT removes page pixels.
			drawTopLeftCorner(canvas1);
			drawTopRightCorner(canvas1);
			drawBottomLeftCorner(canvas1);
			drawBottomRightCorner(canvas1);
			canvas.drawBitmap(bitmap, offsetX, offsetY, clipPaint);
			return;
		} else {
			super.draw(canvas);
			return;
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only heights over 100px set corner parameters; until that happens width and height stay
		// 0 and draw takes the plain path.
		if (h > 100) {
			float r = AppUtils.dip2px(getContext(), 5F);
			setCornerParams(w, h, r);
		}
		invalidate();
	}

}
