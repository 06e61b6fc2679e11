package com.lorrenia.quasato.push.positionmanage

/**
 * Starts the positioned (queued) push notifications: the notification helper listens to the queue
 * for its business type, and the queue hands out the next notification when the user unlocks the
 * screen.
 */
object PushPositionManager {
    fun start() {
        NotificationHelper.registerListener()
        NotificationQueue.subscribeLockScreen()
    }
}
