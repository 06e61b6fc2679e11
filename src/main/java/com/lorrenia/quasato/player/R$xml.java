/*
 * Declares no XML resource ids; its constructor is private.
 */
package com.lorrenia.quasato.player;

public final class R$xml {
    private R$xml() {}
}
