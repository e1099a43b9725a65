package com.jallarix.loan.ui.home;

/**
 * Service phone line of the apply result page: opens the dialer with the hotline filled in.
 */
class OrderActionListener extends PhoneClickListener {

    OrderActionListener(ProductApplyCompleteFragment fragment) {
        super(fragment);
    }
}
