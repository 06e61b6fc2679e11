/*
 * Loads trend subpages and adds device coordinates and one-time query parameters to the request.
 * attachView creates a LocationFinder from the fragment's activity, and detachView stops it.
 * setAutoLoadEnabled is the entry point. For the nearby tab, with permission granted and location
 * services on, it first asks for a location. It then calls itself again, and that call goes to
 * refreshData because a location is now stored or the finder has been cleared. After each model
 * update, a 500 ms timer tells the cover preloader it is idle.
 */
package com.lorrenia.quasato.sing.artist

import android.content.ContextWrapper
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.location.LocationFinder
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LocationTrendPresenter : TrendTabPresenter() {

    /**
     * Null when the fragment had no activity at attach time, or after a location attempt ended
     * with no result; while null, no lookup is tried.
     */
    private var locationHelper: LocationFinder? = null

    private var location: LocationModel? = null

    private var firstLoad = true

    override fun attachView(view: TrendView) {
        super.attachView(view)
        view.getFragment().activity?.let {
            locationHelper = LocationFinder(it)
        }
    }

    override fun getObserveScheduler(): TrendResponseTransformer =
        TrendResponseTransformer(FeedFlags(false, false, true))

    override fun detachView(destroy: Boolean) {
        super.detachView(destroy)
        locationHelper?.stop()
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        var callback: String? = trendTab?.callback
        // The first flag is appended before the ad parameters, so "a/b" becomes
        // "a/b?is_first=true", then "a/b?is_first=true&sm_id=X&ad_type=Y".
        if (trendTab?.key == "recommend") {
            callback = appendAdParams(appendFirstFlag(trendTab?.callback))
        }
        // With no stored location, coordinates 0.0, 0.0 are sent.
        return api.getSingSubpage(callback, location?.longitude
                ?: 0.0, location?.latitude ?: 0.0)
    }

    override fun getCurrentPageName(): String {
        // A key "Nearby" gives "library:nearby"; a missing tab or key gives "library:main".
        return "library:${trendTab?.key?.lowercase() ?: "main"}"
    }

    fun isNearbyTab() = trendTab?.key == "nearby"

    override fun setAutoLoadEnabled(autoLoad: Boolean) {
        // Each condition means no lookup is needed or possible. Once a location is stored or the
        // finder is cleared, the re-entrant call from requestLocationAndLoad stops here.
        if (locationHelper == null || location != null || !isNearbyTab() || locationHelper?.hasLocationPermission() != true) {
            refreshData(autoLoad)
            return
        }

        // Falls back to the application instance when the fragment has no activity.
        val context: ContextWrapper = view?.getFragment()?.activity ?: App.INSTANCE
        val enabled = LocationPermissionHelper.isLocationEnabled(context)
        if (enabled) {
            requestLocationAndLoad(autoLoad)
        } else {
            refreshData(autoLoad)
        }
    }

    override fun notifyModelChanged(clearExceptSingSheet: Boolean) {
        val newDataList = ArrayList<Any>()
        newDataList.addAll(dataList)
        // While hasCallback is true, the list ends with a loading footer; otherwise a no-more
        // footer is added only if there is data.
        if (hasCallback()) {
            newDataList.add(loadingItem)
        } else if (hasData()) {
            newDataList.add(noMoreItem)
        }
        view?.showModels(newDataList, clearExceptSingSheet)

        addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(RefreshConsumer))
    }

    // Only the very first request of this presenter is flagged.
    private fun appendFirstFlag(url: String?): String? {
        if (url == null) return null
        val flag = firstLoad
        // Cleared on the first non-null URL, so later requests are returned unchanged.
        firstLoad = false
        if (flag) {
            // Uses "&" when the URL already has a query string and "?" otherwise.
            return if (url.contains("?")) {
                "${url}&is_first=${flag}"
            } else {
                "${url}?is_first=${flag}"
            }
        }
        return url
    }

    // The stored ad attribution is sent once and then cleared.
    private fun appendAdParams(url: String?): String? {
        if (url == null) return null
        val adMediation = AppPreferences.getAdType()
        val adId = AppPreferences.adSmId
        // Both stored values must be non-empty. They are cleared before returning, so the next
        // request does not repeat them.
        if (adMediation.isNotEmpty() && adId.isNotEmpty()) {
            AppPreferences.adSmId = ""
            AppPreferences.setAdType("")
            return if (url.contains("?")) {
                "${url}&sm_id=$adId&ad_type=$adMediation"
            } else {
                "${url}?sm_id=$adId&ad_type=$adMediation"
            }
        } else {
            return url
        }
    }

    // Waits up to 5 seconds for a location, then loads the data either way.
    private fun requestLocationAndLoad(autoLoad: Boolean) {
        // Holds the location subscription so that onComplete or onError can dispose of it.
        val disposables = CompositeDisposable()
        try {

            locationHelper?.requestLocation(5, TimeUnit.SECONDS)?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<LocationModel> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(t: LocationModel) {
                            handleModel(t)
                        }

                        private fun handleModel(model: LocationModel?) {
                            // Storing the location before re-entering setAutoLoadEnabled sends
                            // that call straight to refreshData.
                            location = model
                            if (model == null) {
                                locationHelper = null
                            }
                            setAutoLoadEnabled(autoLoad)
                        }

                        override fun onComplete() {
                            locationHelper?.stop()
                            disposables.dispose()
                        }

                        override fun onError(e: Throwable) {
                            locationHelper?.stop()
                            disposables.dispose()
                            // A location that arrived before the error is kept; otherwise clearing
                            // the finder makes the next call load without coordinates.
                            if (location == null) {
                                locationHelper = null
                            }
                            setAutoLoadEnabled(autoLoad)
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
            setAutoLoadEnabled(autoLoad)
        }
    }

    private object RefreshConsumer : Consumer<Long> {
        override fun accept(t: Long) {
            CoverPreloadManager.instance.notifyIdle()
        }
    }
}
