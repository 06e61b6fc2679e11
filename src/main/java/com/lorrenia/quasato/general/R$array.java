/*
 * Holds a single int resource ID constant in a holder class that cannot be instantiated.
 */
package com.lorrenia.quasato.general;

public final class R$array {

    public static final int arrayResId = 2130903062;

    private R$array() {}
}
