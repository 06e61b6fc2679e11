/*
 * Defines no style constants; the private constructor stops outside instantiation.
 */
package com.lorrenia.quasato.player;

public final class R$style {
    private R$style() {}
}
