/*
 * Declares no boolean constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$bool {
  private R$bool() {}
}
