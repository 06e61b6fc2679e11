package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView

/** The playlists tab of a profile: its rows, and the creation of a new playlist. */
interface ProfilePlayListView : MvpView {
    fun showProgress()

    fun showPlayList(models: List<Any>, anim: Boolean)

    fun showApiError(message: String)

    fun showCreatePlayListProgress()

    fun dismissCreatePlayListProgress()

    fun showCreatePlayListSuccess(playListName: String, playListId: Long)

    fun showCreatePlayListApiError(message: String)
}
