/*
 * Declares an empty final class whose private constructor blocks any instantiation.
 */
package com.lorrenia.quasato.quic;

public final class R$attr {
    private R$attr() {}
}
