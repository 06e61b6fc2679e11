/*
 * Declares no string constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$string {
  private R$string() {}
}
