/*
 * Two style ids, 2132017983 and 2132017984, held as compile-time constants; the private
 * constructor blocks instances.
 */
package com.lorrenia.quasato.push;

public final class R$style {
  public static final int mbridge_reward_theme = 2132017983;

  public static final int mbridge_transparent_theme = 2132017984;

  private R$style() {
  }
}
