/*
 * Bridge from the recorder interface module into the app module. Two calls go through Router.call,
 * addressed by module and path strings with positional arguments, and one opens a song detail deep
 * link. Every method wraps its body in AppMethodBeat i/o calls that use one fixed id per method.
 */
package com.lorrenia.recorderinterfacelib

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.router.Router
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.general.bean.SMMediaBean

object RecorderRouter {
    fun checkSing(context: Context, mediaBean: SMMediaBean, newAudioSaveLocation: Boolean): Boolean {
        AppMethodBeat.i(137693)
        // Because of the nullable cast, a null router result becomes false below, while a
        // non-Boolean result would still throw ClassCastException.
        val result = Router.call("app", "/checkSing", context, mediaBean, newAudioSaveLocation) as Boolean?
        AppMethodBeat.o(137693)
        return result ?: false
    }

    fun updateSongTag(view: MultiTagTextView, isLive: Boolean, gender: Int, liveS: Boolean, liveA: Boolean, eventOpen: Boolean, hq: Boolean) {
        AppMethodBeat.i(137696)
        // Any return value is ignored, and the arguments are positional, so their order and types
        // must match the /updateSongTag handler.
        Router.call("app", "/updateSongTag", view, isLive, gender, liveS, liveA, eventOpen, hq)
        AppMethodBeat.o(137696)
    }

    fun showTip(context: Context?, songId: String?, songName: String?) {
        AppMethodBeat.i(137699)
        // Opens the song's detail page (its duet list); context may be null.
        LinkRouter.openWithDefault(context, DeepLinkUtils.getSongDetailUrl(songId, songName))
        AppMethodBeat.o(137699)
    }
}
