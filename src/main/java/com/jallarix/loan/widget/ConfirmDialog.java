/*
 * Dialog with a custom layout holding a title, a message and either one center button or a left
 * and right pair. Setters only store values in fields. show() first lets AlertDialog run onCreate,
 * which inflates the layout, and then initViews looks up the views and copies the stored values
 * in. The button setters also switch the mode and, once the views exist, change which button group
 * is visible right away, while title and message changes wait for the next show().
 */
package com.jallarix.loan.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallarix.loan.R;

/**
 * Set title, message and buttons before show(). Each show() copies them into the views.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnShowListener {

	/**
	 * The last button setter called decides the mode: setCenterButton picks single, and either
	 * side button picks double.
	 */
	private static int MODE_SINGLE = 1;
	private static int MODE_DOUBLE = 2;

	private TextView titleView;
	private TextView messageView;
	private Button centerButton;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout buttonsLayout;

	private int mode = MODE_SINGLE;
	private CharSequence title;
	private String centerText;
	private CharSequence message;
	private String leftText;
	private String rightText;

	private View.OnClickListener centerListener;
	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;

	public ConfirmDialog(Context context) {
		super(context, R.style.CustomAlertDialog);
	}

	/**
	 * Runs after every show(), so the views are looked up again and any text or listener set since
	 * the last show is applied. A null text keeps whatever the layout declares. A null center
	 * listener becomes one that only dismisses, while the left and right buttons get no default
	 * listener.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		titleView.setText(title);
		messageView.setText(message);

		centerButton = (Button) findViewById(R.id.center);
		if (centerText != null) {
			centerButton.setText(centerText);
		}
		if (centerListener != null) {
			centerButton.setOnClickListener(centerListener);
		} else {
			centerButton.setOnClickListener(new ClickDismissListener(this));
		}

		leftButton = (Button) findViewById(R.id.left);
		if (leftText != null) {
			leftButton.setText(leftText);
		}
		if (leftListener != null) {
			leftButton.setOnClickListener(leftListener);
		}

		rightButton = (Button) findViewById(R.id.right);
		if (rightText != null) {
			rightButton.setText(rightText);
		}
		if (rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		}

		buttonsLayout = (LinearLayout) findViewById(R.id.two_btn_ll);
		updateButtonVisibility();

		setOnShowListener(this);

		updateTitleVisibility();
	}

	private void updateButtonVisibility() {
		// Views are null until the first show, so setters called earlier only record the mode, and
		// initViews applies it.
		if (buttonsLayout != null && centerButton != null) {
			if (mode == MODE_SINGLE) {
				buttonsLayout.setVisibility(View.GONE);
				centerButton.setVisibility(View.VISIBLE);
			} else {
				buttonsLayout.setVisibility(View.VISIBLE);
				centerButton.setVisibility(View.GONE);
			}
		}
	}

	private void updateTitleVisibility() {
		if (titleView != null) {// title为空则隐藏title
			if (TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Skips super, so the stock AlertDialog title is never set and the value only shows in the
		// custom title view on the next show().
		this.title = title;
	}

	public void setCenterButton(String text, View.OnClickListener listener) {
		mode = MODE_SINGLE;
		this.centerText = text;
		this.centerListener = listener;
		updateButtonVisibility();
	}

	@Override
	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setLeftButton(String text, View.OnClickListener listener) {
		mode = MODE_DOUBLE;
		this.leftText = text;
		this.leftListener = listener;
		updateButtonVisibility();
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		mode = MODE_DOUBLE;
		this.rightText = text;
		this.rightListener = listener;
		updateButtonVisibility();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on the first show() through super.show(), which is why initViews can find the views
		// right after it.
		setContentView(R.layout.dialog_alert);
	}

	@Override
	public void show() {
		super.show();
		initViews();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		updateTitleVisibility();
	}
}
