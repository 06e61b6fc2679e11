/*
 * Declares no fields, and the private constructor blocks creating any instance.
 */
package com.lorrenia.quasato.xlog;

public final class R$layout {
    private R$layout() {}
}
