/*
 * Arranges visible children in wrapping lines. With HORIZONTAL orientation they fill rows left to
 * right and wrap to a new row when the content width runs out; with VERTICAL orientation they fill
 * columns top to bottom and wrap at the content height. onMeasure picks measureHorizontal or
 * measureVertical to size the view from the summed line sizes, while onLayout picks layoutVertical
 * for rows and layoutHorizontal for columns. The layout pass records one PositionInfo per visible
 * child in the shared positions list, tagged with its line index, and the offset helpers then
 * shift those entries by gravity and call layoutChild to place the views.
 */
package com.jallarix.loan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jallarix.loan.AttrStyleable;

import java.util.ArrayList;

public class AutoLinearLayout extends FrameLayout {

    /**
     * Container gravity: its horizontal part shifts lines across the free width and its vertical
     * part across the free height. Gravity.END masks to the same bits as RIGHT, so it acts as
     * RIGHT whatever the layout direction.
     */
    private int gravity = Gravity.START | Gravity.TOP;
    /**
     * One entry per visible child, in child order, holding its computed left and top and the index
     * of the row or column it landed in; cleared at the start of each onLayout.
     */
    private ArrayList<PositionInfo> positions = new ArrayList<>();
    /**
     * LinearLayout.HORIZONTAL or VERTICAL, read from attributes or set by setOrientation.
     */
    private int orientation;

    public AutoLinearLayout(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the TargetApi
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        initAttributes(context, attrs, defStyle, defRes);
    }

