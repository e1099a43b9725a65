package com.jallarix.loan.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jallarix.loan.YztApplication;

/**
 * Coach mark of the "mine" tab (messages), shown once by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideMineMessage extends GuideFrameLayout {

    private static final String PREF_KEY = "guide_mine_message";
    private static boolean showing;

    ViewClickListener viewClickListener;

    public FunctionGuideMineMessage(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#b3000000"));

        TextView hintView = new TextView(context);
        hintView.setText("消息中心在这里，点击查看最新消息");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new FunctionGuideMineMessageClickListener(this));

        TextView knownView = new TextView(context);
        knownView.setText("我知道了");
        knownView.setTextColor(Color.WHITE);
        knownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        knownView.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams knownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        knownParams.bottomMargin = padding * 4;
        addView(knownView, knownParams);
        knownView.setOnClickListener(new FunctionGuideMineMessageSecondaryClickListener(this));
    }

    private static SharedPreferences preferences() {
        return YztApplication.getInstance().getSharedPreferences("function_guide", Context.MODE_PRIVATE);
    }

    /** True until this guide has been shown once. */
    public static boolean shouldShow() {
        return !preferences().getBoolean(PREF_KEY, false);
    }

    /** True while the guide is on screen. */
    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showing = true;
        preferences().edit().putBoolean(PREF_KEY, true).apply();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showing = false;
    }
}
