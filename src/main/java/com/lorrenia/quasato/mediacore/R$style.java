/*
 * Empty resource class; the private constructor prevents instances.
 */
package com.lorrenia.quasato.mediacore;

public final class R$style {

    private R$style() {
        /* empty constructor */
    }
}
