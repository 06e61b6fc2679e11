/*
 * Runs a human verification challenge and reports its outcome as an Observable of VerifyResult.
 * verify picks the service from a stored preference. A disabled check or type 99 emits a type-99
 * result at once. Type 2 uses the SafetyNet reCAPTCHA client when Google Play services are usable,
 * and other types show a Tencent captcha dialog over an Activity. Successful tokens and reCAPTCHA
 * failures are reported through logResult, and failures become either stream errors or a result
 * carrying a code.
 */
package com.lorrenia.common.device

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.IOException
import org.json.JSONObject

object SafetyVerifier {

    /**
     * Sends one "validation"/"result" analytics event tagged "safe_verify" with the current source
     * name; result is "success" or the failure message, and code is 0 on success.
     */
    private fun logResult(result: String, code: Int, serviceType: Int) {
        AppMethodBeat.i(72295)
        val extraParams = mutableMapOf<String, Any>(
                "verify_service_type" to serviceType,
                "result" to result,
                "code" to code
        )
        AppEventLogger.getInstance().reportEvent("validation", "result",
                "safe_verify", StateManager.getInstance().currentSourceName, extraParams)
        AppMethodBeat.o(72295)
    }

    fun verify(context: Context, enabled: Boolean): Observable<VerifyResult> {
        AppMethodBeat.i(72292)
        // When verification is disabled, every service is skipped and a type-99 result is emitted
        // without showing anything.
        if (!enabled) {
            val observable = Observable.just(VerifyResult(99))
            AppMethodBeat.o(72292)
            return observable
        }
        // Falls back to the top Activity tracked by StateManager, then to the context itself,
        // which fails the check below if it is not an Activity.
        val activity = if (context is Activity) context else StateManager.getInstance().topActivity ?: context
        if (activity !is Activity) {
            val observable = Observable.error<VerifyResult>(IllegalArgumentException("context is not activity"))
            AppMethodBeat.o(72292)
            return observable
        }
        // 2: Google reCAPTCHA, 99: no verification, any other value: Tencent captcha
        var serviceType = AppPreferences.useVerifyType
        // Type 2 drops to 1, the captcha dialog, when Play services are missing or older than the
        // minimum version passed here.
        if (serviceType == 2 && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 13000000) != ConnectionResult.SUCCESS) {
            serviceType = 1
        }
        val result = VerifyResult()
        result.type = serviceType
        if (serviceType != 2) {
            val observable = if (serviceType == 99) {
                Observable.just(VerifyResult(99))
            } else {
                Observable.create(ObservableOnSubscribe<VerifyResult> { emitter ->
                    com.tencent.captchasdk.TCaptchaDialog(activity, ResourceUtils.getString(R.string.captcha_app_id), object : com.tencent.captchasdk.TCaptchaVerifyListener {
                        override fun onVerifyCallback(jsonObject: JSONObject?) {
                            try {
                                // A null callback object throws here, and the catch turns it into
                                // an IOException error instead of a result.
                                result.token = jsonObject!!.toString()
                                logResult("success", 0, serviceType)
                                if (!emitter.isDisposed) {
                                    emitter.onNext(result)
                                }
                                if (!emitter.isDisposed) {
                                    emitter.onComplete()
                                }
                            } catch (e: Exception) {
                                emitter.onError(IOException())
                                e.printStackTrace()
                            }
                        }
                    }, "").show()
                })
            }
            AppMethodBeat.o(72292)
            return observable
        }
        val observable = Observable.create(ObservableOnSubscribe<VerifyResult> { emitter ->
            val result = VerifyResult()
            result.type = serviceType
            // The site key comes from string resources, and the returned Task drives the four
            // listeners below.
            SafetyNet.getClient(activity).verifyWithRecaptcha(ResourceUtils.getString(R.string.recaptcha_site_key))
                    .addOnSuccessListener {
                        result.token = it.tokenResult
                        logResult("success", 0, serviceType)
                        if (!emitter.isDisposed) {
                            emitter.onNext(result)
                        }
                    }
                    .addOnFailureListener {
                        if (it is ApiException) {
                            Logger.v("SafetyNetUtils", "Error: " + CommonStatusCodes.getStatusCodeString(it.statusCode))
                            logResult(it.message ?: "", it.statusCode, serviceType)
                            val apiException = com.lorrenia.framework.network.model.ApiException(it.statusCode, ResourceUtils.getString(R.string.safety_verify_error))
                            // Example: status 8 matches neither list, so a result with code "8" is
                            // emitted and the stream then ends normally. Status 7 or 15 ends the
                            // stream with an IOException, and the three listed codes end it with
                            // an ApiException carrying a localized message.
                            when (it.statusCode) {
                                7, 15 -> if (!emitter.isDisposed) {
                                    emitter.onError(IOException())
                                }
                                12013, 12007, 12008 -> if (!emitter.isDisposed) {
                                    emitter.onError(apiException)
                                }
                                else -> {
                                    result.code = it.statusCode.toString()
                                    if (!emitter.isDisposed) {
                                        emitter.onNext(result)
                                    }
                                }
                            }
                        } else {
                            Logger.v("SafetyNetUtils", "Error: " + it.message)
                            logResult(it.message ?: "", 99999, serviceType)
                            // Failures that are not API exceptions get the fixed code 99999 in
                            // both the log event and the result.
                            result.code = "99999"
                            if (!emitter.isDisposed) {
                                emitter.onNext(result)
                            }
                        }
                    }
                    .addOnCompleteListener {
                        // Ends the stream after a success or a coded failure; once an error has
                        // been raised the emitter is disposed and this is skipped, and a cancelled
                        // task is left to the cancel listener.
                        if (!it.isCanceled && !emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    }
                    .addOnCanceledListener {
                        if (!emitter.isDisposed) {
                            emitter.onError(IOException())
                        }
                    }
        })
        AppMethodBeat.o(72292)
        return observable
    }
}
