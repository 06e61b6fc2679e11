/*
 * Holds three int constants naming animation resources, 0x7f01008d to 0x7f01008f, and cannot be
 * instantiated.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$anim {
  public static final int mbridge_anim_scale = 0x7f01008d;

  public static final int mbridge_reward_activity_open = 0x7f01008e;

  public static final int mbridge_reward_activity_stay = 0x7f01008f;

  private R$anim() {}
}
