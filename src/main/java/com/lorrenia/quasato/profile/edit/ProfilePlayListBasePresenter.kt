package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Loads the playlists of a profile and creates new ones. */
abstract class ProfilePlayListBasePresenter : BasePresenter<ProfilePlayListView>() {
    abstract fun loadPlayLists()

    /** [visibility] 1 makes the new playlist private. */
    abstract fun createPlayList(playListName: String, visibility: Int)

    override fun getViewClass(): Class<*> = ProfilePlayListView::class.java
}
