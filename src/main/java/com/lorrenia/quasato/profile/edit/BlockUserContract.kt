package com.lorrenia.quasato.profile.edit

/** Blocking a user from their profile: the page and its presenter. */
class BlockUserContract private constructor() {
    interface View : ProfileView

    abstract class Presenter : ProfilePresenterContract()
}
