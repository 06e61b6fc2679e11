/*
 * Holds no members; its private constructor stops any instance being created.
 */
package com.jalbetec;

public final class R$integer {
    private R$integer() {
    }
}
