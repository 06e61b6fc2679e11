/*
 * Reports location-update events through AppEventLogger under "update_recording_location", tagging
 * each with the current source from StateManager. logRequest sends no extra data, while logResult
 * attaches a single result entry.
 */
package com.lorrenia.quasato.publish.edit.location

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MapUtils

class LocationLogger {

    companion object LocationLogHelper {

        fun logRequest(eventCategory: String) {
            AppEventLogger.getInstance().reportEvent(
                "update_recording_location", "request",
                eventCategory, StateManager.getInstance().getCurrentSource(), null
            )
        }

        fun logResult(eventCategory: String, success: Boolean, msg: String) {
            // A success yields just "success" and ignores msg; a failure appends msg after a
            // space, so msg "timeout" gives "failed timeout".
            val result = (if (success) "success" else "failed") + if (success) "" else " $msg"
            AppEventLogger.getInstance().reportEvent(
                "update_recording_location", "request",
                eventCategory, StateManager.getInstance().getCurrentSource(), MapUtils.of("result", result)
            )
        }
    }
}
