/*
 * Holds a name-to-handler table for calls coming from web pages and serves it through getHandler.
 * Handlers act on the activity and performance provider given at construction, and each one
 * reports to the page through the ResultCallback it receives. Asynchronous work is tracked in a
 * shared CompositeDisposable. The table stays empty until registerHandlers() is called, and
 * release() cancels pending requests.
 */
package com.lorrenia.quasato.general.web

import android.app.Activity
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.model.response.StatisticsAssetsResponse
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import org.json.JSONObject

//负责处理js调用需求
open class JsHandlerManager(val activity: Activity?, val performanceProvider: PerformanceProvider?) : JsHandlerProvider {
    /**
     * A later registration under the same name replaces an earlier one, so a subclass can replace
     * a built-in handler by registering after super.registerHandlers().
     */
    protected val handlers = HashMap<String, JsonRequestHandler>()
    var actionListener: WebActionListener? = null

    private fun registerBasicHandlers() {
        handlers["toast"] = ToastHandler()
        handlers["getAuth"] = AuthHandler()
        handlers["getMCC"] = object : JsonRequestHandler() {
            override fun handleJson(params: JSONObject, promise: ResultCallback) {
                // Replies with a JSON object whose mcc field is the SIM country code, placed
                // between quotes as returned.
                val mmc = NetworkUtils2.getSimCountryCode(activity)
                promise.onSuccess(String.format("{\"mcc\": \"%s\"}", mmc))
            }
        }
        // 获取用户的语言列表
        handlers["getContentLanguage"] = ContentLanguageHandler()
    }


    private fun registerRechargeHandler() {
        handlers["recharge"] = object : JsonRequestHandler() {
            override fun handleJson(params: JSONObject, promise: ResultCallback) {
                val from = getJsonString(params, "from")
                // A missing or non-numeric from value makes !! or toInt() throw. This handler
                // never calls promise, so the page gets no result on success.
                AppRouter.jumpToDiamondsActivity(activity, from!!.toInt())
            }
        }

        // syncAssets is registered only as part of the recharge group.
        registerSyncAssetsHandler()
    }

    private fun registerLoginHandler() {
        handlers["login"] = object : JsonRequestHandler() {
            override fun handleJson(params: JSONObject, promise: ResultCallback) {
                val title = getJsonString(params, "title")
                // Without an activity the call returns with no callback. The login subscription is
                // kept in disposables so that release() cancels it.
                val context = activity ?: return
                addDisposable(RxTempUserHelper(context).requestLoginStatus(false, title).subscribe {

                })
            }
        }
    }

    private fun registerPerformanceHandler() {
        handlers["getPerformance"] = object : JsonRequestHandler() {
            override fun handleJson(params: JSONObject, promise: ResultCallback) {
                try {
                    val json = JSONObject()
                    val performanceRecord = performanceProvider?.getJsPerformanceRecord()
                    // JSONObject.put with a null value leaves the key out, so with no provider or
                    // no record the page receives {}.
                    json.put("click_url_time", performanceRecord?.clickUrlTime)
                    json.put("load_url_time", performanceRecord?.loadUrlTime)
                    json.put("load_mode", performanceRecord?.loadMode)
                    if (AppConfig.isDebug) {
                        val message = "Performance: $json"
                    }
                    promise.onSuccess(json.toString())
                } catch (e: Exception) {
                    promise.onFailure("failed")
                }
            }

        }
    }

    private fun registerDeepLinkHandler() {
        handlers["openAppWithDeepLink"] = object : JsonRequestHandler() {
            override fun handleJson(params: JSONObject, promise: ResultCallback) {
                try {
                    // getString throws when deep_link is absent, which lands in the catch and
                    // reports failed, the same as a false result from openNativeApp.
                    val deepLink = params.getString("deep_link")
                    val success = AppRouter.openNativeApp(activity, deepLink)
                    if (success) {
                        promise.onSuccess("success")
                    } else {
                        promise.onFailure("failed")
                    }
                } catch (e: Exception) {
                    promise.onFailure("failed")
                }
            }

        }
    }

