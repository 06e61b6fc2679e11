/*
 * Declares no attribute ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$attr {
  private R$attr() {}
}
