package com.lorrenia.quasato.country

import com.lorrenia.framework.base.mvp.MvpView

/**
 * complete follows an accepted country change; setCountryData follows the location lookup.
 */
interface CountryView : MvpView {
    fun complete()

    fun setCountryData()
}
