/*
 * Holds no mipmap constants; its private constructor prevents creating instances elsewhere.
 */
package com.lorrenia.livelib;

public final class R$mipmap {
    private R$mipmap() {
    }
}
