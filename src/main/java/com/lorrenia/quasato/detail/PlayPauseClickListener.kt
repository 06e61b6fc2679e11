/*
 * A single stateless click listener that toggles the shared player: it pauses when the player is
 * playing and resumes otherwise.
 */
package com.lorrenia.quasato.detail

import android.view.View
import com.lorrenia.quasato.player.PlayerHolder

object PlayPauseClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (PlayerHolder.getPlayerInstance().isPlaying()) {
            PlayerHolder.getPlayerInstance().pause()
        } else {
            PlayerHolder.getPlayerInstance().resume()
        }
    }
}
