/*
 * Declares no dimension constants, and its private constructor blocks any instance.
 */
package com.quasato.flutter;

public final class R$dimen {
  private R$dimen() {}
}
