/*
 * Declares no color constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$color {
  private R$color() {}
}
