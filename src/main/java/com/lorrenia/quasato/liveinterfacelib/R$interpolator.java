/*
 * Declares no interpolator ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$interpolator {
  private R$interpolator() {}
}
