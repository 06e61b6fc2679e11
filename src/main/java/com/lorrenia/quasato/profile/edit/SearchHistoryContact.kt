package com.lorrenia.quasato.profile.edit

/** The search history contract: its presenter base. */
class SearchHistoryContact private constructor() {
    abstract class Presenter : SearchHistoryPresenter()
}
