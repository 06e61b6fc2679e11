/*
 * Declares no drawable constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$drawable {
  private R$drawable() {}
}
