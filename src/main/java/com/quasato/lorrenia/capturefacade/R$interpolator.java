/*
 * Declares no interpolator constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$interpolator {
  private R$interpolator() {}
}
