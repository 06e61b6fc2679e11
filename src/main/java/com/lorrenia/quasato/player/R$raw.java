/*
 * Carries no raw resource ids and cannot be instantiated elsewhere.
 */
package com.lorrenia.quasato.player;

public final class R$raw {
    private R$raw() {}
}
