/*
 * Holds no style resource ids; instances are prevented by the private constructor.
 */
package com.lorrenia.glidesdk;

public final class R$style {
    private R$style() {
    }
}
