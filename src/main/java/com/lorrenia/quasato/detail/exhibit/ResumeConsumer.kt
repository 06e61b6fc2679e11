/*
 * A Consumer that ignores the EmptyResponse it receives and resumes the shared player instance
 * from PlayerHolder on every call.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.functions.Consumer

internal object ResumeConsumer : Consumer<EmptyResponse> {
    private fun resumePlayer(it: EmptyResponse) {
        PlayerHolder.getPlayerInstance().resume()
    }

    override fun accept(it: EmptyResponse) {
        resumePlayer(it)
    }
}
