/*
 * Holds no members, and the private constructor blocks instantiation.
 */
package com.lorrenia.config;

public final class R$string {
    private R$string() {
    }
}
