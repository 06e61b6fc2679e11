/*
 * Has no view id constants; its private constructor prevents outside instantiation.
 */
package com.lorrenia.quasato.player;

public final class R$id {
    private R$id() {
    }
}
