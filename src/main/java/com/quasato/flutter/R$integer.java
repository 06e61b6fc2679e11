/*
 * Declares no integer constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$integer {
  private R$integer() {}
}
