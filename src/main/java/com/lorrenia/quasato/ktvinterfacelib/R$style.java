/*
 * Identifiers for two style resources, mbridge_reward_theme and mbridge_transparent_theme.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$style {
  public static final int mbridge_reward_theme = 2132017983;
  
  public static final int mbridge_transparent_theme = 2132017984;
  
  private R$style() {}
}
