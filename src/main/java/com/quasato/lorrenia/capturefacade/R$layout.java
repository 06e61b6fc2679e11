/*
 * Holds 20 int constants naming layout resources, 0x7f0e07eb to 0x7f0e07fe in name order. These
 * are the ints that Android's setContentView and LayoutInflater.inflate take. The class cannot be
 * instantiated.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$layout {
  public static final int mbridge_bt_container = 0x7f0e07eb;

  public static final int mbridge_close_imageview_layout = 0x7f0e07ec;

  public static final int mbridge_cm_alertview = 0x7f0e07ed;

  public static final int mbridge_interstitial_activity = 0x7f0e07ee;

  public static final int mbridge_loading_dialog = 0x7f0e07ef;

  public static final int mbridge_loading_view = 0x7f0e07f0;

  public static final int mbridge_more_offer_activity = 0x7f0e07f1;

  public static final int mbridge_nativex_fullbasescreen = 0x7f0e07f2;

  public static final int mbridge_nativex_fullscreen_top = 0x7f0e07f3;

  public static final int mbridge_nativex_mbmediaview = 0x7f0e07f4;

  public static final int mbridge_nativex_playerview = 0x7f0e07f5;

  public static final int mbridge_playercommon_player_view = 0x7f0e07f6;

  /**
   * The plain and _transparent video_templete layouts are separate resources, 0x7f0e07f7 and
   * 0x7f0e07f8. Choosing one constant selects only that layout.
   */
  public static final int mbridge_reward_activity_video_templete = 0x7f0e07f7;

  public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0e07f8;

  public static final int mbridge_reward_clickable_cta = 0x7f0e07f9;

  public static final int mbridge_reward_endcard_h5 = 0x7f0e07fa;

  public static final int mbridge_reward_endcard_native_hor = 0x7f0e07fb;

  public static final int mbridge_reward_endcard_native_land = 0x7f0e07fc;

  public static final int mbridge_reward_endcard_vast = 0x7f0e07fd;

  /**
   * As the final entry, this value is 0x13, or 19, above mbridge_bt_container, matching its place
   * as the 20th layout name.
   */
  public static final int mbridge_reward_videoview_item = 0x7f0e07fe;

  private R$layout() {}
}
