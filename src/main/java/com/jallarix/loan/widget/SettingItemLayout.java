/*
 * Builds one row of a settings list by inflating a fixed layout into this RelativeLayout and
 * filling it from XML attributes: title and message text, an optional icon and reminder icon, and
 * a divider whose visibility and left margin can be set. After construction, the setters change
 * the title, the message, the title drawable and the reminder click handler on the same inflated
 * views.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarix.loan.AttrStyleable;
import com.jallarix.loan.R;

/**
 * 通用的设置界面的列表的Item View
 */
public class SettingItemLayout extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;
    private TextView msgView;
    private ImageView remindView;
    private View dividerView;

    public SettingItemLayout(Context context) {
        this(context, null);
    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with no parent, so the XML root's layout_ attributes are dropped and addView
        // below gives it the params built here.
        View root = inflate(context, R.layout.layout_setting_item, null);
        iconView = (ImageView) root.findViewById(R.id.img_icon);
        titleView = (TextView) root.findViewById(R.id.txt_title);
        remindView = (ImageView) root.findViewById(R.id.img_remind);
        msgView = (TextView) root.findViewById(R.id.txt_msg);
        dividerView = root.findViewById(R.id.tv_top_divider);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // -1 is RelativeLayout.TRUE, so this turns the rule on just as addRule(int) does.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(root, params);

        // The indexes read below must follow the attribute order in
        // AttrStyleable.SettingItemLayout.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleable.SettingItemLayout);

        // 属性索引：0 标题，1 消息，2 图标，3 提醒图标，4 分割线左边距，5 显示分割线，6 消息带图标
        int iconResId = a.getResourceId(2, -1);
        int remindResId = a.getResourceId(3, -1);
        String title = a.getString(0);
        String msgTxt = a.getString(1);
        boolean isShowDivider = a.getBoolean(5, true);
        // -1 marks an absent margin, so only a value of 0 or more is applied below.
        int dividerLeftMargin = (int) a.getDimension(4, -1);
        // Defaults to true; false strips every compound drawable from the message view, not from
        // the title.
        boolean titleWithDrawable = a.getBoolean(6, true);
        // Must come after the last read, because the TypedArray cannot be used once recycled.
        a.recycle();

        titleView.setText(title);
        msgView.setText(msgTxt);

        if (iconResId > 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(GONE);
        }
        if (remindResId > 0) {
            remindView.setVisibility(VISIBLE);
            remindView.setImageResource(remindResId);
        } else {
            remindView.setVisibility(GONE);
        }
        dividerView.setVisibility(isShowDivider ? VISIBLE : GONE);
        if (dividerLeftMargin >= 0) {
            ((RelativeLayout.LayoutParams) dividerView.getLayoutParams()).setMargins(dividerLeftMargin, 0, 0, 0);
        }
        if (!titleWithDrawable) {
            msgView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
    }

    public void clearMsg() {
        msgView.setText("");
    }

    public void setMsgTxt(CharSequence msg) {
        msgView.setText(msg);
    }

    /**
     * Also shows the reminder icon, even if no reminder attribute was given.
     */
    public void setRemindListener(OnClickListener listener) {
        remindView.setVisibility(VISIBLE);
        remindView.setOnClickListener(listener);
    }

    /**
     * Bounds are set to the intrinsic size because setCompoundDrawables draws nothing for a
     * drawable without bounds. A resource that resolves to null leaves the title unchanged.
     */
    public void setRightDrawable(int drawableRes) {
        Drawable dd = ContextCompat.getDrawable(getContext(), drawableRes);
        if (dd != null) {
            dd.setBounds(0, 0, dd.getIntrinsicWidth(), dd.getIntrinsicHeight());
            titleView.setCompoundDrawables(null, null, dd, null);
        }
    }
}
