/*
 * Contract for country guide presenters, bound to CountryGuideView, that load countries and save
 * the chosen one.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BaseCountryGuidePresenter : BasePresenter<CountryGuideView>() {
    override fun getViewClass(): Class<*> = CountryGuideView::class.java

    abstract fun loadCountries()
    abstract fun saveCountry(country: String?)
}
