/*
 * Presenter contract for one playlist's detail page. It holds a PlayListDetailModel, set through
 * setPlayList and read as nullable through getPlayList, and it loads or refreshes the detail.
 * Owner actions cover making the playlist public and deleting it, alongside collect, like and
 * share. A FollowEvent can be passed in, and setTweetIds receives a list of String ids.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.user.model.FollowEvent

abstract class PlayListDetailPresenter : BasePresenter<PlayListDetailView>() {

    override fun getViewClass(): Class<PlayListDetailView> = PlayListDetailView::class.java

    abstract fun onFollowChanged(event: FollowEvent)
    abstract fun setTweetIds(tidList: ArrayList<String>)
    abstract fun loadDetail()
    abstract fun refreshDetail()
    abstract fun getPlayListId(): String
    abstract fun makePublic()
    abstract fun deletePlayList()
    abstract fun setPlayList(detail: PlayListDetailModel)
    abstract fun getPlayList(): PlayListDetailModel?
    abstract fun collectPlayList()
    abstract fun isCollected(): Boolean
    abstract fun likePlayList()
    abstract fun shareSongList()
}
