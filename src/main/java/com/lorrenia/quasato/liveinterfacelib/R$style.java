/*
 * Holds two style ids, 2132017983 and the next value after it.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$style {
  public static final int mbridge_reward_theme = 2132017983;

  public static final int mbridge_transparent_theme = 2132017984;

  private R$style() {}
}
