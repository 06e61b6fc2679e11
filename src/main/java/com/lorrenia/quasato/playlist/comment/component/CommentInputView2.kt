package com.lorrenia.quasato.playlist.comment.component

import com.lorrenia.framework.base.mvp.MvpView

/** The input box of playlist comments. */
interface CommentInputView2 : MvpView {
    /** Forgets the text kept for the next opening, once it has been sent. */
    fun clearCache()

    /** Closes the input (a dialog), also after its state was saved. */
    fun dismissAllowingStateLoss()
}
