/*
 * Identifiers for nine string resources, numbered 2131954717 through 2131954725 in name order and
 * resolved through calls such as getString. The three splash count-time entries differ only in
 * suffix, and each is a separate id.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$string {
  public static final int mbridge_reward_appdesc = 2131954717;
  
  public static final int mbridge_reward_apptitle = 2131954718;
  
  public static final int mbridge_reward_clickable_cta_btntext = 2131954719;
  
  public static final int mbridge_reward_endcard_ad = 2131954720;
  
  public static final int mbridge_reward_endcard_vast_notice = 2131954721;
  
  public static final int mbridge_reward_install = 2131954722;
  
  public static final int mbridge_splash_count_time_can_skip = 2131954723;
  
  public static final int mbridge_splash_count_time_can_skip_not = 2131954724;
  
  public static final int mbridge_splash_count_time_can_skip_s = 2131954725;
  
  private R$string() {}
}
