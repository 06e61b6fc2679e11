/*
 * Event carrying one integer value in a public mutable field.
 */
package com.lorrenia.quasato.general.event;

public class ValueEvent {

    public int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
