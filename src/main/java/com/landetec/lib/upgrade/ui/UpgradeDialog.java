package com.landetec.lib.upgrade.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landetec.lib.upgrade.UpgradeInfo;

/**
 * 升级提示框：新版本说明、下载进度、下载失败和安装四种状态共用一个对话框
 */
public class UpgradeDialog extends Dialog implements InstallCallback {

	private final UpgradeInfo upgradeInfo;
	private final TextView titleView;
	private final TextView messageView;
	private final ProgressBar progressBar;
	private final TextView progressText;
	private final Button negativeButton;
	private final Button positiveButton;

	private View.OnClickListener downloadClick;
	private View.OnClickListener installClick;
	private View.OnClickListener cancelDownloadClick;

	public UpgradeDialog(Context context, UpgradeInfo upgradeInfo) {
		super(context);
		this.upgradeInfo = upgradeInfo;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		layout.addView(titleView);
		messageView = new TextView(context);
		messageView.setPadding(0, padding, 0, padding);
		layout.addView(messageView);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(progressBar);
		progressText = new TextView(context);
		layout.addView(progressText);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = new Button(context);
		positiveButton = new Button(context);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
		// 强制升级时不可取消
		setCancelable(!upgradeInfo.isForceUpgrade());
		setCanceledOnTouchOutside(false);
	}

	public void setDownloadClick(View.OnClickListener downloadClick) {
		this.downloadClick = downloadClick;
	}

	public void setInstallClick(View.OnClickListener installClick) {
		this.installClick = installClick;
	}

	public void setCancelDownloadClick(View.OnClickListener cancelDownloadClick) {
		this.cancelDownloadClick = cancelDownloadClick;
	}

	private void showState(String title, String message, boolean showProgress, String negative,
			final View.OnClickListener negativeClick, String positive, final View.OnClickListener positiveClick) {
		titleView.setText(title);
		messageView.setText(message);
		progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		progressText.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		// 强制升级时没有取消按钮
		boolean showNegative = negative != null && !upgradeInfo.isForceUpgrade();
		negativeButton.setVisibility(showNegative ? View.VISIBLE : View.GONE);
		negativeButton.setText(negative);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeClick != null) {
					negativeClick.onClick(v);
				}
				dismiss();
			}
		});
		positiveButton.setVisibility(positive != null ? View.VISIBLE : View.GONE);
		positiveButton.setText(positive);
		positiveButton.setOnClickListener(positiveClick);
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * 新版本提示
	 */
	public void showDialog() {
		showState("发现新版本 " + upgradeInfo.getNewVersion(), upgradeInfo.getNewVersionDesc(), false,
				"以后再说", null, "立即更新", downloadClick);
	}

	public void showProgressDialog() {
		progress(0, 0);
		showState("正在下载", upgradeInfo.getNewVersionDesc(), true, "取消下载", cancelDownloadClick, null, null);
	}

	public void progress(long downloadedSize, long totalSize) {
		int percent = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
		progressBar.setProgress(percent);
		progressText.setText(percent + "%");
	}

	public void showErrorDialog() {
		showState("下载失败", "新版本下载失败，请重试", false, "取消", null, "重新下载", downloadClick);
	}

	public void showInstallDialog() {
		showState("下载完成", upgradeInfo.getNewVersionDesc(), false, "以后再说", null, "立即安装", installClick);
	}

	/**
	 * 安装包校验失败时提示重新下载
	 */
	@Override
	public void onInstallResult(boolean success) {
		if (!success) {
			showErrorDialog();
		}
	}
}
