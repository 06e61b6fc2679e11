/*
 * Event pairing a timestamp with an integer count, both held in public mutable fields.
 */
package com.lorrenia.quasato.general.event;

public class TimedCountEvent {

    public long timestamp;
    public int count;

    public TimedCountEvent(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
