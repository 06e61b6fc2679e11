package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView

/** The following page as its presenter sees it. */
interface FolloweeListView : MvpView
