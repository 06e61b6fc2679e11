/*
 * Wraps a single int set at construction; there is no setter.
 */
package com.lorrenia.quasato.v0.values;

public class IntValueWrapper {
    private int value;

    public IntValueWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
