/*
 * Lists the main screen tabs. For each tab it gives the fragment class to show, the label, and a
 * selector drawable for the icon. Ordinals follow declaration order, HOME through PROFILE.
 */
package com.jallarix.loan.ui.home;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.discovery.DiscoveryFragment;
import com.jallarix.loan.ui.order.OrderFragment;
import com.jallarix.loan.ui.profile.ProfileFragment;

public enum MainTabEnum {

    HOME(HomeFragment.class, "首页", R.drawable.downbar_icon_home_selector),
    ORDER(OrderFragment.class, "订单", R.drawable.downbar_icon_order_selector),
    DISCOVERY(DiscoveryFragment.class, "发现", R.drawable.downbar_icon_discovery_selector),
    PROFILE(ProfileFragment.class, "我的", R.drawable.downbar_icon_personal_selector);

    /**
     * A raw Class, so code creating the page must cast the instance to the fragment type it needs.
     */
    public Class pageClass;
    public String title;
    public int iconRes;

    private MainTabEnum(Class pageClass, String title, int iconRes) {
        this.pageClass = pageClass;
        this.title = title;
        this.iconRes = iconRes;
    }
}
