/*
 * Declares no layout constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$layout {
  private R$layout() {}
}
