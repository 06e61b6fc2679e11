/*
 * Holds no members; the private constructor stops any instance from being created.
 */
package com.lorrenia.quasato.avrecord;

public final class R$styleable {

    private R$styleable() {
    }
}
