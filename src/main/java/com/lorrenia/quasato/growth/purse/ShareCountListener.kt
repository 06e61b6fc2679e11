/*
 * Reward task callback that, once the base handling has run, passes -1 to
 * UserPrefs.updateShareCount on an error and 1 on received data.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class ShareCountListener : RewardTaskManager.RewardTaskCallback() {
    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        UserPrefs.updateShareCount(-1)
    }

    override fun onDataReceived(data: TaskMsgHolder?) {
        super.onDataReceived(data)
        UserPrefs.updateShareCount(1)
    }
}
