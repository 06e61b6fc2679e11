/*
 * Contract for presenters of the country screen: loading the country information and changing the
 * chosen country code.
 */
package com.lorrenia.quasato.country

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class AbstractCountryPresenter : BasePresenter<CountryView>() {
    abstract fun loadCountryInfo()
    abstract fun updateCountryCode(countryCode: String?)

}
