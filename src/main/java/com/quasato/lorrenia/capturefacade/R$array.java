/*
 * Declares no array constants, and its private constructor prevents any instance.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$array {
  private R$array() {}
}
