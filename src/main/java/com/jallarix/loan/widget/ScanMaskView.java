/*
 * Draws a translucent dark overlay over the whole view except a centered square, and outlines that
 * square with a white stroke. The square's size is recomputed on every draw from the current size
 * and the horizontal padding.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 中间留出方形透明框的遮罩界面
 */

public class ScanMaskView extends View {

    private int strokeColor = Color.parseColor("#FFFFFF");
    /**
     * Given in dp; the constructor converts it to pixels, so 1 at density 3 becomes 3.
     */
    private int strokeWidth = 1;

    private int horizontalPadding;
    private int verticalPadding;
    private int frameWidth;

    private Paint paint;

    public ScanMaskView(Context context) {
        this(context, null);
    }

    public ScanMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame is square and centered, at most as tall as the view. For example, 1080x1920 with
        // padding 140 gives a frame of 800 and a vertical padding of (1920-800)/2 = 560.
        frameWidth = Math.min(getWidth() - horizontalPadding * 2, getHeight());       // 中间透明部分的框的宽度
        verticalPadding = (getHeight() - frameWidth) / 2;      // 中间透明部分距离顶部和底部的距离
        // Left edge of the square; the right edge mirrors it, so with width 1080 and frame 800
        // this is 140.
        int frameLeft = (getWidth() - frameWidth) / 2;

        // The side bands cover the full height and the top and bottom bands only fill the gap
        // between them, so no pixel is darkened twice.
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // 左边框
        canvas.drawRect(0, 0, frameLeft, getHeight(), paint);
        // 右边框
        canvas.drawRect(getWidth() - frameLeft, 0, getWidth(), getHeight(), paint);
        // 顶部
        canvas.drawRect(frameLeft, 0, getWidth() - frameLeft, verticalPadding, paint);
        // 底部
        canvas.drawRect(frameLeft, getHeight() - verticalPadding, getWidth() - frameLeft, getHeight(), paint);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawRect(frameLeft, verticalPadding, getWidth() - frameLeft, getHeight() - verticalPadding, paint);
    }

    /**
     * Read only in onDraw, so the new value shows on the next redraw.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
