/*
 * Has no styleable constants; other classes cannot construct it.
 */
package com.lorrenia.quasato.player;

public final class R$styleable {
    private R$styleable() {}
}
