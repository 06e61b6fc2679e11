/*
 * No integer resource constants are declared; instances cannot be created externally.
 */
package com.lorrenia.quasato.player;

public final class R$integer {
    private R$integer() {
    }
}
