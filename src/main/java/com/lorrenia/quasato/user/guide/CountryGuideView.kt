/*
 * View side of the country guide, which receives the mapped country list to show.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.component.NuxPreferCountryComponent

interface CountryGuideView : MvpView {
    fun setCountryList(countryList: List<NuxPreferCountryComponent.PreferCountryModel>)
}
