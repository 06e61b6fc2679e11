/*
 * Declares no attribute ids; only its own code could create instances.
 */
package com.lorrenia.quasato.player;

public final class R$attr {
    private R$attr() {
    }
}
