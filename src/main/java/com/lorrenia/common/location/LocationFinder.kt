/*
 * Wraps the platform location service and geocoder in RxJava Observables. requestLocation picks
 * the first enabled provider, preferring network, then GPS, then passive. When subscribed, it
 * emits the last known fix, or it registers a listener on the main looper and emits the first fix
 * that arrives. locateAddresses reverse-geocodes that fix into one model per address line, and
 * searchLocations geocodes a place name into models. The only mutable state is the cached
 * LocationManager and the pending listener. stopUpdates unregisters that listener and clears the
 * field; it runs before each request, on the first fix, when the provider is disabled, on error
 * and from stop().
 */
package com.lorrenia.common.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.LocationPermissionHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Public methods return null instead of an Observable when no request can be made, so callers must
 * null-check before subscribing.
 */
class LocationFinder(private val context: Context) {
    /**
     * Built once in init and shared by the reverse lookup in locateAddresses and the name search
     * in searchLocations.
     */
    private val geocoder: Geocoder
    /**
     * Stays null until getLocationManager obtains the service; it is never cleared afterwards.
     */
    private var locationManager: LocationManager? = null
    /**
     * Holds the listener registered by a subscription that had no cached fix; stopUpdates removes
     * it from the manager and sets it back to null.
     */
    private var locationListener: LocationListener? = null

    init {
        AppMethodBeat.i(73972)
        geocoder = Geocoder(context)
        AppMethodBeat.o(73972)
    }

    /**
     * Fetches the service lazily. An exception, or a result that is not a LocationManager, leaves
     * the field null, so the next call tries again and callers must handle null.
     */
    private fun getLocationManager(): LocationManager? {
        AppMethodBeat.i(73964)
        if (locationManager == null) {
            try {
                locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            } catch (e: Exception) {
            }
        }
        AppMethodBeat.o(73964)
        return locationManager
    }

