/*
 * Declares no xml resource ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$xml {
  private R$xml() {}
}
