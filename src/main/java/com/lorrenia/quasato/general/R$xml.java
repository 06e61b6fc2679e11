/*
 * An empty holder with no constants, whose private constructor allows no instances.
 */
package com.lorrenia.quasato.general;

public final class R$xml {

    private R$xml() {}
}
