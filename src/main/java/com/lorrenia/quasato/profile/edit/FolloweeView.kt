package com.lorrenia.quasato.profile.edit

/** The following page. */
interface FolloweeView : FolloweeListView
