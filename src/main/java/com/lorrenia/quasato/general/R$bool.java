/*
 * Empty constant holder; it has only a private constructor, which blocks instantiation.
 */
package com.lorrenia.quasato.general;

public final class R$bool {

    private R$bool() {}
}
