/*
 * Holds no members, and its private constructor blocks outside instantiation.
 */
package com.lorrenia.quasato.uploader;

public final class R$anim {
    private R$anim() {
    }
}
