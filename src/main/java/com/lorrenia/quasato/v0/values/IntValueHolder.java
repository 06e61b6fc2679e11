/*
 * Holds one int, set by the constructor and only readable afterwards.
 */
package com.lorrenia.quasato.v0.values;

public class IntValueHolder {
    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
