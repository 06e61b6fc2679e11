/*
 * Reward-task callback that stores the current time as the push mission time on every outcome.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class TimestampPurseCallbackA : RewardTaskManager.RewardTaskCallback() {

    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        // Errors stamp the time too, exactly as received data does, after base handling.
        UserPrefs.setPushMissionTime(System.currentTimeMillis())
    }

    override fun onDataReceived(payload: TaskMsgHolder?) {
        super.onDataReceived(payload)
        UserPrefs.setPushMissionTime(System.currentTimeMillis())
    }
}
