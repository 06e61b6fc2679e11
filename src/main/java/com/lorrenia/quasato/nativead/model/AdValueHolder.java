/*
 * Holds one int value, fixed at construction because there is no setter, and read through
 * getValue.
 */
package com.lorrenia.quasato.nativead.model;

public class AdValueHolder {
    private int value = 0;

    public AdValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
