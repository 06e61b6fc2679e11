/*
 * Playback presenter, typed on GiftChallengeView, with ready and playing queries, a start attempt
 * that returns a Boolean, seeking, and progress updates.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PlayerControlPresenter : BasePresenter<GiftChallengeView>() {

    abstract fun isReady(): Boolean

    abstract fun isPlaying(): Boolean

    abstract fun tryStartPlayback(
        seekTo: Int,
        duration: Long,
        isTempoChange: Boolean,
        isTransposeChange: Boolean
    ): Boolean

    abstract fun seekPosition(position: Long)

    /**
     * Receives position, duration, buffering percentage and state flags in one call.
     */
    abstract fun updateProgress(
        position: Long,
        duration: Long,
        bufferedPercentage: Int,
        isPlaying: Boolean,
        isCompleted: Boolean,
        state: Int
    )
}
