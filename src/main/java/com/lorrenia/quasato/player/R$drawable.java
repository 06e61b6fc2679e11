/*
 * Contains no drawable ids; construction is closed to other classes.
 */
package com.lorrenia.quasato.player;

public final class R$drawable {
    private R$drawable() {
    }
}
