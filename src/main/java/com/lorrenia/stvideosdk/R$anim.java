/*
 * Declares no fields, and the private constructor blocks creating any instance.
 */
package com.lorrenia.stvideosdk;

public final class R$anim {
    private R$anim() {}
}
