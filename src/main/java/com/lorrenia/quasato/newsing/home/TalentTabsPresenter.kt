/*
 * Loads the talent tab configuration for the stored country code through a cache-keyed request and
 * passes it to a TrendTabsView. A timer shows the loading state after a delay, but only while
 * neither flag is set. On data, the subscriber stores the province code in UserPrefs, resets the
 * family id when that code changes, and saves the in-province list as JSON.
 */
package com.lorrenia.quasato.newsing.home

import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.LocationUploader
import com.lorrenia.quasato.newsing.mvp.TrendTabsPresenter
import com.lorrenia.quasato.newsing.mvp.TrendTabsView
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.user.savedProvinceCode
import com.lorrenia.quasato.user.savedInProvinceList
import com.lorrenia.quasato.user.savedFamilyId

class TalentTabsPresenter : TrendTabsPresenter() {

    /**
     * Becomes true once onData receives a non-null config; after that, the delayed loading state
     * and the error views are suppressed.
     */
    private var loading = false
    /**
     * Set to true on any server or network error and back to false on data; while true, it also
     * keeps the delayed loading state hidden.
     */
    private var hasTabs = false
    private val commonProvider: LocationUploader by lazy {
        LocationUploader(App.INSTANCE)
    }
    private val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
    private var cacheKey: String = "home_talent_tabs"

    override fun getViewClass(): Class<out MvpView> {
        return TrendTabsView::class.java
    }

    override fun loadTrendTabs() {
        this.addDisposable(
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            (view as? TrendTabsView)?.showLoading(!loading && !hasTabs)
                        }
        )

        val homeChannelSubscriber = object : ApiSubscriber<TrendTabConfig>() {
            override fun onServerError(code: Int, message: String?) {
                hasTabs = true
                if (!loading) {
                    (view as? TrendTabsView)?.showApiError()
                }
            }

            override fun onFinished() {
                (view as? TrendTabsView)?.showLoading(false)
            }

            override fun onNetworkError(e: Throwable) {
                hasTabs = true
                if (!loading) {
                    (view as? TrendTabsView)?.showNetError()
                }
            }

            override fun onData(trendTabConfig: TrendTabConfig?) {
                hasTabs = false
                loading = trendTabConfig != null
                // A null config or a missing default code is compared as an empty string; when the
                // saved code differs, it is overwritten and savedFamilyId is reset to empty.
                if (UserPrefs.savedProvinceCode != (trendTabConfig?.defaultProvinceCode ?: "")) {
                    UserPrefs.savedProvinceCode = trendTabConfig?.defaultProvinceCode ?: ""
                    UserPrefs.savedFamilyId = ""
                }
                // The in-province list is written as Gson JSON on every data call, whether or not
                // the province changed.
                UserPrefs.savedInProvinceList = Gsons.defaultGson().toJson(trendTabConfig?.inProvinceList)
                (view as? TrendTabsView)?.setTrendTabs(trendTabConfig)
            }

        }

        // The country code goes into the request, and the response is cached under cacheKey with
        // TalentTabsTypeToken giving the parse type.
        apiComponent.api()
                .getHomeTalentTabConfig(AppPreferences.getCountryCode())
                .compose(CacheTransformers.cacheFirst(cacheKey, TalentTabsTypeToken().type))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(homeChannelSubscriber)

        addDisposable(homeChannelSubscriber.disposable)
    }

}
