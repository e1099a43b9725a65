/*
 * Base layout for guide overlays, giving them a dimmed hint, an acknowledge button, and a shared
 * record of which guides were shown. When a guide built with a shown key attaches to a window, it
 * stores true under that key in the private "function_guide" preferences. shouldShow reads that
 * flag back. A static set tracks which guide classes are attached right now, so isShowing can
 * answer without holding an instance.
 */
package com.jallarix.loan.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallarix.loan.YztApplication;

import java.util.HashSet;
import java.util.Set;

public class GuideFrameLayout extends FrameLayout {

    /** Guide classes now on screen. */
    private static final Set<Class<?>> onScreen = new HashSet<>();

    /**
     * Package-visible so the click listener classes in this package can read it; while it is null,
     * their clicks are ignored.
     */
    ViewClickListener viewClickListener;

    /** Key under which the guide is marked as shown once it is on screen, or null. */
    private String shownKey;

    public GuideFrameLayout(final Context context) {
        super(context);
    }

    /**
     * Only this constructor sets shownKey. Guides built with the other constructors never record
     * themselves as shown.
     */
    protected GuideFrameLayout(Context context, String shownKey) {
        super(context);
        this.shownKey = shownKey;
    }

    public GuideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 低于KITKAT时返回状态栏高度的负值，否则返回0
     */
    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        // If the platform has no such dimen, getIdentifier returns 0 and the height stays 0.
        final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Example: a 63 px bar gives -63 below API 19. From API 19 up, the result is 0 whatever
        // the bar measures.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = 0 - statusBarHeight;
        } else {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    /** Dims the guide, centres the hint on it and sends a tap anywhere to listener. */
    protected void showHint(String hint, OnClickListener listener) {
        // The color is black with alpha 0xb3, that is 179 of 255, so roughly 70 percent opaque.
        setBackgroundColor(Color.parseColor("#b3000000"));
        TextView hintView = new TextView(getContext());
        hintView.setText(hint);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener sits on the whole layout. A plain TextView is not clickable, so taps on the
        // hint text also reach it.
        setOnClickListener(listener);
    }

    /** Adds the "我知道了" button at the bottom, its taps going to listener. */
    protected void addKnownButton(OnClickListener listener) {
        TextView knownView = new TextView(getContext());
        knownView.setText("我知道了");
        knownView.setTextColor(Color.WHITE);
        knownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp in pixels: at density 2.0 this is 24 px, which gives 48 px side padding and a 96
        // px bottom margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        knownView.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams knownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        knownParams.bottomMargin = padding * 4;
        addView(knownView, knownParams);
        knownView.setOnClickListener(listener);
    }

    private static SharedPreferences preferences() {
        return YztApplication.getInstance().getSharedPreferences("function_guide", Context.MODE_PRIVATE);
    }

    /** True until the guide kept under key has been shown once. */
    protected static boolean shouldShow(String key) {
        // The default is false, so a key never written reads as not shown and the guide is
        // offered.
        return !preferences().getBoolean(key, false);
    }

    /** True while a guide of that class is on screen. */
    protected static boolean isShowing(Class<?> guide) {
        return onScreen.contains(guide);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The shown flag is written on attach, not on dismissal, so a guide counts as shown once
        // it reaches a window. apply writes to disk asynchronously.
        onScreen.add(getClass());
        if (shownKey != null) {
            preferences().edit().putBoolean(shownKey, true).apply();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onScreen.remove(getClass());
    }
}
