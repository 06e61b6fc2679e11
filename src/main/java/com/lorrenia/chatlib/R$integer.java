/*
 * Defines an empty, final, non-instantiable class with no constants.
 */
package com.lorrenia.chatlib;

public final class R$integer {
    private R$integer() {
    }
}
