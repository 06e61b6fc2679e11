/*
 * Runnable that removes the given callback from the drawable the callback holds;
 * SplendidAnimationCallback posts it when the animation ends.
 */
package com.lorrenia.ktvlib.fragment

class UnregisterAnimationCallbackTask(private val callback: SplendidAnimationCallback) : Runnable {

    override fun run() {
        callback.drawable.unregisterAnimationCallback(callback)
    }
}
