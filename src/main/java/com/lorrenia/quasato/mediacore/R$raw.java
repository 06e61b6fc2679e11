/*
 * Holds a single raw resource id constant; cannot be instantiated.
 */
package com.lorrenia.quasato.mediacore;

public final class R$raw {

    private R$raw() {
        /* empty constructor */
    }

    public static final int rawId = 2131886088;
}