    /**
     * The order of the when branches is the priority. For example, with network disabled and GPS
     * enabled, the result is "gps". Any exception thrown during the checks gives null, the same as
     * having no enabled provider.
     */
    private fun getActiveProvider(): String? {
        AppMethodBeat.i(73967)
        var result: String? = null
        try {
            result = when {
                isProviderUsable(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                isProviderUsable(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                isProviderUsable(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                else -> null
            }
        } catch (e: Exception) {
        }
        AppMethodBeat.o(73967)
        return result
    }

    private fun isProviderUsable(
        provider: String
    ): Boolean {
        AppMethodBeat.i(73969)
        // A missing manager counts as a disabled provider, because null == true is false.
        val result = getLocationManager()?.isProviderEnabled(provider) == true
        AppMethodBeat.o(73969)
        return result
    }

    /**
     * Carries only the coordinates. The text fields are empty strings rather than null, and for a
     * non-null location the result is never null.
     */
    private fun locationToModel(location: Location?): LocationModel? {
        AppMethodBeat.i(73965)
        if (location == null) {
            AppMethodBeat.o(73965)
            return null
        }
        val model = LocationModel(
            placeId = "",
            name = "",
            address = "",
            latitude = location.latitude,
            longitude = location.longitude,
            currentProvince = ""
        )
        AppMethodBeat.o(73965)
        return model
    }

    /**
     * Returns null when no usable name can be built or featureName is null or empty; featureName
     * fills both placeId and address.
     */
    private fun addressToModel(address: Address?): LocationModel? {
        AppMethodBeat.i(73966)
        if (address == null) {
            AppMethodBeat.o(73966)
            return null
        }
        // maxAddressLineIndex is -1 when the address has no lines, so the name then falls back to
        // subLocality.
        val name: CharSequence = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0) else address.subLocality
        if (name.isEmpty() || address.featureName.isNullOrEmpty()) {
            AppMethodBeat.o(73966)
            return null
        }
        val model = LocationModel(
            placeId = address.featureName,
            name = name,
            address = address.featureName,
            latitude = address.latitude,
            longitude = address.longitude,
            currentProvince = address.adminArea
        )
        AppMethodBeat.o(73966)
        return model
    }

    fun hasLocationPermission(): Boolean {
        AppMethodBeat.i(73968)
        val ret = LocationPermissionHelper.hasLocationPermission(context)
        AppMethodBeat.o(73968)
        return ret
    }

    /**
     * Cancels a listener still waiting for a fix; it does nothing if none is registered.
     */
    fun stop() {
        AppMethodBeat.i(73970)
        stopUpdates()
        AppMethodBeat.o(73970)
    }

    private fun storeModel(model: LocationModel?) {
        // do nothing
    }

    /**
     * The function passed to map turns one fix into one model per address line of the first
     * geocoder result. For example, three lines give placeIds "0", "1" and "2".
     */
    fun locateAddresses(timeout: Long, unit: TimeUnit): Observable<List<LocationModel>>? {
        // Returns null in every case where requestLocation does. No scheduler is applied, so the
        // geocoder lookup runs on whatever thread delivers the fix, which is the main looper when
        // the fix comes from the listener.
        AppMethodBeat.i(73920)
        val observable = requestLocation(timeout, unit)
            ?.map(object : Function<LocationModel, List<LocationModel>> {
                override fun apply(t: LocationModel): List<LocationModel> {
                    AppMethodBeat.i(73899)
                    val locations = toLocationModels(t)
                    AppMethodBeat.o(73899)
                    return locations
                }

                // Returns an empty list when either coordinate is null. Only the first of up to 20
                // geocoder results is used, and each model takes that address's own coordinates
                // and adminArea, not the fix's.
                private fun toLocationModels(model: LocationModel): List<LocationModel> {
                    AppMethodBeat.i(73906)
                    val results = mutableListOf<LocationModel>()
                    if (model.latitude == null || model.longitude == null) {
                        AppMethodBeat.o(73906)
                        return results
                    }
                    val geocoder = this@LocationFinder.geocoder
                    val addresses = geocoder.getFromLocation(model.latitude, model.longitude, 20)
                    val address = addresses.getOrNull(0)

                    if (address != null) {
                        val maxIndex = address.maxAddressLineIndex
                        // A maxIndex of -1 means the address has no lines, so no models are added
                        // and the list stays empty.
                        if (maxIndex >= 0) {
                            (0..maxIndex).mapTo(results) {
                                LocationModel(
                                    placeId = it.toString(),
                                    name = address.getAddressLine(it),
                                    address = "",
                                    latitude = address.latitude,
                                    longitude = address.longitude,
                                    currentProvince = address.adminArea
                                )
                            }
                        }
                    }
                    AppMethodBeat.o(73906)
                    return results
                }
            })
        AppMethodBeat.o(73920)
        return observable
    }

    /**
     * The manager, permission and provider checks run when this is called, not when it is
     * subscribed. The chosen provider is captured here and reused by every subscription.
     * stopUpdates runs before the Observable is built, so a listener left from an earlier request
     * is dropped.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(timeout: Long, unit: TimeUnit): Observable<LocationModel>? {
        AppMethodBeat.i(73918)
        val locationManager = getLocationManager()
        if (locationManager == null) {
            AppMethodBeat.o(73918)
            return null
        }
        if (!hasLocationPermission()) {
            AppMethodBeat.o(73918)
            return null
        }
        val provider = getActiveProvider()
        if (provider == null) {
            AppMethodBeat.o(73918)
            return null
        }
        stopUpdates()
        val observable = Observable.create(object : ObservableOnSubscribe<LocationModel> {
            override fun subscribe(em: ObservableEmitter<LocationModel>) {
                AppMethodBeat.i(73909)
                // A cached fix, if present, is emitted straight away and no updates are requested.
                val location = locationManager.getLastKnownLocation(provider)
                if (location == null) {
                    // The listener serves a single fix: it unregisters itself through stopUpdates
                    // before emitting, so later updates never reach this emitter.
                    val locationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            AppMethodBeat.i(73907)
                            storeModel(locationToModel(location))
                            stopUpdates()
                            // After disposal, for example when timeout cancels the stream, nothing
                            // is emitted.
                            if (!em.isDisposed) {
                                // A non-null location always gives a model here, so the let always
                                // emits before onComplete.
                                locationToModel(location)?.let(em::onNext)
                                em.onComplete()
                            }
                            AppMethodBeat.o(73907)
                        }

                        override fun onStatusChanged(
                            provider: String?,
                            status: Int,
                            extras: Bundle?
                        ) {
                            AppMethodBeat.i(73910)
                            AppMethodBeat.o(73910)
                        }

                        override fun onProviderEnabled(provider: String) {
                            AppMethodBeat.i(73911)
                            AppMethodBeat.o(73911)
                        }

                        // If the provider is switched off while waiting, the stream ends with an
                        // error after the listener is removed.
                        override fun onProviderDisabled(provider: String) {
                            AppMethodBeat.i(73916)
                            stopUpdates()
                            if (!em.isDisposed) {
                                em.onError(Throwable("Provider $provider disabled"))
                            }
                            AppMethodBeat.o(73916)
                        }
                    }.also { this@LocationFinder.locationListener = it }

                    // Asks for updates at most every 1000 ms with no minimum distance. Callbacks
                    // arrive on the main looper, whatever thread subscribed.
                    locationManager.requestLocationUpdates(
                        provider,
                        1000L,
                        0f,
                        locationListener,
                        Looper.getMainLooper()
                    )
                } else {
                    if (!em.isDisposed) {
                        locationToModel(location)?.let(em::onNext)
                        em.onComplete()
                    }
                }
                AppMethodBeat.o(73909)
            }
        })?.timeout(timeout, unit)
            ?.doOnError {
                // A TimeoutException from timeout lands here and removes a listener still waiting.
                // After a provider-disabled error the field is already null, so this call does
                // nothing.
                AppMethodBeat.i(73905)
                stopUpdates()
                AppMethodBeat.o(73905)
            }
        AppMethodBeat.o(73918)
        return observable
    }

    /**
     * Clears the field even when the manager cannot be obtained, so repeated calls are no-ops.
     */
    @SuppressLint("MissingPermission")
    private fun stopUpdates() {
        AppMethodBeat.i(73971)
        locationListener?.let {
            getLocationManager()?.removeUpdates(it)
            locationListener = null
        }
        AppMethodBeat.o(73971)
    }

    /**
     * Returns null for a null or empty keyword. Otherwise the geocoder is queried only when the
     * Observable is subscribed, for up to 20 matches.
     */
    fun searchLocations(keyword: CharSequence?): Observable<List<LocationModel>>? {
        AppMethodBeat.i(73922)
        if (keyword.isNullOrEmpty()) {
            AppMethodBeat.o(73922)
            return null
        }
        val observable = Observable.create(object : ObservableOnSubscribe<List<LocationModel>> {
            override fun subscribe(em: ObservableEmitter<List<LocationModel>>) {
                AppMethodBeat.i(73929)
                val geocoder = geocoder
                val addresses = geocoder.getFromLocationName(keyword.toString(), 20)
                // Addresses without a usable name or featureName are dropped, so the list can be
                // shorter than the matches found, or empty.
                val models = addresses?.mapNotNull(::addressToModel)
                if (!em.isDisposed && models != null) {
                    em.onNext(models)
                    em.onComplete()
                }
                AppMethodBeat.o(73929)
            }
        })
        AppMethodBeat.o(73922)
        return observable
    }
}
