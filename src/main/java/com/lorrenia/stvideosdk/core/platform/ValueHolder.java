/*
 * Wraps one mutable int code that reads as EventCodes.NO_VALUE, -1, until setValue stores another.
 */
package com.lorrenia.stvideosdk.core.platform;

public class ValueHolder {
    private int value = EventCodes.NO_VALUE;

    public ValueHolder(String value) {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
