package com.google.android.gms.identity;

public final class R
{
  public static final class attr
  {
    public static final int adSize = 2130903074;
    public static final int adSizes = 2130903075;
    public static final int adUnitId = 2130903076;
    public static final int circleCrop = 2130903104;
    public static final int imageAspectRatio = 2130903150;
    public static final int imageAspectRatioAdjust = 2130903151;
  }

  public static final class color
  {
    public static final int common_action_bar_splitter = 2131034140;
    public static final int common_signin_btn_dark_text_default = 2131034141;
    public static final int common_signin_btn_dark_text_disabled = 2131034142;
    public static final int common_signin_btn_dark_text_focused = 2131034143;
    public static final int common_signin_btn_dark_text_pressed = 2131034144;
    public static final int common_signin_btn_default_background = 2131034145;
    public static final int common_signin_btn_light_text_default = 2131034146;
    public static final int common_signin_btn_light_text_disabled = 2131034147;
    public static final int common_signin_btn_light_text_focused = 2131034148;
    public static final int common_signin_btn_light_text_pressed = 2131034149;
    public static final int common_signin_btn_text_dark = 2131034150;
    public static final int common_signin_btn_text_light = 2131034151;
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2131165260;
    public static final int common_ic_googleplayservices = 2131165261;
    public static final int common_signin_btn_icon_dark = 2131165262;
    public static final int common_signin_btn_icon_disabled_dark = 2131165263;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2131165264;
    public static final int common_signin_btn_icon_disabled_focus_light = 2131165265;
    public static final int common_signin_btn_icon_disabled_light = 2131165266;
    public static final int common_signin_btn_icon_focus_dark = 2131165267;
    public static final int common_signin_btn_icon_focus_light = 2131165268;
    public static final int common_signin_btn_icon_light = 2131165269;
    public static final int common_signin_btn_icon_normal_dark = 2131165270;
    public static final int common_signin_btn_icon_normal_light = 2131165271;
    public static final int common_signin_btn_icon_pressed_dark = 2131165272;
    public static final int common_signin_btn_icon_pressed_light = 2131165273;
    public static final int common_signin_btn_text_dark = 2131165274;
    public static final int common_signin_btn_text_disabled_dark = 2131165275;
    public static final int common_signin_btn_text_disabled_focus_dark = 2131165276;
    public static final int common_signin_btn_text_disabled_focus_light = 2131165277;
    public static final int common_signin_btn_text_disabled_light = 2131165278;
    public static final int common_signin_btn_text_focus_dark = 2131165279;
    public static final int common_signin_btn_text_focus_light = 2131165280;
    public static final int common_signin_btn_text_light = 2131165281;
    public static final int common_signin_btn_text_normal_dark = 2131165282;
    public static final int common_signin_btn_text_normal_light = 2131165283;
    public static final int common_signin_btn_text_pressed_dark = 2131165284;
    public static final int common_signin_btn_text_pressed_light = 2131165285;
  }

  public static final class id
  {
    public static final int adjust_height = 2131230737;
    public static final int adjust_width = 2131230738;
    public static final int none = 2131230802;
    public static final int normal = 2131230803;
    public static final int wrap_content = 2131230869;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131296260;
  }

  public static final class string
  {
    public static final int accept = 2131427347;
    public static final int auth_google_play_services_client_facebook_display_name = 2131427350;
    public static final int auth_google_play_services_client_google_display_name = 2131427351;
    public static final int common_android_wear_notification_needs_update_text = 2131427352;
    public static final int common_android_wear_update_text = 2131427353;
    public static final int common_android_wear_update_title = 2131427354;
    public static final int common_google_play_services_api_unavailable_text = 2131427355;
    public static final int common_google_play_services_enable_button = 2131427356;
    public static final int common_google_play_services_enable_text = 2131427357;
    public static final int common_google_play_services_enable_title = 2131427358;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131427359;
    public static final int common_google_play_services_install_button = 2131427360;
    public static final int common_google_play_services_install_text_phone = 2131427361;
    public static final int common_google_play_services_install_text_tablet = 2131427362;
    public static final int common_google_play_services_install_title = 2131427363;
    public static final int common_google_play_services_invalid_account_text = 2131427364;
    public static final int common_google_play_services_invalid_account_title = 2131427365;
    public static final int common_google_play_services_needs_enabling_title = 2131427366;
    public static final int common_google_play_services_network_error_text = 2131427367;
    public static final int common_google_play_services_network_error_title = 2131427368;
    public static final int common_google_play_services_notification_needs_update_title = 2131427369;
    public static final int common_google_play_services_notification_ticker = 2131427370;
    public static final int common_google_play_services_sign_in_failed_text = 2131427371;
    public static final int common_google_play_services_sign_in_failed_title = 2131427372;
    public static final int common_google_play_services_unknown_issue = 2131427373;
    public static final int common_google_play_services_unsupported_text = 2131427374;
    public static final int common_google_play_services_unsupported_title = 2131427375;
    public static final int common_google_play_services_update_button = 2131427376;
    public static final int common_google_play_services_update_text = 2131427377;
    public static final int common_google_play_services_update_title = 2131427378;
    public static final int common_google_play_services_updating_text = 2131427379;
    public static final int common_google_play_services_updating_title = 2131427380;
    public static final int common_open_on_phone = 2131427381;
    public static final int common_signin_button_text = 2131427382;
    public static final int common_signin_button_text_long = 2131427383;
    public static final int create_calendar_message = 2131427384;
    public static final int create_calendar_title = 2131427385;
    public static final int decline = 2131427386;
    public static final int store_picture_message = 2131427388;
    public static final int store_picture_title = 2131427389;
  }

  public static final class styleable
  {
    public static final int[] AdsAttrs = { 2130903074, 2130903075, 2130903076 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 2130903104, 2130903150, 2130903151 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
  }

  public static final class style
  {
    public static final int Theme_IAPTheme = 2131493101;
  }
}
