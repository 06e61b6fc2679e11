/*
 * Gets the device location and uploads its latitude and longitude until one upload succeeds.
 * requestLocation checks permission and asks the finder for a location, passing 8 seconds. It
 * keeps each emitted location and, on completion, calls uploadIfReady, which uploads only if a
 * location arrived and nothing has been uploaded yet. A successful response sets uploaded and
 * notifies the optional callback. Both subscriptions are added to one CompositeDisposable, so
 * release cancels them together; later additions to the disposed container are disposed at once,
 * so the uploader should not be reused after release.
 */
package com.lorrenia.quasato.common

import android.content.Context
import com.lorrenia.common.location.LocationFinder
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.LocationBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import java.util.concurrent.TimeUnit

class LocationUploader(context: Context) {
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val apiComponent: QuasatoApiClient by lazy { CommonHttpClient.apiClient() }
    private val locationHelper = LocationFinder(context)
    /**
     * Only the latest emission is kept, because onNext overwrites it.
     */
    private var location: LocationModel? = null
    /**
     * Set only on a successful response and never reset, so after one success later requests do
     * not upload again.
     */
    private var uploaded: Boolean = false
    private var callback: UploadCallback? = null


    private fun uploadIfReady() {
        // Returns when the request completed without emitting anything.
        location ?: return
        if (!uploaded) {
            uploadLocation()
        }
    }

    private fun uploadLocation() {
        // Copies the var into a local so that the null check and the reads use the same object.
        val local = location ?: return
        val params = LocationBean().apply {
            latitude = local.latitude
            longitude = local.longitude
        }
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(tr: Throwable) {
            }

            override fun onData(data: EmptyResponse) {
                // Server or network errors leave this false, so the next completed request
                // retries.
                uploaded = true
                val callback = callback ?: return
                callback.onUploaded()
            }

            override fun onServerError(statusCode: Int, errorMessage: String?) {
                errorMessage ?: return
                val message = "upload location fail: $errorMessage"
            }

            override fun onFinished() {
            }
        }
        apiComponent.apiService.uploadUserLocation(params).compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // The subscriber is added after subscribe, so release also cancels an upload still in
        // flight.
        disposables.add(subscriber.disposable)
    }

    fun release() {
        locationHelper.stop()
        callback = null
        disposables.dispose()
    }

    fun setCallback(callback: UploadCallback?) {
        this.callback = callback
    }

    fun requestLocation() {
        if (locationHelper.hasLocationPermission()) {
            // Nothing happens without permission or when the finder returns null, and the callback
            // then never fires.
            locationHelper.requestLocation(8L, TimeUnit.SECONDS)?.compose(CacheTransformers.defaultTransformer())?.subscribe(object : Observer<LocationModel> {
                override fun onComplete() {
                    uploadIfReady()
                }

                override fun onNext(t: LocationModel) {
                    location = t
                }

                // Under the Rx contract onError ends the stream without onComplete, so no upload
                // follows an error.
                override fun onError(e: Throwable) {
                    val message = e.message
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
        }
    }

    interface UploadCallback {
        fun onUploaded()
    }
}
