package com.lorrenia.quasato.ktvinterfacelib;

public final class R$menu {
  /**
   * This type has no entries, and the private constructor blocks instances.
   */
  private R$menu() {}
}
