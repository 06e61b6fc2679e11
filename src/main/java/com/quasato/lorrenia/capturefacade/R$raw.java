/*
 * Declares no raw resource constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$raw {
  private R$raw() {}
}
