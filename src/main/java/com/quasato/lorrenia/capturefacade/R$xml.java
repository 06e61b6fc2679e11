/*
 * Declares no xml constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$xml {
  private R$xml() {}
}
