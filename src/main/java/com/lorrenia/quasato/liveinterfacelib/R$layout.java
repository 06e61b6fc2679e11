/*
 * Holds 20 layout ids, consecutive in listed order from 2131625963 to 2131625982. As static final
 * ints they are inlined into callers at compile time. mbridge_bt_container also exists in R$id,
 * where it has a different value.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$layout {
  public static final int mbridge_bt_container = 2131625963;

  public static final int mbridge_close_imageview_layout = 2131625964;

  public static final int mbridge_cm_alertview = 2131625965;

  public static final int mbridge_interstitial_activity = 2131625966;

  public static final int mbridge_loading_dialog = 2131625967;

  public static final int mbridge_loading_view = 2131625968;

  public static final int mbridge_more_offer_activity = 2131625969;

  public static final int mbridge_nativex_fullbasescreen = 2131625970;

  public static final int mbridge_nativex_fullscreen_top = 2131625971;

  public static final int mbridge_nativex_mbmediaview = 2131625972;

  public static final int mbridge_nativex_playerview = 2131625973;

  public static final int mbridge_playercommon_player_view = 2131625974;

  /**
   * The name keeps the spelling templete, and the transparent variant follows one higher at
   * 2131625976.
   */
  public static final int mbridge_reward_activity_video_templete = 2131625975;

  public static final int mbridge_reward_activity_video_templete_transparent = 2131625976;

  public static final int mbridge_reward_clickable_cta = 2131625977;

  public static final int mbridge_reward_endcard_h5 = 2131625978;

  public static final int mbridge_reward_endcard_native_hor = 2131625979;

  public static final int mbridge_reward_endcard_native_land = 2131625980;

  public static final int mbridge_reward_endcard_vast = 2131625981;

  /**
   * This is the highest id in the class: 2131625963 + 19 = 2131625982, matching the 20 entries.
   */
  public static final int mbridge_reward_videoview_item = 2131625982;

  private R$layout() {}
}
