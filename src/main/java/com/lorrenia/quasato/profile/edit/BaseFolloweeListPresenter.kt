package com.lorrenia.quasato.profile.edit

/** Base of the following-list presenters. */
abstract class BaseFolloweeListPresenter : FolloweePresenter()
