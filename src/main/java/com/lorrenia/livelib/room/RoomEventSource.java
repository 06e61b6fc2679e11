/*
 * Holds a DomainOverrides value in a public final field on an Observer2 implementation.
 */
package com.lorrenia.livelib.room;

import com.lorrenia.framework.throttle.DomainOverrides;

import sdk.stari.listener.Observer2;

public final class RoomEventSource implements Observer2 {

    public final DomainOverrides source;

    public RoomEventSource(DomainOverrides source) {
        this.source = source;
    }

}
