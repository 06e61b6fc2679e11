/*
 * Declares no color constants and hides its only constructor from callers.
 */
package com.lorrenia.quasato.player;

public final class R$color {
    private R$color() {
    }
}
