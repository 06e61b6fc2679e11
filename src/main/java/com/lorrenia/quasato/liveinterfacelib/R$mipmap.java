/*
 * Declares no mipmap ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$mipmap {
  private R$mipmap() {}
}
