/*
 * Holds 86 int constants naming view IDs, from 0x7f0b0f42 to 0x7f0b0f97 in name order. Android
 * view lookups such as findViewById take one of these ints and return the view that carries that
 * ID. As compile-time constants, the values are copied into each class that reads them, so callers
 * must be recompiled to see a change. The class is final and has a private constructor, which
 * leaves only the static fields.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$id {
  /**
   * R$layout has a constant with the same name and the value 0x7f0e07eb. This one, 0x7f0b0f42, is
   * a view ID and not a layout.
   */
  public static final int mbridge_bt_container = 0x7f0b0f42;

  public static final int mbridge_bt_container_root = 0x7f0b0f43;

  public static final int mbridge_center_view = 0x7f0b0f44;

  /**
   * This view ID has the value 0x7f0b0f45, unlike the drawable of the same name at 0x7f080f81.
   * Each lookup must use the constant from the class that matches its resource kind.
   */
  public static final int mbridge_close = 0x7f0b0f45;

  public static final int mbridge_close_imageview = 0x7f0b0f46;

  public static final int mbridge_cta_layout = 0x7f0b0f47;

  public static final int mbridge_full_animation_content = 0x7f0b0f48;

  public static final int mbridge_full_animation_player = 0x7f0b0f49;

  public static final int mbridge_full_iv_close = 0x7f0b0f4a;

  public static final int mbridge_full_pb_loading = 0x7f0b0f4b;

  public static final int mbridge_full_player_parent = 0x7f0b0f4c;

  public static final int mbridge_full_rl_close = 0x7f0b0f4d;

  public static final int mbridge_full_rl_playcontainer = 0x7f0b0f4e;

  public static final int mbridge_full_tv_display_content = 0x7f0b0f4f;

  public static final int mbridge_full_tv_display_description = 0x7f0b0f50;

  public static final int mbridge_full_tv_display_icon = 0x7f0b0f51;

  public static final int mbridge_full_tv_display_title = 0x7f0b0f52;

  public static final int mbridge_full_tv_feeds_star = 0x7f0b0f53;

  public static final int mbridge_full_tv_install = 0x7f0b0f54;

  public static final int mbridge_interstitial_iv_close = 0x7f0b0f55;

  public static final int mbridge_interstitial_pb = 0x7f0b0f56;

  public static final int mbridge_interstitial_wv = 0x7f0b0f57;

  public static final int mbridge_iv_adbanner = 0x7f0b0f58;

  public static final int mbridge_iv_adbanner_bg = 0x7f0b0f59;

  public static final int mbridge_iv_appicon = 0x7f0b0f5a;

  public static final int mbridge_iv_close = 0x7f0b0f5b;

  public static final int mbridge_iv_flag = 0x7f0b0f5c;

  public static final int mbridge_iv_icon = 0x7f0b0f5d;

  public static final int mbridge_iv_iconbg = 0x7f0b0f5e;

  public static final int mbridge_iv_link = 0x7f0b0f5f;

  public static final int mbridge_iv_logo = 0x7f0b0f60;

  public static final int mbridge_iv_pause = 0x7f0b0f61;

  public static final int mbridge_iv_play = 0x7f0b0f62;

  public static final int mbridge_iv_playend_pic = 0x7f0b0f63;

  public static final int mbridge_iv_sound = 0x7f0b0f64;

  public static final int mbridge_iv_sound_animation = 0x7f0b0f65;

  /**
   * The vastclose and vastok IDs, 0x7f0b0f66 and 0x7f0b0f67, are distinct from the similarly named
   * drawables mbridge_reward_vast_end_close and mbridge_reward_vast_end_ok.
   */
  public static final int mbridge_iv_vastclose = 0x7f0b0f66;

  public static final int mbridge_iv_vastok = 0x7f0b0f67;

  public static final int mbridge_left = 0x7f0b0f68;

  public static final int mbridge_ll_loading = 0x7f0b0f69;

  public static final int mbridge_ll_playerview_container = 0x7f0b0f6a;

  public static final int mbridge_middle = 0x7f0b0f6b;

  public static final int mbridge_my_big_img = 0x7f0b0f6c;

  public static final int mbridge_native_ec_controller = 0x7f0b0f6d;

  public static final int mbridge_native_ec_layout = 0x7f0b0f6e;

  public static final int mbridge_native_pb = 0x7f0b0f6f;

  public static final int mbridge_native_rl_root = 0x7f0b0f70;

  public static final int mbridge_nativex_webview_layout = 0x7f0b0f71;

  public static final int mbridge_nativex_webview_layout_webview = 0x7f0b0f72;

  /**
   * The three playercommon IDs sit together at 0x7f0b0f73 to 0x7f0b0f75. The layout
   * mbridge_playercommon_player_view is a separate value in R$layout.
   */
  public static final int mbridge_playercommon_ll_loading = 0x7f0b0f73;

  public static final int mbridge_playercommon_ll_sur_container = 0x7f0b0f74;

  public static final int mbridge_playercommon_rl_root = 0x7f0b0f75;

  public static final int mbridge_progress = 0x7f0b0f76;

  public static final int mbridge_right = 0x7f0b0f77;

  public static final int mbridge_rl_content = 0x7f0b0f78;

  public static final int mbridge_rl_mediaview_root = 0x7f0b0f79;

  public static final int mbridge_rl_playing_close = 0x7f0b0f7a;

  public static final int mbridge_sound_switch = 0x7f0b0f7b;

  public static final int mbridge_sv_starlevel = 0x7f0b0f7c;

  public static final int mbridge_temp_container = 0x7f0b0f7d;

  public static final int mbridge_textureview = 0x7f0b0f7e;

  public static final int mbridge_title_layout = 0x7f0b0f7f;

  public static final int mbridge_top_control = 0x7f0b0f80;

  public static final int mbridge_tv_appdesc = 0x7f0b0f81;

  public static final int mbridge_tv_apptitle = 0x7f0b0f82;

  public static final int mbridge_tv_count = 0x7f0b0f83;

  public static final int mbridge_tv_cta = 0x7f0b0f84;

  public static final int mbridge_tv_desc = 0x7f0b0f85;

  public static final int mbridge_tv_install = 0x7f0b0f86;

  public static final int mbridge_tv_number = 0x7f0b0f87;

  public static final int mbridge_tv_number_layout = 0x7f0b0f88;

  public static final int mbridge_tv_vasttag = 0x7f0b0f89;

  public static final int mbridge_tv_vasttitle = 0x7f0b0f8a;

  public static final int mbridge_vfpv = 0x7f0b0f8b;

  /**
   * The four alertview view IDs run from 0x7f0b0f8c to 0x7f0b0f8f in alphabetical order:
   * cancel_button, confirm_button, contentview and titleview.
   */
  public static final int mbridge_video_common_alertview_cancel_button = 0x7f0b0f8c;

  public static final int mbridge_video_common_alertview_confirm_button = 0x7f0b0f8d;

  public static final int mbridge_video_common_alertview_contentview = 0x7f0b0f8e;

  public static final int mbridge_video_common_alertview_titleview = 0x7f0b0f8f;

  /**
   * These four IDs, 0x7f0b0f90 to 0x7f0b0f93, share the video_templete stem with two layouts in
   * R$layout, whose own values start with 0x7f0e instead.
   */
  public static final int mbridge_video_templete_container = 0x7f0b0f90;

  public static final int mbridge_video_templete_progressbar = 0x7f0b0f91;

  public static final int mbridge_video_templete_videoview = 0x7f0b0f92;

  public static final int mbridge_video_templete_webview_parent = 0x7f0b0f93;

  public static final int mbridge_view_cover = 0x7f0b0f94;

  public static final int mbridge_viewgroup_ctaroot = 0x7f0b0f95;

  public static final int mbridge_windwv_close = 0x7f0b0f96;

  /**
   * As the last entry, 0x7f0b0f97 is 0x55, or 85, above mbridge_bt_container, which matches its
   * place as the 86th name.
   */
  public static final int mbridge_windwv_content_rl = 0x7f0b0f97;

  /**
   * The private constructor blocks instantiation, so the class serves only as a namespace for its
   * fields.
   */
  private R$id() {}
}
