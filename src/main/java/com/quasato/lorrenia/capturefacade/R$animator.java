/*
 * Declares no animator constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$animator {
  private R$animator() {}
}
