/*
 * Plays one short sound effect at a time from the app's assets, chosen by a numeric type. Each
 * play first stops and frees the previous MediaPlayer, then loads the mapped asset and starts it.
 * A completion listener frees the player once playback ends, so only one player is held at a time.
 */
package com.lorrenia.livelib.room.pk

import android.media.MediaPlayer
import com.lorrenia.framework.App

internal object EffectSoundPlayer {
    private var player: MediaPlayer? = null

    private object PlaybackCompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            EffectSoundPlayer.release()
        }
    }

    /**
     * Errors from stop or release are swallowed, and the finally block always clears player, so
     * the next play starts from a fresh instance.
     */
    private fun release() {
        player?.let {
            try {
                it.stop()
                it.release()
            } catch (ignore: Exception) {
            } finally {
                player = null
            }
        }
    }

    /**
     * Only types 1 to 3 map to an asset path; any other value returns an empty path, so play
     * releases the current sound and then does nothing.
     */
    private fun effectPathFor(type: Int): String {
        return when (type) {
            1 -> "aeffect/challenge_success.m4a"
            2 -> "aeffect/challenge_failed.m4a"
            3 -> "aeffect/game_over_normal.m4a"
            else -> ""
        }
    }

    fun play(type: Int) {
        release()
        val sound = effectPathFor(type)
        if (!sound.isNullOrEmpty()) {
            player = MediaPlayer()
            player?.apply {
                try {
                    val assets = App.INSTANCE.assets
                    // The offset and length locate the sound's bytes inside the asset file; use
                    // closes the descriptor once setDataSource has read it.
                    assets.openFd(sound).use { assetFileDescriptor ->
                        setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
                    }
                    prepare()
                    start()
                    setOnCompletionListener(PlaybackCompletionListener)
                } catch (ignore: Exception) {
                    // Any failure while loading, preparing or starting frees the player and resets
                    // it to null.
                    EffectSoundPlayer.release()
                }
            }
        }
    }
}
