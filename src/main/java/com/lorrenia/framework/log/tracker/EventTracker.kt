/*
 * Static entry points that pass an event name, source and parameter map unchanged to the
 * AppEventLogger singleton, bracketed by AppMethodBeat enter and exit markers.
 */
package com.lorrenia.framework.log.tracker

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger

object EventTracker {
    fun trackEvent(eventName: String?, source: String?, params: Map<String, Any>) {
        AppMethodBeat.i(63448)
        AppEventLogger.getInstance().trackFollow(eventName, source, params)
        AppMethodBeat.o(63448)
    }

    /**
     * Same arguments, but routed to trackUnfollow instead of trackFollow.
     */
    fun trackEventImmediately(eventName: String?, source: String?, params: Map<String, Any>) {
        AppMethodBeat.i(63452)
        AppEventLogger.getInstance().trackUnfollow(eventName, source, params)
        AppMethodBeat.o(63452)
    }
}
