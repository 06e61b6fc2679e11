/*
 * Holds no layout ids; a private constructor blocks outside instances.
 */
package com.lorrenia.quasato.player;

public final class R$layout {
    private R$layout() {}
}
