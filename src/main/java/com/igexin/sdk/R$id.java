/*
 * Holds integer identifiers for the views in the SDK's layouts, which code passes to view lookups
 * such as findViewById or RemoteViews setters to reach one widget. The class has no behaviour and
 * no shared state. Each field is a static final int, so callers compiled against it embed the
 * value directly instead of reading this class at run time. Each value has to match the identifier
 * the packaged resources give the view of the same name, or lookups reach the wrong view or none.
 */
package com.igexin.sdk;

/**
 * Declared final and holds only constants, so it serves as a namespace rather than as an object.
 */
public final class R$id
{
  /**
   * Fields are listed alphabetically, not by value: app_name_title below is 2131624821, one less
   * than app_logo at 2131624822, so the order here says nothing about the numbering.
   */
  public static final int app_logo = 2131624822;
  public static final int app_logo_province = 2131624823;
  public static final int app_name = 2131624824;
  public static final int app_name_title = 2131624821;
  public static final int app_need_size = 2131624827;
  public static final int app_progress = 2131624828;
  public static final int app_size = 2131624826;
  public static final int app_version = 2131624825;
  public static final int click_down = 2131624840;
  public static final int click_down_img = 2131624841;
  public static final int click_upload = 2131624829;
  /**
   * close stands apart from every other id here: 2131623991 lies below the lowest of the rest,
   * 2131624772.
   */
  public static final int close = 2131623991;
  public static final int down_click_linearLayout = 2131624835;
  public static final int downlaod_progress_horizontal = 2131624964;
  public static final int download_app_name = 2131624962;
  public static final int download_app_version = 2131624963;
  public static final int download_layout = 2131624958;
  /**
   * The 36 getui_ ids fill the unbroken range 2131624772 (getui_notification_bg) to 2131624807
   * (getui_big_bigtext_defaultView); a lookup with one of them only finds a view if the inflated
   * layout declares it.
   */
  public static final int getui_big_bigtext_defaultView = 2131624807;
  public static final int getui_big_bigview_defaultView = 2131624806;
  public static final int getui_big_defaultView = 2131624798;
  public static final int getui_big_default_Content = 2131624797;
  public static final int getui_big_imageView_headsup = 2131624795;
  public static final int getui_big_imageView_headsup2 = 2131624790;
  public static final int getui_big_notification = 2131624802;
  public static final int getui_big_notification_content = 2131624805;
  public static final int getui_big_notification_date = 2131624800;
  public static final int getui_big_notification_icon = 2131624799;
  public static final int getui_big_notification_icon2 = 2131624801;
  public static final int getui_big_notification_title = 2131624803;
  public static final int getui_big_notification_title_center = 2131624804;
  public static final int getui_big_text_headsup = 2131624796;
  public static final int getui_bigview_banner = 2131624787;
  public static final int getui_bigview_expanded = 2131624786;
  public static final int getui_headsup_banner = 2131624789;
  public static final int getui_icon_headsup = 2131624791;
  public static final int getui_message_headsup = 2131624794;
  public static final int getui_notification__style2_title = 2131624780;
  public static final int getui_notification_bg = 2131624772;
  public static final int getui_notification_date = 2131624774;
  public static final int getui_notification_download_content = 2131624784;
  public static final int getui_notification_download_progressbar = 2131624785;
  public static final int getui_notification_headsup = 2131624788;
  public static final int getui_notification_icon = 2131624773;
  public static final int getui_notification_icon2 = 2131624775;
  public static final int getui_notification_style1 = 2131624776;
  public static final int getui_notification_style1_content = 2131624778;
  public static final int getui_notification_style1_title = 2131624777;
  public static final int getui_notification_style2 = 2131624779;
  public static final int getui_notification_style3 = 2131624781;
  public static final int getui_notification_style3_content = 2131624782;
  public static final int getui_notification_style4 = 2131624783;
  public static final int getui_time_headsup = 2131624793;
  public static final int getui_title_headsup = 2131624792;
  /**
   * The ids from m_background (2131624820) through recommend4 (2131624867) form a second
   * contiguous run, covering the app_, click_, update_, maybe and recommend entries.
   */
  public static final int m_background = 2131624820;
  public static final int manage_app = 2131624837;
  public static final int maybe = 2131624842;
  public static final int maybe_list = 2131624843;
  public static final int next_time = 2131624839;
  /**
   * The notification_, download_, status and setup_ ids form a third run, from 2131624945
   * (notification_background) to 2131624970 (setup_text).
   */
  public static final int notification_background = 2131624945;
  public static final int notification_diffsize = 2131624955;
  public static final int notification_fullsize = 2131624954;
  public static final int notification_icon = 2131624947;
  public static final int notification_layout = 2131624946;
  public static final int notification_name = 2131624951;
  public static final int notification_right = 2131624948;
  public static final int notification_right_left = 2131624949;
  public static final int notification_right_top_left = 2131624950;
  public static final int notification_right_under_left = 2131624953;
  public static final int notification_update_icon = 2131624956;
  public static final int notification_update_text = 2131624957;
  public static final int notification_version = 2131624952;
  public static final int other_operation = 2131624836;
  public static final int rec_install1 = 2131624846;
  public static final int rec_install2 = 2131624852;
  public static final int rec_install3 = 2131624858;
  public static final int rec_install4 = 2131624864;
  public static final int recommend1 = 2131624849;
  public static final int recommend2 = 2131624855;
  public static final int recommend3 = 2131624861;
  public static final int recommend4 = 2131624867;
  /**
   * The recommend entries come in four slots of six consecutive values, in the order
   * recommend_lin, recommend_logo, rec_install, recommend_pro, status, recommend: slot 1 spans
   * 2131624844 to 2131624849, and slot 2 begins at 2131624850.
   */
  public static final int recommend_lin1 = 2131624844;
  public static final int recommend_lin2 = 2131624850;
  public static final int recommend_lin3 = 2131624856;
  public static final int recommend_lin4 = 2131624862;
  public static final int recommend_logo1 = 2131624845;
  public static final int recommend_logo2 = 2131624851;
  public static final int recommend_logo3 = 2131624857;
  public static final int recommend_logo4 = 2131624863;
  public static final int recommend_pro1 = 2131624847;
  public static final int recommend_pro2 = 2131624853;
  public static final int recommend_pro3 = 2131624859;
  public static final int recommend_pro4 = 2131624865;
  public static final int setup_app_name = 2131624966;
  public static final int setup_app_version = 2131624967;
  public static final int setup_icon = 2131624969;
  public static final int setup_layout = 2131624965;
  public static final int setup_message = 2131624968;
  public static final int setup_text = 2131624970;
  /**
   * status, status_img and status_txt (2131624959 to 2131624961) sit in the notification run,
   * while status1 to status4 belong to the recommend slots, so the similar names are not one
   * series.
   */
  public static final int status = 2131624959;
  public static final int status1 = 2131624848;
  public static final int status2 = 2131624854;
  public static final int status3 = 2131624860;
  public static final int status4 = 2131624866;
  public static final int status_img = 2131624960;
  public static final int status_txt = 2131624961;
  public static final int update = 2131624831;
  public static final int update_msg = 2131624832;
  public static final int update_msg1 = 2131624833;
  public static final int update_msg2 = 2131624834;
  public static final int upload_status = 2131624830;
  public static final int wifi_download = 2131624838;
}
