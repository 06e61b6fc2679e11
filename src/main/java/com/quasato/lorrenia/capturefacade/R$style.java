/*
 * Holds two int constants naming theme styles, and the class cannot be instantiated.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$style {
  public static final int mbridge_reward_theme = 0x7f14033f;

  public static final int mbridge_transparent_theme = 0x7f140340;

  private R$style() {}
}
