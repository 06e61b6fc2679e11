/*
 * No boolean resource constants here; outside code cannot construct this class.
 */
package com.lorrenia.quasato.player;

public final class R$bool {
    private R$bool() {
    }
}
