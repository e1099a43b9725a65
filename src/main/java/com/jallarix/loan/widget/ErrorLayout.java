/*
 * Empty or error state panel inflated from R.layout.error_layout, with an image, a message and an
 * action button driven through setters. setErrorImg also resets the button to the retry style,
 * while showFixAction sets the message and switches the button to an orange style with a fixed
 * label and the given listener. Only setBtnIsShow, setFixActionVisibility, setFixActionLisener and
 * setFixActionTitle change the button's visibility.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarix.loan.R;

/**
 * 没有数据或出错时显示的 layout，包含一个图标、一段提示文字和一个按钮
 * <p>
 * 注意，此控件中，图标，提醒文字以及按钮都是支持自定义的，可以在外部自行修改显示状态.
 * </p>
 */
public class ErrorLayout extends RelativeLayout {
	private ImageView errorImage;
	private TextView messageView;
	private TextView actionButton;

	public ErrorLayout(Context context) {
		super(context);
		initViews();
	}

	public ErrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ErrorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// As a clickable view the panel consumes touches, so they do not reach views behind it.
		setClickable(true);
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated views become children of this layout and the
		// returned view is this layout itself.
		ViewGroup view = (ViewGroup) mInflater
				.inflate(R.layout.error_layout, this, true);
		errorImage = (ImageView) view.findViewById(R.id.error_image);
		messageView = (TextView) view.findViewById(R.id.error_message);
		actionButton = (TextView) view.findViewById(R.id.error_btn);
	}

	private void styleRetryButton() {
		actionButton
				.setText(getResources().getString(R.string.error_page_btn_retry));
		actionButton.setBackgroundResource(R.drawable.emptypage_btn_selector);
		// A single fixed color, replacing the color state list showFixAction may have set.
		actionButton.setTextColor(Color.parseColor("#282828"));
	}

	public void showFixAction(CharSequence message, OnClickListener onClickListener) {
		// Visibility is untouched, so a hidden button stays hidden.
		messageView.setText(message);
		actionButton.setText("立即提单");
		actionButton.setBackgroundResource(R.drawable.loan_orange_oval_btn);
		ColorStateList csl = getResources().getColorStateList(R.color.loan_orange_text_selector);
		actionButton.setTextColor(csl);
		actionButton.setOnClickListener(onClickListener);
	}

	/**
	 * 判断按钮是否显示
	 *
	 * @return boolean
	 */
	public boolean isActionVisible() {
		return actionButton.getVisibility() == VISIBLE;
	}

	public void setBtnIsShow(boolean isShow) {
		if (isShow) {
			actionButton.setVisibility(VISIBLE);
		} else {
			actionButton.setVisibility(GONE);
		}
	}

	public void setErrorImg(int resId) {
		errorImage.setImageResource(resId);
		// 图片变了之后，按钮恢复为重试样式
		styleRetryButton();
	}

	public void setErrorMsg(CharSequence charSequence) {
		messageView.setText(charSequence);
		messageView.setOnClickListener(null);
	}

	public void setFixActionLisener(OnClickListener clickListener) {
		// Setting a listener or a title also makes the button visible.
		actionButton.setVisibility(VISIBLE);
		actionButton.setOnClickListener(clickListener);
	}

	public void setFixActionTitle(String title) {
		actionButton.setVisibility(VISIBLE);
		actionButton.setText(title);
	}

	public void setFixActionVisibility(int visibility) {
		actionButton.setVisibility(visibility);
	}

	/**
	 * 设置在父容器中距离上的距离
	 *
	 * @param paddingTop
	 *            以 dp 为单位的距离
	 */
	public void setPaddingTop(float paddingTop) {
		// Null only if the inflated layout has no error_image view.
		if (errorImage == null) {
			return;
		}
		// The cast requires error_image to sit directly inside a LinearLayout; any other parent
		// throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage
				.getLayoutParams();
		// Example: 16dp on a density-2.0 screen gives a 32px top margin; any fraction is dropped
		// by the int cast.
		int topMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, paddingTop, getResources()
						.getDisplayMetrics());
		params.topMargin = topMargin;
	}
}
