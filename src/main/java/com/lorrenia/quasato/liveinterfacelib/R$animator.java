/*
 * Declares no animator ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$animator {
  private R$animator() {}
}
