/*
 * Declares the two list actions that any presenter for SendPostView must provide.
 */
package com.lorrenia.quasato.chat.post

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SendPostPresenter : BasePresenter<SendPostView>() {
    abstract fun refresh()

    abstract fun loadMore()
}
