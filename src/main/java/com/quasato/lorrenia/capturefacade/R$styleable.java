/*
 * Declares no styleable constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$styleable {
  private R$styleable() {}
}
