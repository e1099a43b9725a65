package com.jallarix.loan.ui.order;

import com.jallarix.loan.model.order.OrderInfo;

/**
 * These codes must match the row click listeners in OrderListAdapter.
 */
public interface OrderActionListener {
    /**
     * @param action 1: cancel 2: update 3: progress 4: evaluate
     */
    void onAction(int action, OrderInfo info);
}
