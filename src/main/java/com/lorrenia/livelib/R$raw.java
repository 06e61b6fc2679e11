/*
 * Raw resource holder with no fields; private constructor keeps it uninstantiated.
 */
package com.lorrenia.livelib;

public final class R$raw {
    private R$raw() {
    }
}
