/*
 * Holds int constants, one per color resource, in the int form that Android resource lookups
 * accept. The private constructor keeps the class from being instantiated.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$color {
  /**
   * The 31 values run from 0x7f060311 to 0x7f06032f and rise by one per constant in name order.
   * For example, mbridge_reward_white at 0x7f060325 sits 0x14, or 20, places after this first one.
   */
  public static final int mbridge_common_white = 0x7f060311;

  public static final int mbridge_interstitial_black = 0x7f060312;

  public static final int mbridge_interstitial_white = 0x7f060313;

  public static final int mbridge_nativex_cta_txt_nor = 0x7f060314;

  public static final int mbridge_nativex_cta_txt_pre = 0x7f060315;

  public static final int mbridge_nativex_land_cta_bg_nor = 0x7f060316;

  public static final int mbridge_nativex_por_cta_bg_nor = 0x7f060317;

  public static final int mbridge_nativex_por_cta_bg_pre = 0x7f060318;

  /**
   * The drawable constant of the same name is 0x7f080fbb, so the two refer to different resources
   * and cannot be swapped.
   */
  public static final int mbridge_nativex_sound_bg = 0x7f060319;

  public static final int mbridge_reward_black = 0x7f06031a;

  public static final int mbridge_reward_cta_bg = 0x7f06031b;

  public static final int mbridge_reward_desc_textcolor = 0x7f06031c;

  public static final int mbridge_reward_endcard_hor_bg = 0x7f06031d;

  public static final int mbridge_reward_endcard_land_bg = 0x7f06031e;

  public static final int mbridge_reward_endcard_line_bg = 0x7f06031f;

  public static final int mbridge_reward_endcard_vast_bg = 0x7f060320;

  public static final int mbridge_reward_kiloo_background = 0x7f060321;

  public static final int mbridge_reward_minicard_bg = 0x7f060322;

  public static final int mbridge_reward_six_black_transparent = 0x7f060323;

  public static final int mbridge_reward_title_textcolor = 0x7f060324;

  public static final int mbridge_reward_white = 0x7f060325;

  public static final int mbridge_splash_count_time_skip_text_color = 0x7f060326;

  public static final int mbridge_video_common_alertview_bg = 0x7f060327;

  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it. A changed value reaches a caller only after that caller is recompiled.
   */
  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f060328;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f060329;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f06032a;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f06032b;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f06032c;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f06032d;

  public static final int mbridge_video_common_alertview_content_textcolor = 0x7f06032e;

  public static final int mbridge_video_common_alertview_title_textcolor = 0x7f06032f;

  /**
   * The private constructor leaves the class uninstantiable, so only its static constants can be
   * used.
   */
  private R$color() {}
}
