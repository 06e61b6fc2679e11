package com.lorrenia.quasato.profile.edit

/** Base of the followers presenters. */
abstract class BaseFollowerListPresenter : FollowerListPresenterContract()
