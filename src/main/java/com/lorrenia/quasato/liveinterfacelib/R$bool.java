/*
 * Declares no boolean ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$bool {
  private R$bool() {}
}
