/*
 * Holds no interpolator resource ids; the private constructor blocks instances.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$interpolator {
  private R$interpolator() {}
}
