/*
 * Runs a location picker list. It loads nearby places with a 5-second locate or a keyword search,
 * turns them into list items with the current choice marked, puts a shared hide-location item at
 * the top, and hands the list to the view. A click either selects an item right away or first
 * resolves the item's coordinates. The choice is stored in selectedLocation and reported back
 * through returnSelectResult. The busy flags drop repeated requests while one is pending.
 * setIntent seeds the choice, attachView builds the repository and finder from the view's context,
 * and detachView stops them.
 */
package com.lorrenia.quasato.publish.edit.location

import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.LocationModeHelper
import com.lorrenia.common.location.LocationFinder
import com.lorrenia.common.location.LocationModel
import com.lorrenia.common.location.LocationRepository
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LocationSelectPresenter : LocationPresenter() {

    /**
     * Busy flags, one for each kind of request. Each is set when its request starts and cleared
     * only in that request's completion or error path, so calls made in between return at once.
     */
    private var resolving = false
    private var locating = false
    private var searching = false

    /**
     * Key of the marked row. It is compared against the literal "hide_location" and against each
     * result's placeId when rows are built.
     */
    private var selectedKey: String? = null
    private var selectedLocation: LocationModel? = null

    /**
     * Built once and reused, so its selected flag lasts across every reload of the list.
     */
    private val hideLocationItem by lazy {
        HideLocationComponent.HideLocationModel(ResourceUtils.getString(R.string.cgd))
    }

    /**
     * Backing list handed to the view. Each locate or search result replaces its contents, and the
     * hide item is then put in at index 0.
     */
    private val items by lazy {
        mutableListOf<Any>()
    }

    /**
     * Both stay null until initView gets a view with a context. Until then every ?. call chain on
     * them does nothing.
     */
    private var locationManager: LocationRepository? = null
    private var locationHelper: LocationFinder? = null

    // Maps raw locations to list items, marking the currently selected one.
    private val addressTransformer =
        ObservableTransformer<List<LocationModel>, List<LocationComponent.LocationModel2>> { upstream ->
            upstream.map {
                // A row is marked only when its placeId equals selectedKey. For example, an intent
                // location with placeId "p1" marks the "p1" row once results come in.
                it.map { addr ->
                    LocationComponent.LocationModel2(
                        addr.placeId,
                        addr.latitude,
                        addr.longitude,
                        addr.name,
                        addr.address
                    ).apply {
                        selected = selectedKey == addr.placeId
                    }
                }
            }
        }

    /**
     * Clicks on any other model type are ignored.
     */
    override fun onItemClick(position: Int, clickedModel: Any?) {
        when (clickedModel) {
            is LocationComponent.LocationModel2 -> {
                // A row needs both coordinates to be returned directly. If either one is missing,
                // the coordinates are resolved first.
                if (clickedModel.latitude != null && clickedModel.longitude != null) {
                    selectItem(clickedModel)
                } else {
                    geocodeAndSelect(clickedModel)
                }
            }
            is HideLocationComponent.HideLocationModel -> {
                selectHideItem()
            }
        }
    }

    /**
     * Clears every mark first so only this row shows as selected. It then refreshes the view and
     * returns the result.
     */
    private fun selectItem(item: LocationComponent.LocationModel2) {
        clearSelections()
        selectedKey = item.name
        item.selected = true
        (view as? LocationView)?.notifyDataSetChanged()
        returnResult(item)
    }

    /**
     * The resolving flag stops a second click from starting a parallel resolve until this one
     * completes or fails.
     */
    private fun geocodeAndSelect(location: LocationComponent.LocationModel2) {
        if (resolving) return
        resolving = true
        (view as? LocationView)?.setLoading(true)
        val observer = object : Observer<LocationModel> {
            override fun onSubscribe(d: Disposable) {
                d?.let { addDisposable(it) }
            }

            override fun onComplete() {
                this@LocationSelectPresenter.resolving = false
                (view as? LocationView)?.setLoading(false)
            }

            // Copies the resolved coordinates into the clicked row, so a later click on it skips
            // resolving.
            override fun onNext(model: LocationModel) {
                location.latitude = model.latitude
                location.longitude = model.longitude
                selectItem(location)
            }

            override fun onError(e: Throwable) {
                e?.message
                ToastUtils.showShortRes(R.string.czj)
                this@LocationSelectPresenter.resolving = false
                (view as? LocationView)?.setLoading(false)
            }

        }
        // The query carries the row's name, city and sub-city with null coordinates. The result
        // comes back through the default cache transformer.
        locationManager?.resolve(
            LocationModel(
                location.name,
                location.city,
                location.subCity,
                null,
                null,
                ""
            )
        )
            ?.compose(CacheTransformers.defaultTransformer())
            ?.subscribe(observer)
    }

    /**
     * Only touches models currently in items. The hide item is covered once a load has put it
     * there.
     */
    private fun clearSelections() {
        items.forEach {
            when (it) {
                is LocationComponent.LocationModel2 -> it.selected = false
                is HideLocationComponent.HideLocationModel -> it.selected = false
            }
        }
    }

    /**
     * Builds the result from the row's fields. getSelectedLocation hands it out after the view is
     * told to return.
     */
    private fun returnResult(item: LocationComponent.LocationModel2) {
        selectedLocation = LocationModel(
            item.name,
            item.city,
            item.subCity,
            item.latitude,
            item.longitude,
            ""
        )
        (view as? LocationView)?.returnSelectResult()
    }

    /**
     * Delegates to initView, which attaches the view and then creates the location objects.
     */
    override fun attachView(v: LocationView?) {
        initView(v)
    }

    /**
     * Stops both location objects after the base detach.
     */
    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        locationManager?.stop()
        locationHelper?.stop()
    }

    override fun getViewClass(): Class<*>? {
        return LocationView::class.java
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // With no "selected_location" extra, selectedKey becomes "hide_location", so the hide item
        // is shown as selected.
        selectedLocation = intent?.getParcelableExtra("selected_location")
        selectedKey = if (selectedLocation == null) "hide_location" else selectedLocation?.placeId
    }

    override fun getSelectedLocation(): LocationModel? {
        return selectedLocation
    }


    /**
     * The addressTransformer runs before the cache transformer, so the observer receives list
     * rows, not raw locations. The request is logged after subscribing.
     */
    override fun locate() {
        if (locating) return
        locating = true
        (view as? LocationView)?.hideNoContentView()
        (view as? LocationView)?.setLoading(true)
        val observer = object : Observer<List<LocationComponent.LocationModel2>> {

            override fun onSubscribe(d: Disposable) {
                d?.let { addDisposable(it) }
            }

            override fun onComplete() {
                onLocateComplete()
            }

            override fun onNext(results: List<LocationComponent.LocationModel2>) {
                items.clear()
                items.addAll(results)
                LocationLogger.logResult("location_manager", true, "")
            }

            // A failure clears the list and finishes like a normal completion. It also logs the
            // error message, or an empty string when there is none.
            override fun onError(e: Throwable) {
                e?.message
                ToastUtils.showShortRes(R.string.czj)
                items.clear()
                onLocateComplete()
                LocationLogger.logResult("location_manager", false, e?.message ?: "")
            }

        }
        locationManager
            ?.locate(5L, TimeUnit.SECONDS)
            ?.compose(addressTransformer)
            ?.compose(CacheTransformers.defaultTransformer())
            ?.subscribe(observer)
        LocationLogger.logRequest("location_manager")
    }

    /**
     * Works like locate but does not log. A failure shows no toast and only leads to the search
     * retry view.
     */
    override fun search(keyword: String) {
        if (searching) return
        searching = true
        (view as? LocationView)?.hideNoContentView()
        (view as? LocationView)?.setLoading(true)
        val observer = object : Observer<List<LocationComponent.LocationModel2>> {
            override fun onSubscribe(d: Disposable) {
                d?.let { addDisposable(it) }
            }

            override fun onComplete() {
                onSearchComplete()
            }

            override fun onNext(results: List<LocationComponent.LocationModel2>) {
                items.clear()
                items.addAll(results)
            }

            override fun onError(e: Throwable) {
                e?.message
                items.clear()
                onSearchComplete()
            }

        }
        locationManager?.search(keyword)
            ?.compose(addressTransformer)
            ?.compose(CacheTransformers.defaultTransformer())
            ?.subscribe(observer)
    }

    /**
     * Also runs on error. For example, three results become four rows with the hide item first,
     * and zero results show the failure view with only the hide item.
     */
    private fun onLocateComplete() {
        locating = false
        (view as? LocationView)?.setLoading(false)
        if (items.isEmpty()) {
            showLocateFailure()
        } else {
            (view as? LocationView)?.hideNoContentView()
        }
        addHideItemAndShow()
    }

    private fun onSearchComplete() {
        searching = false
        (view as? LocationView)?.setLoading(false)
        if (items.isEmpty()) {
            (view as? LocationView)?.showSearchRetry()
        } else {
            (view as? LocationView)?.hideNoContentView()
        }
        addHideItemAndShow()
    }

    private fun addHideItemAndShow() {
        // Recomputed on each load, because clicks may have changed selectedKey since the last one.
        hideLocationItem.selected = selectedKey == "hide_location"
        items.add(0, hideLocationItem)
        (view as? LocationView)?.showModel(items)
    }

    /**
     * Clears selectedLocation, so the caller gets null. The view is redrawn only if the hide item
     * was not already selected, but the result is always returned.
     */
    private fun selectHideItem() {
        selectedLocation = null
        if (!hideLocationItem.selected) {
            clearSelections()
            selectedKey = "hide_location"
            hideLocationItem.selected = true
            (view as? LocationView)?.notifyDataSetChanged()
        }
        (view as? LocationView)?.returnSelectResult()
    }

    /**
     * Suggests location settings only when a context exists and the helper reports true.
     * Otherwise, including when the view is gone, it offers a retry.
     */
    private fun showLocateFailure() {
        val context = (view as? LocationView)?.context()
        if (context != null && LocationModeHelper.hasNonDefaultLocationMode(context)) {
            (view as? LocationView)?.showLocationSettingSuggest()
        } else {
            (view as? LocationView)?.showLocateRetry()
        }
    }

    /**
     * A null view or context leaves both location objects null, so later requests never subscribe.
     */
    fun initView(view: LocationView?) {
        super.attachView(view)
        val context = view?.context()
        if (context != null) {
            locationManager = LocationRepository(context)
            locationHelper = LocationFinder(context)
        }
    }
}
