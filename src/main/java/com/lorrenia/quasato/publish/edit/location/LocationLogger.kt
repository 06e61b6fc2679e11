package com.lorrenia.quasato.publish.edit.location

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MapUtils

class LocationLogger {

    companion object LocationLogHelper {

        fun logRequest(obj: String) {
            AppEventLogger.getInstance().reportEvent(
                "update_recording_location", "request",
                obj, StateManager.getInstance().getCurrentSource(), null
            )
        }

        fun logResult(obj: String, success: Boolean, msg: String) {
            // E.g. success gives "success"; a failure with msg "timeout" gives "failed timeout".
            // The msg is dropped on success.
            val result = (if (success) "success" else "failed") + if (success) "" else " $msg"
            AppEventLogger.getInstance().reportEvent(
                "update_recording_location", "request",
                obj, StateManager.getInstance().getCurrentSource(), MapUtils.of("result", result)
            )
        }
    }
}
