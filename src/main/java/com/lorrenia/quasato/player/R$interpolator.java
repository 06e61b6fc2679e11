/*
 * Declares no interpolator ids; the only constructor is private.
 */
package com.lorrenia.quasato.player;

public final class R$interpolator {
    private R$interpolator() {
    }
}
