/*
 * Declares no plurals ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$plurals {
  private R$plurals() {}
}
