/*
 * Presenter contract for the collab list: refreshing, paging, and setting the data source.
 */
package com.lorrenia.quasato.chat.post.collab

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CollabPresenter:BasePresenter<CollabView>(){
    abstract fun refresh()
    abstract fun loadMore()
    abstract fun setData(data:CollabItem)
}
