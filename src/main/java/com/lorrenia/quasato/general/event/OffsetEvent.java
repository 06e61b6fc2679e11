/*
 * Event type with no fields; its constructor accepts an offset.
 */
package com.lorrenia.quasato.general.event;

public class OffsetEvent {

    public OffsetEvent(long offset) {

    }
}
