/*
 * Reward-task callback that adjusts the stored level-up mission count by one whenever a request
 * outcome arrives.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class CounterPurseCallbackD : RewardTaskManager.RewardTaskCallback() {

    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        // Base error handling runs first, then the count drops by one.
        UserPrefs.addLevelUpMissionCount(-1)
    }

    override fun onDataReceived(payload: TaskMsgHolder?) {
        super.onDataReceived(payload)
        UserPrefs.addLevelUpMissionCount(1)
    }
}
