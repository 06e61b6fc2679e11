/*
 * Android resource identifiers for three animations, numbered consecutively in name order.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$anim {
  public static final int mbridge_anim_scale = 2130772109;
  
  public static final int mbridge_reward_activity_open = 2130772110;
  
  public static final int mbridge_reward_activity_stay = 2130772111;
  
  private R$anim() {}
}
