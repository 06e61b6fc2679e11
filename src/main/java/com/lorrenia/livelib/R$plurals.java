/*
 * Empty holder for plurals identifiers; final, and the private constructor stops instantiation.
 */
package com.lorrenia.livelib;

public final class R$plurals {
    private R$plurals() {
    }
}
