package com.lorrenia.quasato.profile.edit

/** Loads the items of one works tab of a profile (posts, photos, collabs, covers). */
interface DetailPresenter {
    fun start()

    fun stop()

    fun refresh()

    fun loadMore()
}
