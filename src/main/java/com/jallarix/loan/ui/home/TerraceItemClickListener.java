/*
 * Opens the product screen for a tapped terrace slot. The slot's tags, set by TerracePagerAdapter,
 * give the terrace and its 1-based position, which are reported through ReportUtil before
 * navigating from the adapter's context.
 */
package com.jallarix.loan.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.util.ReportUtil;

class TerraceItemClickListener implements View.OnClickListener {
    final TerracePagerAdapter adapter;
    TerraceItemClickListener(TerracePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        HomeInfo.Terrace terrace = (HomeInfo.Terrace)v.getTag();
        ReportUtil.reportAction("click_home_product_type", 
                new String[]{String.valueOf(v.getTag(R.id.click_home_product_type_index)), terrace.name, terrace.type});
        if (terrace != null) {
            Intent intent = null;
            // An empty or null product_id opens ProductListActivity for that type and name;
            // otherwise ProductDetailActivity opens for that product.
            if (TextUtils.isEmpty(terrace.product_id)) {
                intent = new Intent(adapter.context, ProductListActivity.class);
                intent.putExtra("type", terrace.type);
                intent.putExtra("name", terrace.name);
            } else {
                intent = new Intent(adapter.context, ProductDetailActivity.class);
                intent.putExtra("product_id", terrace.product_id);
            }
            // The adapter keeps an application context, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
            // The adapter's constructor stores an application context, so the custom transition
            // applies only if that field holds an Activity.
            if (adapter.context instanceof Activity) {
                ((Activity)adapter.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
        }
    }
}
