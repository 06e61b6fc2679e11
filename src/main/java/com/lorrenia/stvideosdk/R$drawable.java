/*
 * Has no members apart from a private constructor, so it cannot be instantiated.
 */
package com.lorrenia.stvideosdk;

public final class R$drawable {
    private R$drawable() {}
}
