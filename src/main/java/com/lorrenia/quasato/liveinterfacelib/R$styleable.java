/*
 * Declares no styleable entries; the private constructor blocks any instance.
 */
package com.lorrenia.quasato.liveinterfacelib;

public final class R$styleable {
  private R$styleable() {}
}
