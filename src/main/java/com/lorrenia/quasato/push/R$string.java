/*
 * Integer ids for string resources, held as compile-time constants that javac inlines into every
 * class reading them.
 */
package com.lorrenia.quasato.push;

public final class R$string {
  /**
   * The nine mbridge_ strings take consecutive values 2131954717 through 2131954725.
   */
  public static final int mbridge_reward_appdesc = 2131954717;

  public static final int mbridge_reward_apptitle = 2131954718;

  public static final int mbridge_reward_clickable_cta_btntext = 2131954719;

  public static final int mbridge_reward_endcard_ad = 2131954720;

  public static final int mbridge_reward_endcard_vast_notice = 2131954721;

  public static final int mbridge_reward_install = 2131954722;

  public static final int mbridge_splash_count_time_can_skip = 2131954723;

  public static final int mbridge_splash_count_time_can_skip_not = 2131954724;

  public static final int mbridge_splash_count_time_can_skip_s = 2131954725;

  /**
   * stringAppName lies outside that run, at 2131955966.
   */
  public static final int stringAppName = 2131955966;

  private R$string() {
  }
}
