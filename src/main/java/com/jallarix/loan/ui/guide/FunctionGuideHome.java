package com.jallarix.loan.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Coach mark of the home tab, shown by FunctionGuideActivity over the screen it explains.
 * A tap anywhere goes to viewClickListener.
 */
public class FunctionGuideHome extends GuideFrameLayout {

    private static boolean showing;

    ViewClickListener viewClickListener;

    public FunctionGuideHome(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#b3000000"));

        TextView hintView = new TextView(context);
        hintView.setText("首页可查看推荐产品，点击产品即可了解详情并申请");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new FunctionGuideHomeClickListener(this));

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
        knownView.setOnClickListener(new FunctionGuideHomeSecondaryClickListener(this));
    }

    /** True while the guide is on screen. */
    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showing = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showing = false;
    }
}
