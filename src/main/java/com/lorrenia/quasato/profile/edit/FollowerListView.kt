package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView

/** The followers page; it takes the presenter's results through the Observables it subscribes to. */
interface FollowerListView : MvpView
