/*
 * Holds integer ids for views as compile-time int constants on a final, non-instantiable class.
 * javac copies each value into every class that reads it, so callers see a changed value only
 * after they are recompiled. All 86 fields have values that run consecutively in name order, from
 * 2131431234 to 2131431319, and no two fields share a value.
 */
package com.lorrenia.quasato.push;

public final class R$id {
  /**
   * mbridge_bt_container is also a field of R$layout, with value 2131625963. That field names a
   * layout resource and this one names a view, so the two numbers are not interchangeable.
   */
  public static final int mbridge_bt_container = 2131431234;

  public static final int mbridge_bt_container_root = 2131431235;

  public static final int mbridge_center_view = 2131431236;

  /**
   * mbridge_close also exists in R$drawable with value 2131234689; this one, 2131431237, names a
   * view, not an image.
   */
  public static final int mbridge_close = 2131431237;

  public static final int mbridge_close_imageview = 2131431238;

  public static final int mbridge_cta_layout = 2131431239;

  public static final int mbridge_full_animation_content = 2131431240;

  public static final int mbridge_full_animation_player = 2131431241;

  public static final int mbridge_full_iv_close = 2131431242;

  public static final int mbridge_full_pb_loading = 2131431243;

  public static final int mbridge_full_player_parent = 2131431244;

  public static final int mbridge_full_rl_close = 2131431245;

  public static final int mbridge_full_rl_playcontainer = 2131431246;

  public static final int mbridge_full_tv_display_content = 2131431247;

  public static final int mbridge_full_tv_display_description = 2131431248;

  public static final int mbridge_full_tv_display_icon = 2131431249;

  public static final int mbridge_full_tv_display_title = 2131431250;

  public static final int mbridge_full_tv_feeds_star = 2131431251;

  public static final int mbridge_full_tv_install = 2131431252;

  public static final int mbridge_interstitial_iv_close = 2131431253;

  public static final int mbridge_interstitial_pb = 2131431254;

  public static final int mbridge_interstitial_wv = 2131431255;

  public static final int mbridge_iv_adbanner = 2131431256;

  public static final int mbridge_iv_adbanner_bg = 2131431257;

  public static final int mbridge_iv_appicon = 2131431258;

  public static final int mbridge_iv_close = 2131431259;

  public static final int mbridge_iv_flag = 2131431260;

  public static final int mbridge_iv_icon = 2131431261;

  public static final int mbridge_iv_iconbg = 2131431262;

  public static final int mbridge_iv_link = 2131431263;

  public static final int mbridge_iv_logo = 2131431264;

  public static final int mbridge_iv_pause = 2131431265;

  public static final int mbridge_iv_play = 2131431266;

  public static final int mbridge_iv_playend_pic = 2131431267;

  public static final int mbridge_iv_sound = 2131431268;

  public static final int mbridge_iv_sound_animation = 2131431269;

  public static final int mbridge_iv_vastclose = 2131431270;

  public static final int mbridge_iv_vastok = 2131431271;

  public static final int mbridge_left = 2131431272;

  public static final int mbridge_ll_loading = 2131431273;

  public static final int mbridge_ll_playerview_container = 2131431274;

  public static final int mbridge_middle = 2131431275;

  public static final int mbridge_my_big_img = 2131431276;

  public static final int mbridge_native_ec_controller = 2131431277;

  public static final int mbridge_native_ec_layout = 2131431278;

  public static final int mbridge_native_pb = 2131431279;

  public static final int mbridge_native_rl_root = 2131431280;

  public static final int mbridge_nativex_webview_layout = 2131431281;

  public static final int mbridge_nativex_webview_layout_webview = 2131431282;

  public static final int mbridge_playercommon_ll_loading = 2131431283;

  public static final int mbridge_playercommon_ll_sur_container = 2131431284;

  public static final int mbridge_playercommon_rl_root = 2131431285;

  public static final int mbridge_progress = 2131431286;

  public static final int mbridge_right = 2131431287;

  public static final int mbridge_rl_content = 2131431288;

  public static final int mbridge_rl_mediaview_root = 2131431289;

  public static final int mbridge_rl_playing_close = 2131431290;

  public static final int mbridge_sound_switch = 2131431291;

  public static final int mbridge_sv_starlevel = 2131431292;

  public static final int mbridge_temp_container = 2131431293;

  public static final int mbridge_textureview = 2131431294;

  public static final int mbridge_title_layout = 2131431295;

  public static final int mbridge_top_control = 2131431296;

  public static final int mbridge_tv_appdesc = 2131431297;

  public static final int mbridge_tv_apptitle = 2131431298;

  public static final int mbridge_tv_count = 2131431299;

  public static final int mbridge_tv_cta = 2131431300;

  public static final int mbridge_tv_desc = 2131431301;

  public static final int mbridge_tv_install = 2131431302;

  public static final int mbridge_tv_number = 2131431303;

  public static final int mbridge_tv_number_layout = 2131431304;

  public static final int mbridge_tv_vasttag = 2131431305;

  public static final int mbridge_tv_vasttitle = 2131431306;

  public static final int mbridge_vfpv = 2131431307;

  /**
   * These four alertview ids share their prefix with the alertview colors in R$color and
   * dimensions in R$dimen, but they hold separate values, so a view id cannot stand in for a color
   * or dimension id.
   */
  public static final int mbridge_video_common_alertview_cancel_button = 2131431308;

  public static final int mbridge_video_common_alertview_confirm_button = 2131431309;

  public static final int mbridge_video_common_alertview_contentview = 2131431310;

  public static final int mbridge_video_common_alertview_titleview = 2131431311;

  public static final int mbridge_video_templete_container = 2131431312;

  public static final int mbridge_video_templete_progressbar = 2131431313;

  public static final int mbridge_video_templete_videoview = 2131431314;

  public static final int mbridge_video_templete_webview_parent = 2131431315;

  public static final int mbridge_view_cover = 2131431316;

  public static final int mbridge_viewgroup_ctaroot = 2131431317;

  public static final int mbridge_windwv_close = 2131431318;

  public static final int mbridge_windwv_content_rl = 2131431319;

  /**
   * Private constructor: the class only groups constants and cannot be instantiated from outside.
   */
  private R$id() {
  }
}
