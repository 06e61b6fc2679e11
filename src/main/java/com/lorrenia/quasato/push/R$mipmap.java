/*
 * Holds the single mipmap id mipmapLauncher as a compile-time constant; the private constructor
 * blocks instances.
 */
package com.lorrenia.quasato.push;

public final class R$mipmap {
  public static final int mipmapLauncher = 2131755008;

  private R$mipmap() {
  }
}
