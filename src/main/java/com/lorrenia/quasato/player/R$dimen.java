/*
 * Empty dimension holder; the private constructor blocks instances from other classes.
 */
package com.lorrenia.quasato.player;

public final class R$dimen {
    private R$dimen() {
    }
}
