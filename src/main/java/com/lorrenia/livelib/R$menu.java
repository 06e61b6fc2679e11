/*
 * Declares no menu constants; final, with a private constructor blocking outside instantiation.
 */
package com.lorrenia.livelib;

public final class R$menu {
    private R$menu() {
    }
}
