/*
 * Declares no mipmap constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$mipmap {
  private R$mipmap() {}
}
