/*
 * Text field that shows a clear icon as its right compound drawable only while it has focus and
 * holds text, and empties the text when that icon area is tapped. It listens to its own focus and
 * text changes to toggle the icon; onTouchEvent does the clearing, and the resulting setText("")
 * fires onTextChanged, which hides the icon again while focused.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jallarix.loan.R;

/**
 * 带清除功能的 <code>EditText</code>
 * 此文件为自定义 EditText，在输入框没有内容的时候隐藏取消图标，有内容的时候显示
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * 是否获得焦点，获得焦点时根据输入内容显示或隐藏清除图标
     */
    private boolean focused;

    /**
     * The right drawable from the attributes if one was set, otherwise the selector resource.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        if (getCompoundDrawables()[2] == null) {
            clearIcon = getResources()
                    .getDrawable(R.drawable.input_clear_icon_selector);
        } else {
            clearIcon = getCompoundDrawables()[2];
        }
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set to
        // its intrinsic size first.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Because it registers itself here, a later external setOnFocusChangeListener call
        // replaces this listener and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused leaves the icon hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // do nothing

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int bottom = getCompoundDrawables()[2].getBounds().height();
            // Example: width 400, paddingRight 20 and a 40px icon with no drawable padding give
            // getTotalPaddingRight 60, so a release with x between 330 and 380 clears the text.
            boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight() - 10)
                    && x < (getWidth() - getPaddingRight());
            if (isInnerWidth) {
                setText("");
            }
        }
        // The event is still passed to EditText after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标为可见或者不可见
     * 
     * @param visible
     *            可见标识
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are kept.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
