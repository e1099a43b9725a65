package com.jallarix.loan;

/**
 * Attribute arrays for the custom widgets, in the order the widgets read them by index
 * (the attr ids ascend in this order, as obtainStyledAttributes requires).
 */
public final class AttrStyleable {

    /** title, message, icon, remind icon, divider left margin, show divider, message drawables */
    public static final int[] SettingItemLayout = {
            R.attr.sil_title, R.attr.sil_msg, R.attr.sil_icon, R.attr.sil_remind_icon,
            R.attr.sil_divider_margin_left, R.attr.sil_show_divider, R.attr.sil_msg_drawable };

    /** orientation, gravity */
    public static final int[] AutoLinearLayout = { R.attr.al_orientation, R.attr.al_gravity };

    private AttrStyleable() {
    }
}
