package com.jallarix.loan.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jallarix.loan.YztApplication;

/**
 * Coach mark of the message center, shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideMessageList extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_message_list";

    ViewClickListener viewClickListener;

    public FunctionGuideMessageList(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#b3000000"));

        TextView hintView = new TextView(context);
        hintView.setText("消息已按类型分类，点击查看各类消息");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new FunctionGuideMessageListClickListener(this));
    }

    private static SharedPreferences preferences() {
        return YztApplication.getInstance().getSharedPreferences("function_guide", Context.MODE_PRIVATE);
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return !preferences().getBoolean(PREF_KEY, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        preferences().edit().putBoolean(PREF_KEY, true).apply();
    }
}
