/*
 * Reward-task callback that adjusts the stored ktv mission count by one whenever a request outcome
 * arrives.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class CounterPurseCallbackB : RewardTaskManager.RewardTaskCallback() {

    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        // Base error handling runs first, then the count drops by one.
        UserPrefs.addKtvMissionCount(-1)
    }

    override fun onDataReceived(payload: TaskMsgHolder?) {
        super.onDataReceived(payload)
        UserPrefs.addKtvMissionCount(1)
    }
}
