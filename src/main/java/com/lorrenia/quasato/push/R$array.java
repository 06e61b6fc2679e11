/*
 * Declares no constants; the private constructor keeps this final class from being instantiated.
 */
package com.lorrenia.quasato.push;

public final class R$array {
  private R$array() {
  }
}
