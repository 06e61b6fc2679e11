/*
 * Reward-task callback that adjusts the stored view mission count by one whenever a request
 * outcome arrives.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class CounterPurseCallbackA : RewardTaskManager.RewardTaskCallback() {

    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        // Base error handling runs first, then the count drops by one.
        UserPrefs.addViewMissionCount(-1)
    }

    override fun onDataReceived(payload: TaskMsgHolder?) {
        super.onDataReceived(payload)
        UserPrefs.addViewMissionCount(1)
    }
}
