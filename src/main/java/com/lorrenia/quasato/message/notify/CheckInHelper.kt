/*
 * Decides, from stored check-in and notification-request timestamps, whether to show a check-in
 * prompt and whether a new check-in day has begun. Both companion functions compare the values
 * CheckInSingletons.toDateInt returns, not raw milliseconds. They only read UserPrefs and change
 * no state.
 */
package com.lorrenia.quasato.message.notify

import com.lorrenia.chatlib.utils.sp_key_LAST_CHECKIN
import com.lorrenia.chatlib.utils.sp_key_LAST_REQUESTED_NOTIFICATION_TIME
import com.lorrenia.chatlib.utils.getCheckinNotificationNag
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.checkIn.CheckInSingletons

class CheckInHelper {

    companion object {
        fun shouldShowCheckInPrompt(): Boolean {
            AppMethodBeat.i(38758)
            // Only reachable when notifications are off and the nag count is at most 2; a count of
            // 3 or more, or enabled notifications, falls through to false.
            if (!DeviceInfoUtils.areNotificationsEnabled() && UserPrefs.getCheckinNotificationNag() <= 2) {
                val manager = CheckInSingletons
                // Stops early when the last request time's toDateInt value is the same as now or
                // later.
                if (manager.toDateInt(System.currentTimeMillis()) <= manager.toDateInt(UserPrefs.sp_key_LAST_REQUESTED_NOTIFICATION_TIME)) {
                    AppMethodBeat.o(38758)
                    return false
                }
                // Uses <=, so a last check-in with the same toDateInt value as now still yields
                // true here, while isNewCheckInDay would return false for it.
                val shouldShow = manager.toDateInt(UserPrefs.sp_key_LAST_CHECKIN) <= manager.toDateInt(System.currentTimeMillis())
                AppMethodBeat.o(38758)
                return shouldShow
            }
            AppMethodBeat.o(38758)
            return false
        }

        fun isNewCheckInDay(): Boolean {
            AppMethodBeat.i(38763)
            val manager = CheckInSingletons
            // Strictly greater, so equal values mean no new day.
            val isNew = manager.toDateInt(System.currentTimeMillis()) > manager.toDateInt(UserPrefs.sp_key_LAST_CHECKIN)
            AppMethodBeat.o(38763)
            return isNew
        }
    }
}
