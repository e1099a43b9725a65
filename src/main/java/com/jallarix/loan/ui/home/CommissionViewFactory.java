/*
 * Builds the child views for the commission ViewSwitcher. Each call to makeView inflates one
 * main_commission_info_item view and attaches a TextViewHolder as its tag. Code that later gets
 * one of these views back can reach its four text views through getTag() without looking them up
 * again.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jallarix.loan.R;

class CommissionViewFactory implements ViewSwitcher.ViewFactory {
    final HomeFragment fragment;

    CommissionViewFactory(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        // The parent is null because the ViewSwitcher adds the returned view itself.
        View view = View.inflate(fragment.getContext(), R.layout.main_commission_info_item, null);
        TextViewHolder holder = new TextViewHolder(fragment);
        holder.titleView = (TextView) view.findViewById(R.id.nick_name_1);
        holder.valueView = (TextView) view.findViewById(R.id.nick_name_2);
        holder.subtitleView = (TextView) view.findViewById(R.id.commission_info_1);
        holder.hintView = (TextView) view.findViewById(R.id.commission_info_2);
        view.setTag(holder);
        return view;
    }
}
