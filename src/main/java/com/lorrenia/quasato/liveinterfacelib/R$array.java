/*
 * Declares no array ids; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$array {
  private R$array() {}
}