    /**
     * Sizes the view for row wrapping. Each non-GONE child is measured, its margin box joins the
     * current row, and a child that would push the row past the available width starts a new row;
     * height is the sum of each row's tallest margin box. Example: 300px available, children 120,
     * 120 and 100 wide and 40, 50 and 30 tall: the first two share a row 50 tall, the third wraps,
     * giving 80px of content height.
     */
    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth = 0;
        int maxHeight = 0;
        int currentWidth = 0;
        int currentHeight = 0;
        int maxAllowedWidth = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingLeft() + getPaddingRight());
        // With no width limit a row never wraps, so every child lands on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxAllowedWidth = Integer.MAX_VALUE;
        }

        maxWidth = getPaddingLeft() + getPaddingRight();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // widthUsed and heightUsed are 0, so each child may take the whole available size
            // regardless of what is already in the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            int lineHeight = Math.max(currentHeight, height);
            // When the row is still empty, an over-wide child also takes this branch, but it adds
            // 0 height and simply starts the row with itself.
            if (currentWidth + width > maxAllowedWidth) {
                maxHeight += currentHeight;
                maxWidth = Math.max(maxWidth, currentWidth);
                currentWidth = width;
                currentHeight = height;
            } else {
                currentWidth = currentWidth + width;
                currentHeight = lineHeight;
            }
        }
        // Closes the last open row; with no visible children the content height stays 0.
        if (currentWidth != 0) {
            maxHeight += currentHeight;
            maxWidth = Math.max(maxWidth, currentWidth);
        }
        // When the width is bounded the view asks for the whole available width instead of its
        // widest row.
        int widthSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxWidth + getPaddingLeft() + getPaddingRight() : maxAllowedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * 初始化布局方向和 gravity 属性
     *
     * @param ctx      执行环境
     * @param attrs    属性集合
     * @param defStyle 自定义样式
     * @param defRes   默认的样式
     */
    private void initAttributes(Context ctx, AttributeSet attrs, int defStyle, int defRes) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, AttrStyleable.AutoLinearLayout, defStyle, defRes);
        // The TypedArray is recycled in finally so it is released even when reading throws.
        try {
            // Index 0 of the styleable array is the orientation, HORIZONTAL when absent.
            orientation = a.getInt(0, LinearLayout.HORIZONTAL);
            // Index 1 is the gravity; -1 marks it as absent, which keeps the START | TOP field
            // default.
            int index = a.getInt(1, -1);
            if (index >= 0) {
                setGravity(index);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Turns a stored position into view bounds at the measured size. Row positions already include
     * the left margin but not the top one, and column positions the reverse, so the missing margin
     * is added here.
     */
    private void layoutChild(View child, PositionInfo pos) {
        LayoutParams lp;
        lp = (LayoutParams) child.getLayoutParams();
        if (orientation == LinearLayout.HORIZONTAL) {
            child.layout(
                    pos.left,
                    pos.top + lp.topMargin,
                    pos.left + child.getMeasuredWidth(),
                    pos.top + child.getMeasuredHeight() + lp.topMargin
            );
        } else {
            child.layout(
                    pos.left + lp.leftMargin,
                    pos.top,
                    pos.left + child.getMeasuredWidth() + lp.leftMargin,
                    pos.top + child.getMeasuredHeight()
            );
        }
    }

    /**
     * Shifts pos.left by the free space: half of it for CENTER_HORIZONTAL, all of it for RIGHT,
     * none otherwise. Negative free space counts as 0, so an overflowing line is never pulled left
     * of its start. Example: 30px free with CENTER_HORIZONTAL adds 15.
     */
    private void applyHorizontalGravity(PositionInfo pos, int freeSpace, int gravity) {
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                pos.left += (freeSpace > 0 ? freeSpace : 0) / 2;
                break;
            case Gravity.RIGHT:
                pos.left += freeSpace > 0 ? freeSpace : 0;
                break;

        }
    }

    /**
     * Column version of measureHorizontal: children stack until the next margin box would pass the
     * available height, then a new column starts; width is the sum of each column's widest margin
     * box. Example: 200px available, heights 80, 80 and 60 and widths 50, 70 and 40 give columns
     * 160 and 60 tall and 110px of content width.
     */
    private void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int maxWidth = 0;
        int currentWidth = 0;
        int currentHeight = 0;
        int maxAllowedHeight = MeasureSpec.getSize(heightMeasureSpec) - (getPaddingTop() + getPaddingBottom());
        int count = getChildCount();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxAllowedHeight = Integer.MAX_VALUE;
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // As with rows, an over-tall child on an empty column adds 0 width and starts the
            // column itself.
            if (currentHeight + height > maxAllowedHeight) {
                maxHeight = Math.max(maxHeight, currentHeight);
                maxWidth = maxWidth + currentWidth;
                currentHeight = height;
                currentWidth = width;
            } else {
                currentHeight = currentHeight + height;
                currentWidth = Math.max(currentWidth, width);
            }
        }
        if (currentHeight != 0) {
            maxHeight = Math.max(maxHeight, currentHeight);
            maxWidth = maxWidth + currentWidth;
        }

        // As in measureHorizontal, a bounded height reports the full available height rather than
        // the tallest column.
        int heightSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ?
                maxHeight + (getPaddingTop() + getPaddingBottom()) : maxAllowedHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight()
                , widthMeasureSpec)
                , resolveSize(heightSize, heightMeasureSpec)
        );
    }

    /**
     * Same rule as applyHorizontalGravity, applied to pos.top: half the free space for
     * CENTER_VERTICAL, all of it for BOTTOM, none otherwise, with negative space treated as 0.
     */
    private void applyVerticalGravity(PositionInfo pos, int freeSpace, int gravity) {
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                pos.top += (freeSpace > 0 ? freeSpace : 0) / 2;
                break;
            case Gravity.BOTTOM:
                pos.top += freeSpace > 0 ? freeSpace : 0;
                break;
        }
    }

    /**
     * Walks every stored position. In HORIZONTAL mode it runs once at the end of layoutVertical,
     * moves all rows by the container's vertical gravity and lays each child out. In VERTICAL mode
     * it runs as each column closes and touches only entries tagged lineIndex: container vertical
     * gravity within the column's free height, then each child's own LayoutParams gravity within
     * the column width childWidth.
     */
    private void offsetLinesVertically(int contentHeight, int lineHeight, int lineIndex, int childWidth) {

        for (int i = 0; i < positions.size(); i++) {
            PositionInfo pos = positions.get(i);
            View child = getVisibleChildAt(i);

            if (orientation == LinearLayout.HORIZONTAL || pos.pos == lineIndex) {
                applyVerticalGravity(pos, contentHeight - lineHeight, gravity);
            }
            if (orientation == LinearLayout.VERTICAL && pos.pos == lineIndex) {
                LayoutParams lps = (LayoutParams) child.getLayoutParams();
                // Free width beside this child inside the column; a child whose margin box set the
                // column width gets 0.
                int free = childWidth - child.getMeasuredWidth() - lps.leftMargin - lps.rightMargin;
                applyHorizontalGravity(pos, free, lps.gravity);
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                layoutChild(child, pos);
            }
        }
    }

    /**
     * Mirror of offsetLinesVertically. In VERTICAL mode it runs once at the end of
     * layoutHorizontal, moves every column by the container's horizontal gravity and lays each
     * child out. In HORIZONTAL mode it runs as each row closes and, for that row's entries only,
     * applies container horizontal gravity over contentWidth - lineWidth, then each child's own
     * vertical gravity within the row height passed as childHeight.
     */
    private void offsetLinesHorizontally(int contentWidth, int lineWidth, int lineIndex, int childHeight) {

        for (int i = 0; i < positions.size(); i++) {
            PositionInfo pos = positions.get(i);
            View child = getVisibleChildAt(i);

            if (orientation == LinearLayout.VERTICAL || pos.pos == lineIndex) {
                applyHorizontalGravity(pos, contentWidth - lineWidth, gravity);
            }
            if (orientation == LinearLayout.HORIZONTAL && pos.pos == lineIndex) {
                LayoutParams lps = (LayoutParams) child.getLayoutParams();
                applyVerticalGravity(pos, childHeight - child.getMeasuredHeight() - lps.topMargin - lps.bottomMargin, lps.gravity);
            }
            if (orientation == LinearLayout.VERTICAL) {
                layoutChild(child, pos);
            }
        }
    }

    /**
     * Column layout used for VERTICAL orientation. Visible children are placed top to bottom with
     * the current column index; when a child's margin box would pass the bottom of the content
     * area, the finished column gets its gravity and the next one starts childWidth further right.
     * Horizontal gravity and the actual layout of the views happen once after the loop.
     */
    void layoutHorizontal(int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        int contentWidth = r - getPaddingLeft() - l - getPaddingRight();
        int contentHeight = b - getPaddingTop() - t - getPaddingBottom();
        int childHeight = contentHeight;
        int childWidth = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxWidth = getPaddingLeft() + getPaddingRight();
        int lineHeight = 0;
        int lineIndex = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                // A child with a zero measured width or height is measured here with AT_MOST specs
                // of the content size so its size is known before placing it.
                if (child.getMeasuredHeight() == 0 || child.getMeasuredWidth() == 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                // The bottom edge of the content area is childHeight + paddingTop; crossing it
                // closes the current column before this child is placed.
                if (top + height + lp.topMargin + lp.bottomMargin > childHeight + getPaddingTop()) {
                    offsetLinesVertically(childHeight, lineHeight, lineIndex, childWidth);
                    top = getPaddingTop();
                    left += childWidth;
                    childWidth = 0;
                    lineIndex += 1;
                    lineHeight = 0;
                }
                int childLeftPos = left;
                int childTopPos = top + lp.topMargin;
                positions.add(new PositionInfo(childLeftPos, childTopPos, lineIndex));
                // top moves past this child's bottom margin, so the next margin box starts right
                // below it.
                top = childTopPos + height + lp.bottomMargin;
                // childWidth tracks the widest margin box in the column; it is both the step to
                // the next column and the width used for per-child gravity.
                if (childWidth < width + lp.leftMargin + lp.rightMargin) {
                    childWidth = width + lp.leftMargin + lp.rightMargin;
                }
                lineHeight += height + lp.topMargin + lp.bottomMargin;
            }
        }

        offsetLinesVertically(childHeight, lineHeight, lineIndex, childWidth);
        // The second argument is the total width of all columns: the x of the last column plus its
        // width, minus the padding it started from. Example: zero padding, columns 60 and 50 wide
        // and 200px of content width leave 90px free, so CENTER_HORIZONTAL moves each column 45px
        // right.
        offsetLinesHorizontally(contentWidth, left + childWidth - getPaddingLeft(), lineIndex, 0);

    }

    /**
     * Row layout used for HORIZONTAL orientation. Children are placed left to right; when a
     * child's margin box would pass the right edge of the content area, the finished row gets its
     * horizontal and per-child vertical gravity and the next row starts below it. Here childWidth
     * holds the tallest margin box of the current row, used as the step down; vertical gravity and
     * the actual layout happen after the loop.
     */
    void layoutVertical(int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        int contentWidth = r - getPaddingLeft() - l - getPaddingRight();
        int contentHeight = b - getPaddingTop() - t - getPaddingBottom();
        int childWidth = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxHeight = getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineIndex = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (child.getMeasuredHeight() == 0 || child.getMeasuredWidth() == 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                // Example: 300px content width, zero padding and margin boxes 120, 120 and 100
                // wide: the third child sees 240 + 100 > 300 and opens row 1 at left 0.
                if (left + width + lp.leftMargin + lp.rightMargin > contentWidth + getPaddingLeft()) {
                    offsetLinesHorizontally(contentWidth, lineWidth, lineIndex, childWidth);
                    left = getPaddingLeft();
                    top += childWidth;
                    childWidth = 0;
                    lineIndex += 1;
                    lineWidth = 0;
                }
                int childLeftPos = left + lp.leftMargin;
                int childTopPos = top;
                // The row index stored here lets offsetLinesHorizontally pick out this row's
                // entries when it closes.
                positions.add(new PositionInfo(childLeftPos, childTopPos, lineIndex));
                left = childLeftPos + width + lp.rightMargin;
                // Tracks the tallest margin box in the row, which becomes the row height and the
                // step down to the next row.
                if (childWidth < height + lp.topMargin + lp.bottomMargin) {
                    childWidth = height + lp.topMargin + lp.bottomMargin;
                }
                // lineWidth sums the row's margin boxes and gives its free width for horizontal
                // gravity.
                lineWidth += width + lp.leftMargin + lp.rightMargin;
            }
        }

        offsetLinesHorizontally(contentWidth, lineWidth, lineIndex, childWidth);
        // The second argument is top plus the last row's height, minus the top padding. With zero
        // padding, rows 40 and 30px tall and a 100px content height, CENTER_VERTICAL moves every
        // row down 15px.
        offsetLinesVertically(contentHeight, top + childWidth - getPaddingTop(), lineIndex, 0);
    }

    /**
     * 获取布局中子元素的布局方向
     *
     * @return 子元素布局方向
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Maps an index into positions back to a view by counting only non-null, non-GONE children,
     * the same filter the layout loops use when adding entries. Returns null when there are no
     * more than index visible children.
     */
    private View getVisibleChildAt(int index) {
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (visible == index) {
                    return child;
                }
                visible++;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are rebuilt from index 0 each pass and read by visible-child index, so entries from
        // the previous pass must be dropped first.
        positions.clear();
        // VERTICAL uses the column pass and any other value the row pass, matching the split in
        // onMeasure.
        if (orientation == LinearLayout.VERTICAL) {
            layoutHorizontal(left, top, right, bottom);
        } else {
            layoutVertical(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == LinearLayout.VERTICAL) {
            measureVertical(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置此布局中子 view 的布局核心方向
     *
     * @param gravity 子 view 的布局方向
     *                <ul>
     *                <li>{@link Gravity#TOP}</li>
     *                <li>{@link Gravity#BOTTOM}</li>
     *                <li>{@link Gravity#LEFT}</li>
     *                <li>{@link Gravity#RIGHT}</li>
     *                <li>{@link Gravity#CENTER_HORIZONTAL}</li>
     *                <li>{@link Gravity#CENTER_VERTICAL}</li>
     *                <li>{@link Gravity#CENTER}</li>
     *                </ul>
     */
    public void setGravity(int gravity) {
        // The equality check runs on the raw argument; missing parts are then filled in, so
        // Gravity.BOTTOM is stored as BOTTOM | START.
        if (this.gravity == gravity) {
            return;
        }

        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity = gravity | Gravity.START;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity = gravity | Gravity.TOP;
        }
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * 设置此布局中子 view 的水平布局方向
     *
     * @param gravity 子 view 的布局方向
     *                <ul>
     *                <li>{@link Gravity#LEFT}</li>
     *                <li>{@link Gravity#RIGHT}</li>
     *                <li>{@link Gravity#START}</li>
     *                <li>{@link Gravity#END}</li>
     *                <li>{@link Gravity#CENTER_HORIZONTAL}</li>
     *                </ul>
     */
    public void setHorizontalGravity(int gravity) {
        // Replaces only the horizontal bits and keeps the vertical ones; unlike setGravity, a
        // value with no horizontal bits is stored as 0, which the gravity helpers treat like LEFT.
        int result = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if ((this.gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) != result) {
            this.gravity = (this.gravity & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) | result;
            requestLayout();
        }
    }

    /**
     * 设置排列方向
     *
     * @param orientation 布局排列方向
     *                    <ul>
     *                    <li>{@link LinearLayout#HORIZONTAL}</li>
     *                    <li>{@link LinearLayout#VERTICAL}</li>
     *                    </ul>
     */
    public void setOrientation(int orientation) {
        // Any value other than VERTICAL is measured and laid out as rows.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * 设置此布局中子 view 的垂直布局方向
     *
     * @param gravity 子 view 的布局方向
     *                <ul>
     *                <li>{@link Gravity#TOP}</li>
     *                <li>{@link Gravity#BOTTOM}</li>
     *                <li>{@link Gravity#CENTER_VERTICAL}</li>
     *                </ul>
     */
    public void setVerticalGravity(int gravity) {
        // Replaces only the vertical bits; 0 leaves lines at the top, like TOP.
        int result = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if ((this.gravity & Gravity.VERTICAL_GRAVITY_MASK) != result) {
            this.gravity = (this.gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | result;
            requestLayout();
        }
    }
}
