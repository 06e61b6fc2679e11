/*
 * Holds no constants; the private constructor keeps it from being instantiated.
 */
package com.lorrenia.quasato.general;

public final class R$attr {

    private R$attr() {}
}
