/*
 * Feeds the country guide screen from a country list cached in UserPrefs and sends the chosen
 * country to the server. loadCountries parses the stored JSON, clears it only on success, and
 * always hands the view a list, which is empty on any failure. saveCountry marks the choice as
 * made before sending the request. SavePreferCountryCallback clears that mark only on a network
 * error.
 */
package com.lorrenia.quasato.user.guide

import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.component.NuxPreferCountryComponent
import com.lorrenia.quasato.user.model.CountryListItem
import com.lorrenia.quasato.user.model.UpdatePreferCountryReq
import com.lorrenia.quasato.user.network.ApiServiceHolder

class CountryGuidePresenter : BaseCountryGuidePresenter() {

    /**
     * Subclass that keeps the generic List<CountryListItem> type for Gson, which would otherwise
     * lose it to erasure.
     */
    class CountryListTypeToken : TypeToken<List<CountryListItem>?>()

    override fun loadCountries() {
        var countryList = ArrayList<NuxPreferCountryComponent.PreferCountryModel>()
        try {
            var countryString = UserPrefs.nuxSelectCountryList
            val countries: List<CountryListItem> = Gsons.defaultGson().fromJson(countryString, CountryListTypeToken().type)
            countryList = countries.map { item ->
                NuxPreferCountryComponent.PreferCountryModel(item.showName, item.englishName, item.img, item.shortCode)
            } as ArrayList<NuxPreferCountryComponent.PreferCountryModel>

            // Cleared only after a successful parse and mapping, so the cached list is used once;
            // on failure the stored value stays.
            UserPrefs.nuxSelectCountryList = ""

        } catch (e: Exception) {
            countryList = ArrayList()
        }


        //just handle it, no matter what has response from server
        view?.setCountryList(countryList)
    }

    @SuppressLint("CheckResult")
    override fun saveCountry(country: String?) {
        UserPrefs.hadSelectCountry = true
        // A null or empty country sends nothing, yet the flag set above stays true.
        if (!country.isNullOrEmpty()) {
            ApiServiceHolder.service.updatePreferCountry(UpdatePreferCountryReq(country))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(SavePreferCountryCallback())
        }
    }

    class SavePreferCountryCallback : ApiSubscriber<EmptyResponse?>() {
        /**
         * Only network errors undo the flag; server errors leave it set.
         */
        override fun onNetworkError(tr: Throwable) {
            UserPrefs.hadSelectCountry = false
        }

        override fun onData(response: EmptyResponse?) {
        }

        override fun onServerError(code: Int, msg: String?) {

        }

        override fun onFinished() {

        }
    }

}
