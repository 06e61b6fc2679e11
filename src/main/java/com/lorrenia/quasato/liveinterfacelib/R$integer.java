/*
 * Declares no integer ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$integer {
  private R$integer() {}
}
