/*
 * Presenter for the country screen. It fetches the location-based country and reports to the view
 * when that is done, and it can submit a new country code. After a successful change it reloads
 * the content config and tells other screens through a sticky event. Network and server errors are
 * ignored by both requests.
 */
package com.lorrenia.quasato.country

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.BaseApiCallback
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.ConfigBean
import com.lorrenia.quasato.diagnostics.UpgradeManager
import com.lorrenia.quasato.event.ContentConfigUpdatedEvent
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.user.UserPrefs

open class CountryPresenter : AbstractCountryPresenter() {

    /**
     * Taken from the application component on first use.
     */
    val api: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    override fun getViewClass(): Class<*> {
        return CountryView::class.java
    }

    override fun loadCountryInfo() {
        api.getCountryOfLocation("", object : ApiSubscriber<CountryCodeResponse>() {
            override fun onData(model: CountryCodeResponse) {
                // An empty or missing local code leaves the stored value unchanged.
                if (!TextUtils.isEmpty(model.localCountryCode)) {
                    UserPrefs.countryOfLoc = model.localCountryCode!!
                }
            }

            // The view is told to refresh, and an error leaves the earlier stored value in place.
            override fun onFinished() {
                view?.setCountryData()
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(code: Int, msg: String?) {
            }
        })
    }

    override fun updateCountryCode(countryCode: String?) {
        api.updateCountry(CountryCodeRequest(countryCode),
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(emptyResponse: EmptyResponse?) {
                        // A null code is stored as "".
                        AppPreferences.setCountryCode(countryCode ?: "")
                        // The config is fetched with the callback that applies it.
                        ContentConfigLoader.fetchConfig(object : BaseApiCallback<ConfigBean>() {
                            override fun onSuccess(configBean: ConfigBean) {
                                AppPreferences.setNeedUpdateLanguage(false)
                                AppPreferences.setContentLanguage(configBean.setContentLanguage)
                                UpgradeManager.applyConfig(configBean)
                                RxEventBus.getInstance().postSticky(ContentConfigUpdatedEvent())
                            }

                            override fun onError(errorMsg: String) {
                                Logger.debug(errorMsg)
                            }
                        })
                        // Called as soon as the config request is sent, without waiting for its
                        // result. A failed update never reaches this line, so the view is not
                        // completed in that case.
                        view?.complete()
                    }

                    override fun onFinished() {
                    }

                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onServerError(code: Int, msg: String?) {
                    }
                })
    }
}
