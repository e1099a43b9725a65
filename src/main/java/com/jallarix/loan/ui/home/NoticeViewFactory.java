/*
 * Supplies the children of the notice ViewSwitcher: single-line TextViews that end in an ellipsis
 * when too long, each with its own NoticeClickListener pointing back to this factory.
 */
package com.jallarix.loan.ui.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class NoticeViewFactory implements ViewSwitcher.ViewFactory {
    final HomeFragment fragment;

    NoticeViewFactory(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(fragment.getContext().getApplicationContext());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The float overload sets the size in scaled pixels, so this is 9sp.
        textView.setTextSize(9.0F);
        textView.setSingleLine();
        textView.setTextColor(Color.parseColor("#3C3C3C"));
        textView.setOnClickListener(new NoticeClickListener(this));
        return textView;
    }
}
