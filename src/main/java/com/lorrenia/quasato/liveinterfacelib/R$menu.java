/*
 * Declares no menu ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$menu {
  private R$menu() {}
}
