/*
 * Opens ProductDetailActivity for the recommended product stored as the clicked view's tag. Before
 * that it reports the click with the view's index tag, the product name and the product id.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.util.ReportUtil;

class ProductClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ProductClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProductItem product = (ProductItem) v.getTag();
        if (product != null) {
            // If no index tag is set, String.valueOf turns the null into the text "null" instead
            // of failing.
            ReportUtil.reportAction("click_home_recommand_product", new String[]{String.valueOf(v.getTag(R.id.click_home_recommand_product_index)), product.name, product.product_id});
            Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
            intent.putExtra("product", product);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_staying);
        }
    }
}
