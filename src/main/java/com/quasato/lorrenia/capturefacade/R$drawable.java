/*
 * Holds 83 int constants naming drawable resources, with values from 0x7f080f80 to 0x7f080fd2 that
 * follow the order of their names. Each is a compile-time constant, so javac inlines it into the
 * classes that read it. Editing a value here therefore has no effect on callers that are already
 * compiled. The final class has a private constructor, leaving only its static fields usable.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$drawable {
  public static final int mbridge_banner_close = 0x7f080f80;

  /**
   * The view ID R$id.mbridge_close has the same name but the value 0x7f0b0f45, not 0x7f080f81.
   * Passing one where the other is expected looks up an unrelated resource, or none at all.
   */
  public static final int mbridge_close = 0x7f080f81;

  public static final int mbridge_close_background = 0x7f080f82;

  public static final int mbridge_cm_alertview_bg = 0x7f080f83;

  /**
   * The cancel background has three entries: this plain one, plus the _nor and _pressed variants
   * at 0x7f080f85 and 0x7f080f86. Each is its own resource ID, and the constants say nothing of
   * how the plain one relates to the other two.
   */
  public static final int mbridge_cm_alertview_cancel_bg = 0x7f080f84;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080f85;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080f86;

  public static final int mbridge_cm_alertview_confirm_bg = 0x7f080f87;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080f88;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080f89;

  /**
   * mbridge_cm_backward heads a group of four, with _disabled, _nor and _selected at 0x7f080f8b to
   * 0x7f080f8d. Forward, exits and refresh use the same suffix pattern, though exits and refresh
   * have no _disabled entry.
   */
  public static final int mbridge_cm_backward = 0x7f080f8a;

  public static final int mbridge_cm_backward_disabled = 0x7f080f8b;

  public static final int mbridge_cm_backward_nor = 0x7f080f8c;

  public static final int mbridge_cm_backward_selected = 0x7f080f8d;

  public static final int mbridge_cm_end_animation = 0x7f080f8e;

  public static final int mbridge_cm_exits = 0x7f080f8f;

  public static final int mbridge_cm_exits_nor = 0x7f080f90;

  public static final int mbridge_cm_exits_selected = 0x7f080f91;

  public static final int mbridge_cm_forward = 0x7f080f92;

  public static final int mbridge_cm_forward_disabled = 0x7f080f93;

  public static final int mbridge_cm_forward_nor = 0x7f080f94;

  public static final int mbridge_cm_forward_selected = 0x7f080f95;

  public static final int mbridge_cm_head = 0x7f080f96;

  public static final int mbridge_cm_highlight = 0x7f080f97;

  public static final int mbridge_cm_progress = 0x7f080f98;

  public static final int mbridge_cm_progress_drawable = 0x7f080f99;

  public static final int mbridge_cm_progress_icon = 0x7f080f9a;

  public static final int mbridge_cm_refresh = 0x7f080f9b;

  public static final int mbridge_cm_refresh_nor = 0x7f080f9c;

  public static final int mbridge_cm_refresh_selected = 0x7f080f9d;

  public static final int mbridge_cm_tail = 0x7f080f9e;

  public static final int mbridge_demo_star_nor = 0x7f080f9f;

  public static final int mbridge_demo_star_sel = 0x7f080fa0;

  public static final int mbridge_interstitial_close = 0x7f080fa1;

  public static final int mbridge_interstitial_over = 0x7f080fa2;

  public static final int mbridge_loading_bg = 0x7f080fa3;

  public static final int mbridge_native_advanced_close_icon = 0x7f080fa4;

  public static final int mbridge_native_bg_loading_camera = 0x7f080fa5;

  public static final int mbridge_nativex_close = 0x7f080fa6;

  public static final int mbridge_nativex_cta_land_nor = 0x7f080fa7;

  public static final int mbridge_nativex_cta_land_pre = 0x7f080fa8;

  public static final int mbridge_nativex_cta_por_nor = 0x7f080fa9;

  public static final int mbridge_nativex_cta_por_pre = 0x7f080faa;

  public static final int mbridge_nativex_full_land_close = 0x7f080fab;

  public static final int mbridge_nativex_full_protial_close = 0x7f080fac;

  public static final int mbridge_nativex_fullview_background = 0x7f080fad;

  public static final int mbridge_nativex_pause = 0x7f080fae;

  public static final int mbridge_nativex_play = 0x7f080faf;

  public static final int mbridge_nativex_play_bg = 0x7f080fb0;

  public static final int mbridge_nativex_play_progress = 0x7f080fb1;

  /**
   * sound1 through sound8 hold eight consecutive values, 0x7f080fb2 to 0x7f080fb9. For example,
   * sound1 plus 7 equals 0x7f080fb9, the value of sound8.
   */
  public static final int mbridge_nativex_sound1 = 0x7f080fb2;

  public static final int mbridge_nativex_sound2 = 0x7f080fb3;

  public static final int mbridge_nativex_sound3 = 0x7f080fb4;

  public static final int mbridge_nativex_sound4 = 0x7f080fb5;

  public static final int mbridge_nativex_sound5 = 0x7f080fb6;

  public static final int mbridge_nativex_sound6 = 0x7f080fb7;

  public static final int mbridge_nativex_sound7 = 0x7f080fb8;

  public static final int mbridge_nativex_sound8 = 0x7f080fb9;

  public static final int mbridge_nativex_sound_animation = 0x7f080fba;

  /**
   * R$color.mbridge_nativex_sound_bg has the same name but the value 0x7f060319. This drawable ID,
   * 0x7f080fbb, is the one that drawable lookups need.
   */
  public static final int mbridge_nativex_sound_bg = 0x7f080fbb;

  public static final int mbridge_nativex_sound_close = 0x7f080fbc;

  public static final int mbridge_nativex_sound_open = 0x7f080fbd;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080fbe;

  public static final int mbridge_reward_close = 0x7f080fbf;

  public static final int mbridge_reward_close_ec = 0x7f080fc0;

  public static final int mbridge_reward_end_close_shape_oval = 0x7f080fc1;

  public static final int mbridge_reward_end_land_shape = 0x7f080fc2;

  public static final int mbridge_reward_end_pager_logo = 0x7f080fc3;

  public static final int mbridge_reward_end_shape_oval = 0x7f080fc4;

  public static final int mbridge_reward_flag_cn = 0x7f080fc5;

  public static final int mbridge_reward_flag_en = 0x7f080fc6;

  public static final int mbridge_reward_notice = 0x7f080fc7;

  public static final int mbridge_reward_shape_end_pager = 0x7f080fc8;

  public static final int mbridge_reward_shape_progress = 0x7f080fc9;

  public static final int mbridge_reward_sound_close = 0x7f080fca;

  public static final int mbridge_reward_sound_open = 0x7f080fcb;

  public static final int mbridge_reward_user = 0x7f080fcc;

  public static final int mbridge_reward_vast_end_close = 0x7f080fcd;

  public static final int mbridge_reward_vast_end_ok = 0x7f080fce;

  public static final int mbridge_splash_close_bg = 0x7f080fcf;

  /**
   * The three star entries (full, full_while and half) are consecutive at 0x7f080fd0 to
   * 0x7f080fd2. The last of them closes the range at 0x52, or 82, above mbridge_banner_close.
   */
  public static final int mbridge_video_common_full_star = 0x7f080fd0;

  public static final int mbridge_video_common_full_while_star = 0x7f080fd1;

  public static final int mbridge_video_common_half_star = 0x7f080fd2;

  /**
   * The constructor is private and empty, so the class has no instances, and because the class is
   * final it has no subclasses either.
   */
  private R$drawable() {}
}
