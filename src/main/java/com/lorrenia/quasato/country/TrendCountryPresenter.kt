/*
 * Country presenter for the trend tabs. Changing the country reloads the trend tab config for that
 * code instead of updating the country on the server. It inherits loadCountryInfo unchanged.
 */
package com.lorrenia.quasato.country

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.event.TrendTabsUpdatedEvent
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.trendFamilyId

/**
 * 趋势tab 页面，
 */
class TrendCountryPresenter : CountryPresenter() {

    override fun updateCountryCode(countryCode: String?) {
        // The response passes through the cache transformers keyed "trend_tabs" before being
        // delivered.
        api.getTrendTabs(countryCode)
            .compose(CacheTransformers.saveTransformer<TrendTabConfig>("trend_tabs"))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(
                object :
                    ApiSubscriber<TrendTabConfig>() {
                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onServerError(code: Int, msg: String?) {
                    }

                    override fun onData(model: TrendTabConfig?) {
                        // Changing the country clears the stored trend family id and replaces the
                        // province defaults. A null model stores "" as the province code, and Gson
                        // writes a null list as "null".
                        UserPrefs.defaultProvinceCode = model?.defaultProvinceCode ?: ""
                        UserPrefs.trendFamilyId = ""
                        UserPrefs.inProvinceList = Gsons.defaultGson().toJson(model?.inProvinceList)
                    }

                    override fun onFinished() {
                        // Posting a sticky event means subscribers that register later still
                        // receive it. Both it and view.complete happen in onFinished.
                        RxEventBus.getInstance().postSticky(TrendTabsUpdatedEvent())
                        view?.complete()
                    }
                }
            )
    }

}
