package com.lorrenia.quasato.profile.editprofile.presenter

import com.lorrenia.quasato.profile.edit.ProfileMedalPresenter

/** The medal wall editor's presenter. */
class ProfileMedalPresenterImpl : ProfileMedalPresenter()
