/*
 * Settings row whose children come from the XML it is inflated with; onFinishInflate looks them up
 * by id and exposes them as public fields for callers to fill.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarix.loan.R;

/**
 * 设置界面中的每个Item基础类
 */
public class SettingItemView extends RelativeLayout {

    public ImageView arrowView;    // 箭头
    public TextView subTextView;    // 副标题

    public TextView textView;       // 主标题
    public ImageView iconView;       // 图标
    public TextView rightArrowTextView;   // 箭头旁的文本
    public ImageView pointTipView;  // 点的提醒

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All fields stay null until inflation finishes, and any id missing from the child layout
     * leaves its field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.item_text);
        iconView = (ImageView) findViewById(R.id.item_icon);
        arrowView = (ImageView) findViewById(R.id.item_arrow);
        subTextView = (TextView) findViewById(R.id.item_sub_text);
        rightArrowTextView = (TextView) findViewById(R.id.item_right_arrow_text);
        pointTipView = (ImageView) findViewById(R.id.item_point_tip);
    }
}
