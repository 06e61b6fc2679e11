/*
 * Declares no constants; the private constructor only stops instantiation.
 */
package com.lorrenia.quasato.general;

public final class R$animator {

    private R$animator() {}
}
