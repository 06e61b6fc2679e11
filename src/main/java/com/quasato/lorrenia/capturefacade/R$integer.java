/*
 * Declares no integer constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$integer {
  private R$integer() {}
}
