/*
 * Handles interval ticks while the player is playing, reporting the current media's smId and its
 * whole-second position to TaskRewardManager; the tick value itself is ignored.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.quasato.player.PlayerController

object RecordingTickConsumer : io.reactivex.functions.Consumer<Long> {
    override fun accept(t: Long) {
        if (PlayerController.get().isPlaying) {
            val smId: String = PlayerController.getCurrentMedia()?.smId.orEmpty()
            // Progress in seconds, like the stored listen durations.
            val progress = (PlayerController.get().currentPosition / 1000).toInt()
            // Media without an smId is skipped, so nothing is counted for it.
            if (smId.isNotBlank()) {
                TaskRewardManager.reportListenProgress(smId, progress)
            }
        }
    }
}
