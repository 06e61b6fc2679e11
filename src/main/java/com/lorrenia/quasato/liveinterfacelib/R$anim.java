/*
 * Holds three animation ids; as static final ints they are inlined into compiled callers.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$anim {
  public static final int mbridge_anim_scale = 2130772109;

  public static final int mbridge_reward_activity_open = 2130772110;

  public static final int mbridge_reward_activity_stay = 2130772111;

  private R$anim() {}
}
