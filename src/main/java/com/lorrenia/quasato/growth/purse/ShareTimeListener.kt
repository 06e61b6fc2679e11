/*
 * Reward task callback that, once the base handling has run, passes -1 to
 * UserPrefs.updateShareTime on an error and 1 on received data.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class ShareTimeListener : RewardTaskManager.RewardTaskCallback() {
    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        UserPrefs.updateShareTime(-1)
    }

    override fun onDataReceived(data: TaskMsgHolder?) {
        super.onDataReceived(data)
        UserPrefs.updateShareTime(1)
    }
}
