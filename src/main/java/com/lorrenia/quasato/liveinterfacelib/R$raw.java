/*
 * Declares no raw resource ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$raw {
  private R$raw() {}
}
