/*
 * Holds no animation constants; the private constructor prevents creating instances.
 */
package com.lorrenia.quasato.player;

public final class R$anim {
    private R$anim() {
    }
}
