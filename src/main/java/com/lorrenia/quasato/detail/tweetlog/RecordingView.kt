/*
 * View side of the recording contract; it adds only dismiss to MvpView.
 */
package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.MvpView

interface RecordingView : MvpView {
    fun dismiss()
}
