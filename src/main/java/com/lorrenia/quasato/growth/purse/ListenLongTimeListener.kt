/*
 * Reward task callback that, once the base handling has run, records System.currentTimeMillis
 * through UserPrefs.updateListenLongTime, on an error and on received data alike.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.user.UserPrefs

class ListenLongTimeListener : RewardTaskManager.RewardTaskCallback() {
    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        UserPrefs.updateListenLongTime(System.currentTimeMillis())
    }

    override fun onDataReceived(data: TaskMsgHolder?) {
        super.onDataReceived(data)
        UserPrefs.updateListenLongTime(System.currentTimeMillis())
    }
}
