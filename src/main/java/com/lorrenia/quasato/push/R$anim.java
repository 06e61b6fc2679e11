/*
 * Three animation resource ids as consecutive compile-time int constants; the private constructor
 * blocks instances.
 */
package com.lorrenia.quasato.push;

public final class R$anim {
  public static final int mbridge_anim_scale = 2130772109;

  public static final int mbridge_reward_activity_open = 2130772110;

  public static final int mbridge_reward_activity_stay = 2130772111;

  private R$anim() {
  }
}
