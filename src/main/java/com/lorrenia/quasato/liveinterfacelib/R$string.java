/*
 * Holds nine string ids, consecutive from 2131954717 to 2131954725, read statically since no
 * instance can be made.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$string {
  public static final int mbridge_reward_appdesc = 2131954717;

  public static final int mbridge_reward_apptitle = 2131954718;

  public static final int mbridge_reward_clickable_cta_btntext = 2131954719;

  public static final int mbridge_reward_endcard_ad = 2131954720;

  public static final int mbridge_reward_endcard_vast_notice = 2131954721;

  public static final int mbridge_reward_install = 2131954722;

  /**
   * These three names differ only by suffix, so a lookup by name must include the exact suffix.
   */
  public static final int mbridge_splash_count_time_can_skip = 2131954723;

  public static final int mbridge_splash_count_time_can_skip_not = 2131954724;

  public static final int mbridge_splash_count_time_can_skip_s = 2131954725;

  private R$string() {}
}
