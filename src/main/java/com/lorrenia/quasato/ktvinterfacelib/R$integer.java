/*
 * Holds no integer resource ids; the private constructor blocks instances.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$integer {
  private R$integer() {}
}
