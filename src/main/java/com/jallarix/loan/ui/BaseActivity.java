/*
 * Base screen for the app's activities. It wraps each content view in a vertical layout that
 * places a colored strip under a translucent status bar. It also runs a left-edge swipe gesture
 * that finishes the activity, and offers shared helpers for the title, action button, toast and
 * loading overlay. onCreate must run before any touch arrives, because it builds the
 * GestureDetector that dispatchTouchEvent feeds. Each resume and pause is reported both to the
 * statistics service and to ReportManager, and notification intents are handled on both create and
 * new intent.
 */
package com.jallarix.loan.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.push.PushReceiver;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.LoadingView;
import com.landetec.lib.report.ReportManager;
import com.landetec.lib.report.ReportPage;

public class BaseActivity extends FragmentActivity implements ReportPage {

    /**
     * When false, dispatchTouchEvent skips the gesture detector, so the edge swipe no longer
     * finishes the activity; subclasses switch it through setSwipeBackEnabled.
     */
    private boolean swipeBackEnabled = true;
    /**
     * Created by the first showLoading and reused after that; while it is visible, onBackPressed
     * ignores the back key.
     */
    private LoadingView loadingView;
    /**
     * A single toast is reused, so a rapid new message replaces the shown text instead of queuing
     * behind it.
     */
    private Toast toast;
    private GestureDetector gestureDetector;
    /**
     * Built together with the field, so it already exists when onCreate wraps it in the
     * GestureDetector.
     */
    private GestureDetector.OnGestureListener swipeListener = new SwipeBackGestureListener(this);
    public String pageTitle;

    /**
     * Returns true only when it has installed the content itself; setContentView falls back to the
     * plain super call on false, which happens below KitKat or when a resource lookup throws
     * NotFoundException.
     */
    private boolean applyTranslucentStatusBar(final View view) {

        boolean success = true;
        final int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                int statusHeight = 0;
                // Looks up the platform status bar height by name; a resourceId of 0 leaves the
                // height at 0.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusHeight = getResources().getDimensionPixelSize(resourceId);
                }

                LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // With a title background, a strip of status bar height filled with it sits above
                // the content and the height is zeroed, so setStatusBarPadding gets 0; with null
                // the content starts at the very top and the hook gets the full height to pad
                // itself.
                Drawable drawable = getTitleBackground();
                if (drawable != null) {
                    View statusBar = new View(getApplicationContext());
                    statusBar.setBackground(drawable);
                    linearLayout.addView(statusBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
                    statusHeight = 0;
                }

                linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                super.setContentView(linearLayout);

                setStatusBarPadding(statusHeight);

                // KitKat only has the translucent flag; Lollipop and later instead lay the content
                // out behind a transparent status bar whose background the window draws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(option);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                success = false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            success = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setStatusBarPadding(0);
        }
        return success;
    }

    /**
     * Builds the ColorDrawable from the title color once and caches it; subclasses may override to
     * return another drawable, or null to drop the status bar strip.
     */
    protected Drawable getTitleBackground() {
        if (titleBackground == null) {
            titleBackground = new ColorDrawable(getResources().getColor(R.color.title_bg_color));
        }
        return titleBackground;
    }
    private Drawable titleBackground;

    /**
     * Empty hook: subclasses receive the status bar height they must pad themselves, or 0 when the
     * strip already covers it.
     */
    protected void setStatusBarPadding(int height) {
    }

    /**
     * Puts the icon on the right of txt_action; a resId of 0 or a layout without that view does
     * nothing, and a null listener keeps any earlier one.
     */
    public void setActionIcon(int resId, View.OnClickListener listener) {
        TextView actionView = (TextView) findViewById(R.id.txt_action);
        if (actionView != null && resId > 0) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), resId);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            actionView.setCompoundDrawables(null, null, drawable, null);
            if (listener != null) {
                actionView.setOnClickListener(listener);
            }
        }
    }

    public void setActionText(String text, View.OnClickListener listener) {
        TextView actionView = (TextView) findViewById(R.id.txt_action);
        if (actionView != null) {
            actionView.setText(text);
            if (listener != null) {
                actionView.setOnClickListener(listener);
            }
        }
    }

    protected void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }

    /**
     * Calls super.finish directly so the overridden finish can delegate here without recursing;
     * animate adds the slide-out-to-right transition.
     */
    public void finishWithAnimation(boolean animate) {
        super.finish();
        if (animate) {
            overridePendingTransition(R.anim.out_staying, R.anim.out_to_right);
        }
    }

    public void showTitleRes(int resid) {
        String title = getResources().getString(resid);
        showTitle(title);
    }

    public void showTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * The overlay is added over the whole window once and afterwards only shown or hidden.
     */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    public void showToastRes(int resid) {
        if (resid != 0) {
            showToast(getString(resid));
        }
    }


    /**
     * Null or empty text is ignored.
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            // The detector only watches; the event still goes through normal dispatch whatever the
            // detector does with it.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    public boolean isLoading() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void finish() {
        // Every finish, including the one from the swipe gesture, animates.
        finishWithAnimation(true);
    }


    protected void openLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // 8866 is the request code that an onActivityResult override can match.
        startActivityForResult(intent, 8866);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
    }

    @Override
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public String getReportKey() {
        return getClass().getName();
    }

    @Override
    public void onBackPressed() {
        // 加载中时屏蔽返回键
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(getApplicationContext(), swipeListener);

        // The launch intent is handled here and later intents in onNewIntent, so a notification
        // tap counts whether the activity is new or reused.
        handlePushIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handlePushIntent(intent);
    }

    /**
     * Only intents with a non-empty _msg_id_ count: the id leaves the unread set and a click is
     * reported with its link and action, a missing action turning into the string -1.
     */
    private void handlePushIntent(Intent intent) {
        String msgId = intent.getStringExtra("_msg_id_");
        if (!TextUtils.isEmpty(msgId)) {
            PushReceiver.removeUnreadMessageId(getApplicationContext(), msgId);
            ReportUtil.reportMessageClick(msgId, intent.getStringExtra("_msg_link_"), 2, intent.getIntExtra("_msg_action_", -1)+"");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The pause report carries a wrapper whose report key is the channel id rather than this
        // page's class name.
        ReportManager.onPagePause(15001, new PauseReportInfo(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        ReportManager.onPageResume(new ResumeReportInfo(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the view can be handed to the wrapping logic below.
        View view = View.inflate(getApplicationContext(), layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // The view goes in directly only when the status bar wrapper was not installed.
        if (!applyTranslucentStatusBar(view)) {
            super.setContentView(view);
        }
    }

}
