/*
 * Retry button on the error page: hides that page, shows the loading layout and reloads using the
 * current paging cursor.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {

    final OrderListFragment f;

    ErrorRetryListener(OrderListFragment fragment) {
        f = fragment;
    }


    @Override
    public void onClick(View v) {
        f.errorRefreshLayout.setVisibility(View.GONE);
        f.loadingLayout.show();
        f.loadList();
    }
}
