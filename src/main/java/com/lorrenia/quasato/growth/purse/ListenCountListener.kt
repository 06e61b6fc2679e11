/*
 * Reward task callback that, once the base handling has run, passes -1 to
 * UserPrefs.updateListenCount on an error and 1 on received data.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class ListenCountListener : RewardTaskManager.RewardTaskCallback() {
    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        UserPrefs.updateListenCount(-1)
    }

    override fun onDataReceived(data: TaskMsgHolder?) {
        super.onDataReceived(data)
        UserPrefs.updateListenCount(1)
    }
}
