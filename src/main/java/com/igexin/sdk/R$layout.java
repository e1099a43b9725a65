/*
 * Holds identifiers of three layouts, for use wherever a layout resource id is expected.
 */
package com.igexin.sdk;

public final class R$layout
{
  public static final int getui_notification = 2130968769;
  public static final int increment_popup_dialog = 2130968774;
  public static final int notification_inc = 2130968794;
}
