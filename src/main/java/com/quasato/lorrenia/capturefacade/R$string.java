/*
 * Holds nine int constants naming string resources, 0x7f130c1d to 0x7f130c25. The text itself
 * lives in the resources, not in this class.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$string {
  public static final int mbridge_reward_appdesc = 0x7f130c1d;

  public static final int mbridge_reward_apptitle = 0x7f130c1e;

  public static final int mbridge_reward_clickable_cta_btntext = 0x7f130c1f;

  public static final int mbridge_reward_endcard_ad = 0x7f130c20;

  public static final int mbridge_reward_endcard_vast_notice = 0x7f130c21;

  public static final int mbridge_reward_install = 0x7f130c22;

  /**
   * The three splash count-time strings are consecutive, 0x7f130c23 to 0x7f130c25.
   */
  public static final int mbridge_splash_count_time_can_skip = 0x7f130c23;

  public static final int mbridge_splash_count_time_can_skip_not = 0x7f130c24;

  public static final int mbridge_splash_count_time_can_skip_s = 0x7f130c25;

  private R$string() {}
}
