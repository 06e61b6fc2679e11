/*
 * Event type whose constructor takes a string but keeps no state.
 */
package com.lorrenia.quasato.discover.event;

public class DiscoverEvent {

    public DiscoverEvent(String s) {
    }
}
