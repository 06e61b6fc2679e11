/*
 * Declares no menu constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$menu {
  private R$menu() {}
}
