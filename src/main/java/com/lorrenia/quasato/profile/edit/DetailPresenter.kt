package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.LifecyclePresenter

/** Loads the items of one works tab of a profile (posts, photos, collabs, covers). */
interface DetailPresenter : LifecyclePresenter {
    fun refresh()

    fun loadMore()
}
