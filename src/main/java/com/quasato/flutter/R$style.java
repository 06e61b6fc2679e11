/*
 * Declares no style constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$style {
  private R$style() {}
}
