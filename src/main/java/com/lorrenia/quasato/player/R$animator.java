/*
 * Empty holder class; a private constructor stops instantiation from outside.
 */
package com.lorrenia.quasato.player;

public final class R$animator {
    private R$animator() {
    }
}
