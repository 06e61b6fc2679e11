/*
 * Exposes one static int, stringId; outside code cannot create instances.
 */
package com.lorrenia.quasato.player;

public final class R$string {
    public static final int stringId = 2131951815;
    private R$string() {}
}
