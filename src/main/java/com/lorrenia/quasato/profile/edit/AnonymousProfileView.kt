package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.MyRecordings

/** The guest's Me page: it lists the recordings saved on this device. */
interface AnonymousProfileView : MvpView {
    fun onDataChanged(recordings: List<MyRecordings>)
}
