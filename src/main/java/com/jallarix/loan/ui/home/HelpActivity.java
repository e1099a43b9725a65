/*
 * Shows the help and FAQ page from AppConfig.qaUrl in a WebView with JavaScript on. A
 * ProgressChromeClient built with this activity is set on the WebView; the progress bar starts
 * visible at 0 before loading begins. The action icon opens customer service, and the back image
 * closes the screen.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

public class HelpActivity extends BaseActivity {

    ProgressBar progressBar;

    /**
     * Built with this activity when the field is initialised, then set on the WebView in
     * initViews.
     */
    private WebChromeClient chromeClient = new ProgressChromeClient(this);

    /**
     * 初始化视图
     */
    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new HelpCloseListener(this));
        setActionIcon(R.mipmap.help_phone_icon, new CustomerServiceClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Resets the bar before loadUrl, so the bar starts from zero for this load.
        resetProgress();

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebChromeClient(chromeClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // With multiple windows supported, window.open calls from the page go to the
        // WebChromeClient's onCreateWindow.
        settings.setSupportMultipleWindows(true);
        webView.loadUrl(AppConfig.qaUrl);
    }

    /**
     * 重置进度条
     */
    private void resetProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        showTitle("常见问题");
        initViews();
    }
}