    private fun registerSyncAssetsHandler() {
        handlers["syncAssets"] = object : JsonRequestHandler() {
            override fun handleJson(params: JSONObject, promise: ResultCallback) {
                val statisticsAssetsResponseApiSubscriber = object : ApiSubscriber<StatisticsAssetsResponse>() {
                    override fun onData(response: StatisticsAssetsResponse?) {
                        // Locale.US keeps the digits ASCII. A null response or null data gives
                        // {"currentMoney": 0}.
                        val json = String.format(Locale.US,
                                "{\"currentMoney\": %d}", response?.data?.current_gold ?: 0)
                        promise.onSuccess(json)
                    }

                    override fun onFinished() {
                        // Server and network errors are ignored in their own callbacks, so failure
                        // is reported only here, once the request finishes without a delivered
                        // result.
                        if (!isDelivered) {
                            promise.onFailure("net error")
                        }
                    }

                    override fun onServerError(code: Int, message: String) {
                    }

                    override fun onNetworkError(tr: Throwable) {
                    }

                }
                GiftBackpackState.loadAssets(statisticsAssetsResponseApiSubscriber)
                // The subscriber's disposable is read after loadAssets starts the request, and it
                // is kept so that release() can cancel that request.
                addDisposable(statisticsAssetsResponseApiSubscriber.disposable)
            }

        }
    }

    override fun getHandler(name: String): JsonRequestHandler? {
        // This gives the same result as a plain lookup: null for an unknown name, or before
        // registerHandlers() has run.
        return if (handlers.isEmpty())
            null
        else handlers[name]
    }

    private var disposables: CompositeDisposable? = null
    /**
     * The composite is created on first use, including after release(). A null disposable is
     * ignored.
     */
    fun addDisposable(b: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        if (b != null) {
            disposables?.add(b)
        }
    }

    open fun release() {
        // Disposes pending work and drops the composite, so a later addDisposable starts a new
        // one. With no composite the call does nothing.
        if (disposables == null || !disposables!!.isDisposed) {
            disposables?.dispose()
            disposables = null
        }
    }

    /**
     * Returns null instead of throwing when the key is missing. Non-string values are converted to
     * text by getString.
     */
    fun getJsonString(json: JSONObject, key: String): String? {
        return try {
            json.getString(key)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Order matters only for duplicate names, where the later registration wins. Subclasses can
     * override this to add more handlers.
     */
    open fun registerHandlers() {
        registerBasicHandlers()
        registerRechargeHandler()
        registerLoginHandler()
        registerPerformanceHandler()
        registerDeepLinkHandler()
    }

    class ToastHandler : JsonRequestHandler() {
        override fun handleJson(params: JSONObject, promise: ResultCallback) {
            // Throws when message is missing and never calls promise, so the page gets no callback
            // in either case.
            ToastUtils.showShort(params.getString("message"))
        }
    }

    class AuthHandler : JsonRequestHandler() {
        override fun handleJson(params: JSONObject, promise: ResultCallback) {
            val token = UserPrefs.oauthToken
            val secret = UserPrefs.oauthSecret
            val id = UserManager2.getCurrentUserId()
            // Values are placed between quotes unchanged, so the page receives uid, oauth_token
            // and oauth_secret as strings.
            val json = String.format("{\"uid\": \"%s\", \"oauth_token\": \"%s\", \"oauth_secret\": \"%s\"}", id, token, secret)
            promise.onSuccess(json)
        }
    }

    class ContentLanguageHandler : JsonRequestHandler() {
        override fun handleJson(params: JSONObject, promise: ResultCallback) {
            val languages = DeviceUtils.getContentLanguageCodeList()
            // The language list is inserted inside the quotes using its own string form.
            val json = String.format("{\"X-Content-Languages\": \"%s\"}", languages)
            promise.onSuccess(json)
        }
    }
}
