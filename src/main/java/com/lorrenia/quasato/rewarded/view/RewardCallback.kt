/*
 * Notified by DialogRewardFragment when its button or close icon dismisses it.
 */
package com.lorrenia.quasato.rewarded.view

interface RewardCallback {
    fun onClose()
}
