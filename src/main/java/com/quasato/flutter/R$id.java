/*
 * Declares no view ID constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$id {
  private R$id() {}
}
