/*
 * Event carrying one integer index in a public mutable field.
 */
package com.lorrenia.quasato.general.event;

public class IndexEvent {

    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
