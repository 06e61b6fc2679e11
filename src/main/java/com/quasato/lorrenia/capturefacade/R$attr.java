/*
 * Declares no attribute constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$attr {
  private R$attr() {}
}
