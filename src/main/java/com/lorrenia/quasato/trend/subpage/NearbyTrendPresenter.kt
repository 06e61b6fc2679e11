/*
 * Presents the nearby feed and tries to get the device location before auto-loading. attachView
 * creates a LocationFinder from the fragment's activity, and detachView stops it. While no
 * location is known and permission and location services are available, setAutoLoadEnabled
 * requests a location first. The result callbacks call setAutoLoadEnabled again, and that call
 * goes on to the base once a location is set or the finder is dropped. Feed requests send the
 * coordinates, or 0.0 for both when no location is known.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.location.LocationFinder
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NearbyTrendPresenter : TrendTabPresenter() {
    /**
     * Stays null until a fix arrives, so requests before then send 0.0, 0.0.
     */
    private var location: LocationModel? = null
    /**
     * Null when the fragment had no activity at attach time or after a failed lookup, which stops
     * any further location attempts.
     */
    private var locationClient: LocationFinder? = null
    override fun attachView(viewer: TrendView) {
        super.attachView(viewer)
        viewer.getFragment().activity?.let {
            locationClient = LocationFinder(it)
        }
    }

    override fun getObserveScheduler(): TrendResponseTransformer =
        TrendResponseTransformer(
            FeedFlags(
                hasHeatShow = true
            )
        )

    override fun detachView(isShowLoading: Boolean) {
        super.detachView(isShowLoading)
        locationClient?.stop()
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        val adUid = AppPreferences.nearbyAdUid
        return if (adUid.isNotEmpty()) {
            // The ad uid is cleared after reading, so only the next request searches by it.
            AppPreferences.nearbyAdUid = ""
            api.getNearbyUsersByKeyword(location?.longitude ?: 0.0, location?.latitude ?: 0.0, adUid)
        } else
            api.getNearbyUsers(location?.longitude ?: 0.0, location?.latitude ?: 0.0)

    }

    override fun setAutoLoadEnabled(autoLoad: Boolean) {
        // All four conditions are needed to request a location; otherwise, or once location is
        // set, this goes straight to the base.
        if (locationClient != null && location == null &&
            locationClient?.hasLocationPermission() == true &&
            LocationPermissionHelper.isLocationEnabled(view?.getFragment()?.activity ?: App.INSTANCE)
        ) {
            requestLocation(autoLoad)
        } else
            super.setAutoLoadEnabled(autoLoad)
    }

    private fun requestLocation(autoLoad: Boolean) {
        val disposables = CompositeDisposable()
        try {
            // The lookup is given a 5 second timeout, and callbacks run on an io thread, not the
            // main thread.
            locationClient?.requestLocation(5, TimeUnit.SECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.io())
                ?.subscribe(object : Observer<LocationModel?> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: LocationModel) {
                        location = t
                        // A null result drops the finder so the re-entry below falls through to
                        // the base instead of asking again.
                        if (t == null) {
                            locationClient = null
                        }
                        // Re-entering setAutoLoadEnabled ends in the base call because location is
                        // now set or the finder is null.
                        this@NearbyTrendPresenter.setAutoLoadEnabled(autoLoad)
                    }

                    override fun onComplete() {
                        locationClient?.stop()
                        disposables.dispose()
                    }

                    override fun onError(e: Throwable) {
                        locationClient?.stop()
                        disposables.dispose()
                        // The finder is kept only if a location already arrived; otherwise it is
                        // dropped so the retry below goes to the base.
                        if (location == null) locationClient = null
                        this@NearbyTrendPresenter.setAutoLoadEnabled(autoLoad)
                    }
                })
        } catch (e: Exception) {
            // If starting the lookup throws, auto-load is enabled without a location.
            e.printStackTrace()
            super.setAutoLoadEnabled(autoLoad)
        }
    }

}
