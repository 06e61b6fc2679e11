/*
 * Exposes native Android features to Flutter through a Pigeon host API. registerHostHandler
 * attaches one handler object to the binary messenger of FlutterBoost's engine, and each incoming
 * call lands on one of that handler's overrides. Synchronous calls return a result object at once.
 * Calls that take a Reply answer it later, from RxJava subscribers or ApiSubscriber callbacks. The
 * privacy switches share one flow: qmAccountPrivacy routes to dispatchSettingItem, which picks a
 * server request and shows the shared loading dialog, then replies 0, a server code, -1 or -2.
 * Cache calls measure or delete files away from the caller. Most methods bracket their bodies with
 * paired AppMethodBeat.i and o calls.
 */
package com.lorrenia.quasato.flutter

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.ProxyInfo
import android.os.Build
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.idlefish.flutterboost.FlutterBoost
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.RouteCaller
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.interceptor.HeaderInterceptor
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.signature.SMValidater
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.widget.video.MovieAnimView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.OAuthHeaderBuilder
import com.lorrenia.quasato.diagnostics.FileSizes
import com.lorrenia.quasato.flutter.f.PigeonApiSetup
import com.lorrenia.quasato.flutter.f.PigeonMessages
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.guide.friendship.IntimacyGuideDialog
import com.lorrenia.quasato.guide.friendship.bean.IntimacyGuideModel
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.player.PlayerManager
import com.lorrenia.quasato.profile.extras.NobleFlagState
import com.lorrenia.quasato.profile.extras.ProfileExtras
import com.lorrenia.quasato.profile.extras.SingleFlag
import com.lorrenia.quasato.relationship.RelationshipSendGiftEvent
import com.lorrenia.quasato.relationship.SpecialRelationShipActivity
import com.lorrenia.quasato.cache.SongCacheManager
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowerShow
import com.lorrenia.quasato.user.model.IntimacyHide
import com.lorrenia.quasato.user.model.NobleUserVisiableModel
import com.lorrenia.quasato.user.model.UserIsPublic
import com.lorrenia.quasato.user.model.VisitorHide
import com.lorrenia.quasato.utils.MediaFileUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.MediaType

/**
 * Singleton entry point whose only job is to wire a host handler into the Flutter engine.
 */
object FlutterBridge {
    /**
     * Each call creates a fresh FlutterHostApiHandler, so the lazy API client and the loading
     * dialog reference belong to that registration alone.
     */
    fun registerHostHandler() {
        AppMethodBeat.i(51542)
        try {
            // The engine's dartExecutor supplies the binary messenger, which is handed to
            // PigeonApiSetup.setUp together with the new handler.
            FlutterBoost.instance().engineProvider().dartExecutor.let {
                PigeonApiSetup.setUp(it.binaryMessenger, FlutterHostApiHandler())
            }
        } catch (e: Throwable) {
            // Registration failures are ignored.
        }
        // The exit marker sits after the catch block, so a registration that throws still closes
        // its AppMethodBeat pair.
        AppMethodBeat.o(51542)
    }


    /**
     * Handles every host call from Flutter. It holds two pieces of state: the lazily resolved API
     * client, and one loading dialog reference shared by all privacy requests. Settings replies
     * use LongResult codes: 0 on success, the server's own code on a server error, and -1 on a
     * network failure or unknown input. A VIP-only switch used without VIP replies -2.
     */
    private class FlutterHostApiHandler : PigeonMessages.HostApi {
        /**
         * Resolved on the first read of apiComponent from the application component. Kotlin's
         * default lazy is synchronized, so concurrent first reads still resolve the client once.
         */
        private val apiComponentLazy = lazy {
            AppMethodBeat.i(51645)
            val component = QuasaToApplication.getApplicationComponent()
            val apiClient = component.apiClient
            AppMethodBeat.o(51645)
            apiClient
        }
        /**
         * Read and written only inside MainHandler.runOnUiThread blocks, which keeps show and
         * dismiss ordered on the UI thread.
         */
        private var loadingDialog: LoadingDialog2? = null

        /**
         * Builds a throwaway OkHttp request only so that RouteCaller can derive the header from
         * its url and method. OkHttp rejects a body on GET and HEAD and demands one on POST, PUT
         * and similar methods. So a method that permits a body gets EmptyRequestBody and the
         * others get null: "GET" is built bodiless and "POST" carries the empty body. An invalid
         * url or method makes the builder throw.
         */
        fun authorizationHeader(url: String, method: String): String {
            AppMethodBeat.i(51650)
            val request = Request.Builder().run {
                url(url)
                method(method, if (okhttp3.internal.http.HttpMethod.permitsRequestBody(method)) EmptyRequestBody() else null)
                build()
            }
            val authorizationHeader = RouteCaller.getAuthorizationHeader(request)
            AppMethodBeat.o(51650)
            return authorizationHeader
        }

        /**
         * Joins the server base with the filled path template. With base "X/" the trailing slash
         * is trimmed, giving "X/api/v17/android/sm_in/<language>/phone/<density>" with no double
         * slash. With no base, the result is the path alone. The template has no {flavor} token,
         * so that replacement leaves it unchanged.
         */
        val apiUrl: String
            get() {
                AppMethodBeat.i(51654)
                return "${(devServerAddress ?: "").trimEnd('/')}${fillUrlPlaceholders("/api/v17/android/sm_in/{language}/phone/{density}")}".also {
                    AppMethodBeat.o(51654)
                }
            }

        /**
         * Reads the system HTTP proxy as "host:port", or null. From API 23 (M) on, the
         * ConnectivityManager default proxy is used. Earlier releases read the http.proxyHost and
         * http.proxyPort system properties, and a missing port becomes -1. Host h with port 8080
         * gives "h:8080".
         */
        val proxyAddress: String?
            get() {
                AppMethodBeat.i(51664)
                val connManager =
                    App.INSTANCE.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val proxyHost: String?
                val proxyPort: Int?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val defaultProxy: ProxyInfo? = connManager?.defaultProxy
                    proxyHost = defaultProxy?.host
                    proxyPort = defaultProxy?.port
                } else {
                    proxyHost = System.getProperty("http.proxyHost")
                    proxyPort = System.getProperty("http.proxyPort")?.toInt() ?: -1
                }
                // Both parts must be present and the port non-negative. A null connectivity
                // service or no default proxy leaves the host null, which ends here as null, as
                // does an empty host or a port of -1.
                return if (!proxyHost.isNullOrEmpty() && proxyPort != null && proxyPort >= 0) {
                    "${proxyHost}:${proxyPort}"
                } else {
                    null
                }.also {
                    AppMethodBeat.o(51664)
                }
            }

        /**
         * Replaces the {language}, {density} and {flavor} tokens with the system language, the
         * density string and the configured app name. Each replace swaps every occurrence of its
         * token, and a template without a token passes through unchanged.
         */
        private fun fillUrlPlaceholders(url: String): String {
            AppMethodBeat.i(51667)
            return url.replace("{language}", SystemUtils.getLanguage())
                .replace("{density}", SystemUtils.getDensity())
                .replace("{flavor}", AppConfig.getAppConfigData().appName).also {
                    AppMethodBeat.o(51667)
                }
        }

        /**
         * Turns an empty base url into null, so apiUrl falls back to an empty prefix. A null base
         * passes through as null.
         */
        private val devServerAddress: String?
            get() {
                AppMethodBeat.i(51657)
                return serverBaseUrl?.takeIf {
                    it.isNotEmpty()
                }.also {
                    AppMethodBeat.o(51657)
                }
            }

        /**
         * A non-empty custom url from AppPreferences wins over the base url in AppConfig. The
         * early return closes its own AppMethodBeat pair before leaving.
         */
        private val serverBaseUrl: String?
            get() {
                AppMethodBeat.i(51659)
                // 自定义了线上服务服务器
                val customUrl = AppPreferences.customServerUrl
                if (!TextUtils.isEmpty(customUrl)) {
                    AppMethodBeat.o(51659)
                    return customUrl
                }

                return AppConfig.getAppConfigData().baseUrl.also {
                    AppMethodBeat.o(51659)
                }
            }
        /**
         * Every request helper reaches the client through here, so the first settings call
         * triggers the lazy lookup.
         */
        private val apiComponent: QuasatoApiClient
            get() {
                AppMethodBeat.i(51672)
                return apiComponentLazy.value.also {
                    AppMethodBeat.o(51672)
                }
            }

        /**
         * A null request yields an empty string instead of an error; otherwise the header comes
         * from authorizationHeader.
         */
        override fun getAuthorization(request: PigeonMessages.AuthorizationRequest?): PigeonMessages.StringResult {
            AppMethodBeat.i(51593)
            return PigeonMessages.StringResult().apply {
                result = if (request == null) "" else authorizationHeader(request.url, request.method)
                AppMethodBeat.o(51593)
            }
        }

        /**
         * Forwards the gift as a RelationshipSendGiftEvent on the RxEventBus only when both the
         * user id and the intimacy uid are non-empty. A null message or an empty id is dropped
         * silently, and there is no reply to send.
         */
        override fun sendGift(giftMessage: PigeonMessages.GiftMessage?) {
            AppMethodBeat.i(51610)
            giftMessage?.let {
                if (it.userId.isNotEmpty() && it.intimacyUid.isNotEmpty()) {
                    RxEventBus.getInstance().post(
                        RelationshipSendGiftEvent(
                            it.userId,
                            it.name,
                            it.avatar,
                            it.intimacyUid
                        )
                    )
                }
            }
            AppMethodBeat.o(51610)
        }

        /**
         * The player controls act on the instance from PlayerHolder.getPlayerInstance, the same
         * accessor that playerOpen and the cache code use.
         */
        override fun playerStop() {
            AppMethodBeat.i(51643)
            PlayerHolder.getPlayerInstance().stop()
            AppMethodBeat.o(51643)
        }

        /**
         * The same VIP check also gates the follower and visitor switches below.
         */
        override fun isVip(): PigeonMessages.BoolResult {
            AppMethodBeat.i(51605)
            return PigeonMessages.BoolResult().apply {
                isResult = UserManager2.isVip()
                AppMethodBeat.o(51605)
            }
        }

        /**
         * Opens the friends screen through AppRouter, using the activity that StateManager
         * currently tracks.
         */
        override fun jumpToFaceBookFriend() {
            AppMethodBeat.i(51640)
            AppRouter.jumpToFacebookFriends(StateManager.getInstance().currentActivity)
            AppMethodBeat.o(51640)
        }

        /**
         * Measures the song cache through storageSize inside fromCallable, so the work starts only
         * on subscription, under whatever CacheTransformers.defaultTransformer applies. Success
         * replies the total; any error replies 0. A null reply still runs the measurement but
         * sends nothing.
         */
        @SuppressLint("CheckResult")
        override fun qmLoadTrackCacheInfo(reply: PigeonMessages.Reply<PigeonMessages.LongResult>?) {
            AppMethodBeat.i(51597)
            Observable.fromCallable(Callable { AppMethodBeat.i(51590); storageSize.also { AppMethodBeat.o(51590) } })
                .compose(CacheTransformers.defaultTransformer<Long>())
                .subscribe({ size -> AppMethodBeat.i(51592); reply?.let {
                    PigeonMessages.LongResult().apply {
                        value = size
                        it.accept(this)
                    }
                }; AppMethodBeat.o(51592) }, { AppMethodBeat.i(51589); reply?.let {
                    PigeonMessages.LongResult().apply {
                        value = 0L
                        it.accept(this)
                    }
                }; AppMethodBeat.o(51589) })
            AppMethodBeat.o(51597)
        }

        override fun playerRelease() {
            AppMethodBeat.i(51591)
            PlayerHolder.getPlayerInstance().release()
            AppMethodBeat.o(51591)
        }

        override fun getUserAgent(): PigeonMessages.StringResult {
            AppMethodBeat.i(51621)
            return PigeonMessages.StringResult().apply {
                result = OAuthHeaderBuilder.getUserAgentString()
                AppMethodBeat.o(51621)
            }
        }

        override fun getUserAgentBool(): PigeonMessages.BoolResult {
            AppMethodBeat.i(51580)
            return PigeonMessages.BoolResult().apply {
                isResult = true
                AppMethodBeat.o(51580)
            }
        }

        /**
         * A missing current user reads as not hidden.
         */
        override fun isHideIntimacy(): PigeonMessages.BoolResult? {
            AppMethodBeat.i(51614)
            return PigeonMessages.BoolResult().apply {
                isResult = UserManager2.getCurrentUser()?.isIntimacyHide ?: false
                AppMethodBeat.o(51614)
            }
        }

        /**
         * Checks VIP first. A non-VIP user gets -2 at once and a failure log with hideTrace false,
         * and no request or dialog follows. Otherwise the server receives the show flag, which is
         * the inverse of hidden: hidden true sends FollowerShow(false). Only onData stores the new
         * value in UserPrefs.isFollowerHide.
         */
        private fun setFollowersListHidden(
            hidden: Boolean,
            reply: PigeonMessages.Reply<PigeonMessages.LongResult>
        ) {
            AppMethodBeat.i(51690)
            if (!UserManager2.isVip()) {
                PigeonMessages.LongResult().apply {
                    value = -2
                    reply.accept(this)
                }
                logFollowerSwitch(false, hideTrace = false)
                AppMethodBeat.o(51690)
                return
            }

            // Shown before the request and dismissed by the subscriber's onFinished. The success
            // and failure messages are resolved here, on the calling thread, and captured by the
            // callbacks.
            showLoadingDialog()
            val success = ResourceUtils.getString(R.string.app_c4h)
            val fail = ResourceUtils.getString(R.string.app_c4g)
            apiComponent.setFollowShow(
                FollowerShow(!hidden),
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(model: EmptyResponse) {
                        AppMethodBeat.i(51603)
                        // Persisted only after the server accepts, so a failed request leaves the
                        // stored flag as it was.
                        UserPrefs.isFollowerHide = hidden
                        ToastUtils.showShort(success)
                        logFollowerSwitch(true, hideTrace = hidden)
                        PigeonMessages.LongResult().apply {
                            value = 0
                            reply.accept(this)
                            AppMethodBeat.o(51603)
                        }
                    }

                    override fun onServerError(code: Int, message: String) {
                        AppMethodBeat.i(51613)
                        ToastUtils.showShort(fail)
                        // Failures log hideTrace as the opposite of the requested value, because
                        // the switch stays where it was.
                        logFollowerSwitch(false, hideTrace = !hidden)
                        PigeonMessages.LongResult().apply {
                            value = code.toLong()
                            reply.accept(this)
                            AppMethodBeat.o(51613)
                        }
                    }

                    override fun onNetworkError(tr: Throwable) {
                        AppMethodBeat.i(51617)
                        ToastUtils.showShort(fail)
                        logFollowerSwitch(false, hideTrace = !hidden)
                        PigeonMessages.LongResult().apply {
                            value = -1
                            reply.accept(this)
                            AppMethodBeat.o(51617)
                        }
                    }

                    override fun onFinished() {
                        AppMethodBeat.i(51611)
                        dismissLoadingDialog()
                        AppMethodBeat.o(51611)
                    }
                })
            AppMethodBeat.o(51690)
        }

        /**
         * Same request shape as the follower switch, but with no VIP gate and no event logging. On
         * success it posts SingleFlag(hide) on the RxEventBus instead of writing a preference.
         * Server errors reply the server code; network errors reply -1.
         */
        private fun setIntimacyHidden(
            hide: Boolean,
            reply: PigeonMessages.Reply<PigeonMessages.LongResult>
        ) {
            AppMethodBeat.i(51684)
            showLoadingDialog()
            val success = ResourceUtils.getString(R.string.app_c4h)
            val fail = ResourceUtils.getString(R.string.app_c4g)
            apiComponent.setIntimacyHide(
                IntimacyHide(hide),
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(model: EmptyResponse?) {
                        AppMethodBeat.i(51602)
                        ToastUtils.showShort(success)
                        RxEventBus.getInstance().post(SingleFlag(hide))
                        PigeonMessages.LongResult().apply {
                            value = 0
                            reply.accept(this)
                            AppMethodBeat.o(51602)
                        }
                    }

                    override fun onServerError(code: Int, message: String) {
                        AppMethodBeat.i(51618)
                        ToastUtils.showShort(fail)
                        PigeonMessages.LongResult().apply {
                            value = code.toLong()
                            reply.accept(this)
                            AppMethodBeat.o(51618)
                        }
                    }

                    override fun onNetworkError(tr: Throwable) {
                        AppMethodBeat.i(51622)
                        ToastUtils.showShort(fail)
                        PigeonMessages.LongResult().apply {
                            value = -1
                            reply.accept(this)
                            AppMethodBeat.o(51622)
                        }
                    }

                    override fun onFinished() {
                        AppMethodBeat.i(51612)
                        dismissLoadingDialog()
                        AppMethodBeat.o(51612)
                    }
                })
            AppMethodBeat.o(51684)
        }

        /**
         * The parameter means hide, while the model takes a visibility int: hide true sends 0 and
         * hide false sends 1. The current user is fetched once, before the request. On success
         * that same object gets isNobleVisiable set to !hide, and a NobleFlagState built from its
         * noble flag and image is posted. A null user still sends the request and posts
         * NobleFlagState(false, "").
         */
        private fun setNobleVisible(
            hide: Boolean,
            reply: PigeonMessages.Reply<PigeonMessages.LongResult>
        ) {
            AppMethodBeat.i(51695)
            showLoadingDialog()
            val success = ResourceUtils.getString(R.string.app_c4h)
            val fail = ResourceUtils.getString(R.string.app_c4g)
            val user = UserManager2.getCurrentUser()
            apiComponent.setNobleUserVisible(
                NobleUserVisiableModel(if (!hide) 1 else 0),
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(model: EmptyResponse?) {
                        AppMethodBeat.i(51626)
                        user?.isNobleVisiable = !hide
                        ToastUtils.showShort(success)
                        RxEventBus.getInstance().post(
                            NobleFlagState(
                                user?.isNoble ?: false,
                                user?.nobleUserModel?.nobleImage ?: ""
                            )
                        )
                        PigeonMessages.LongResult().apply {
                            value = 0
                            reply.accept(this)
                            AppMethodBeat.o(51626)
                        }
                    }

                    override fun onServerError(code: Int, message: String) {
                        AppMethodBeat.i(51633)
                        ToastUtils.showShort(fail)
                        PigeonMessages.LongResult().apply {
                            value = code.toLong()
                            reply.accept(this)
                            AppMethodBeat.o(51633)
                        }
                    }

                    override fun onNetworkError(tr: Throwable) {
                        AppMethodBeat.i(51636)
                        ToastUtils.showShort(fail)
                        PigeonMessages.LongResult().apply {
                            value = -1
                            reply.accept(this)
                            AppMethodBeat.o(51636)
                        }
                    }

                    override fun onFinished() {
                        AppMethodBeat.i(51631)
                        dismissLoadingDialog()
                        AppMethodBeat.o(51631)
                    }
                })
            AppMethodBeat.o(51695)
        }

        /**
         * Mirrors setFollowersListHidden, with three differences. VisitorHide takes hidden
         * directly instead of an inverted flag, UserPrefs.isVisidtorHide holds the stored value,
         * and logVisitorSwitch records the events. The VIP gate and the reply codes match.
         */
        private fun setVisitorHidden(
            hidden: Boolean,
            reply: PigeonMessages.Reply<PigeonMessages.LongResult>
        ) {
            AppMethodBeat.i(51687)
            if (!UserManager2.isVip()) {
                PigeonMessages.LongResult().apply {
                    value = -2
                    reply.accept(this)
                }
                logVisitorSwitch(false, hideTrace = false)
                AppMethodBeat.o(51687)
                return
            }

            showLoadingDialog()
            val success = ResourceUtils.getString(R.string.app_c4h)
            val fail = ResourceUtils.getString(R.string.app_c4g)
            apiComponent.setVisitorHide(
                VisitorHide(hidden),
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onFinished() {
                        AppMethodBeat.i(51619)
                        dismissLoadingDialog()
                        AppMethodBeat.o(51619)
                    }

                    override fun onData(model: EmptyResponse) {
                        AppMethodBeat.i(51609)
                        UserPrefs.isVisidtorHide = hidden
                        ToastUtils.showShort(success)
                        logVisitorSwitch(true, hideTrace = hidden)
                        PigeonMessages.LongResult().apply {
                            value = 0
                            reply.accept(this)
                            AppMethodBeat.o(51609)
                        }
                    }

                    override fun onServerError(code: Int, message: String) {
                        AppMethodBeat.i(51623)
                        ToastUtils.showShort(fail)
                        logVisitorSwitch(false, hideTrace = !hidden)
                        PigeonMessages.LongResult().apply {
                            value = code.toLong()
                            reply.accept(this)
                            AppMethodBeat.o(51623)
                        }
                    }

                    override fun onNetworkError(tr: Throwable) {
                        AppMethodBeat.i(51628)
                        ToastUtils.showShort(fail)
                        logVisitorSwitch(false, hideTrace = !hidden)
                        PigeonMessages.LongResult().apply {
                            value = -1
                            reply.accept(this)
                            AppMethodBeat.o(51628)
                        }
                    }
                })
            AppMethodBeat.o(51687)
        }

        /**
         * Sends the public flag, the inverse of isPrivate: isPrivate true sends
         * UserIsPublic(false). On success it posts UserModelEvent carrying the user object fetched
         * before the request. This method does not change that object. Server errors reply the
         * server's code and network errors -1.
         */
        fun setAccountPrivate(
            isPrivate: Boolean,
            result: PigeonMessages.Reply<PigeonMessages.LongResult>
        ) {
            AppMethodBeat.i(51681)
            showLoadingDialog()
            val success = ResourceUtils.getString(R.string.app_c4h)
            val fail = ResourceUtils.getString(R.string.app_c4g)
            val user = UserManager2.getCurrentUser()
            apiComponent.setAccountPrivate(
                UserIsPublic(!isPrivate),
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onFinished() {
                        AppMethodBeat.i(51600)
                        dismissLoadingDialog()
                        AppMethodBeat.o(51600)
                    }

                    override fun onData(model: EmptyResponse) {
                        AppMethodBeat.i(51596)
                        ToastUtils.showShort(success)
                        RxEventBus.getInstance().post(UserModelEvent(user))
                        PigeonMessages.LongResult().apply {
                            value = 0
                            result.accept(this)
                            AppMethodBeat.o(51596)
                        }
                    }

                    override fun onServerError(code: Int, message: String) {
                        AppMethodBeat.i(51604)
                        ToastUtils.showShort(fail)
                        PigeonMessages.LongResult().apply {
                            value = code.toLong()
                            result.accept(this)
                            AppMethodBeat.o(51604)
                        }
                    }

                    override fun onNetworkError(tr: Throwable) {
                        AppMethodBeat.i(51608)
                        ToastUtils.showShort(fail)
                        PigeonMessages.LongResult().apply {
                            value = -1
                            result.accept(this)
                            AppMethodBeat.o(51608)
                        }
                    }
                })
            AppMethodBeat.o(51681)
        }

        /**
         * Maps a setting key from Flutter to its request helper, passing state on as that helper's
         * hide or private flag. An unknown key replies -1 at once with no request, so "foo" gets
         * -1. Once the call reaches a helper, that helper answers the reply from its own
         * callbacks.
         */
        fun dispatchSettingItem(
            item: String,
            state: Boolean,
            result: PigeonMessages.Reply<PigeonMessages.LongResult>
        ) {
            AppMethodBeat.i(51670)
            when (item) {
                "hide_intimacy_title" -> setIntimacyHidden(state, result)
                "hide_visitor_title" -> setVisitorHidden(state, result)
                "account_setting_privacy_hide_followers_list_title" -> setFollowersListHidden(state, result)
                "invisible_entry" -> setNobleVisible(state, result)
                "setting_private_account" -> setAccountPrivate(state, result)
                else -> {
                    PigeonMessages.LongResult().apply {
                        value = -1
                        result.accept(this)
                    }
                }
            }
            AppMethodBeat.o(51670)
        }

        /**
         * Runs on the UI thread. Every call dismisses any previous dialog, creates a new one and
         * replaces the stored reference. The dialog is shown only when the current activity is valid.
         */
        fun showLoadingDialog() {
            AppMethodBeat.i(51675)
            MainHandler.runOnUiThread(Runnable {
                AppMethodBeat.i(51586)
                val activity = StateManager.getInstance().currentActivity
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialog2(activity)
                loadingDialog?.setCancelable(false)
                if (ActivityStateUtils.isAlive(activity)) {
                    loadingDialog?.show()
                }
                AppMethodBeat.o(51586)
            })
            AppMethodBeat.o(51675)
        }

        /**
         * Dismisses the dialog and clears the reference only when a dialog exists and the current
         * activity is alive. If the activity is gone, the reference is kept, and the next
         * showLoadingDialog dismisses it before replacing it.
         */
        fun dismissLoadingDialog() {
            AppMethodBeat.i(51677)
            MainHandler.runOnUiThread(Runnable {
                AppMethodBeat.i(51594)
                val activity = StateManager.getInstance().currentActivity
                if (loadingDialog != null && ActivityStateUtils.isAlive(activity)) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
                AppMethodBeat.o(51594)
            })
            AppMethodBeat.o(51677)
        }

        /**
         * Records a click through AppEventLogger with the strings setting_privacy and
         * follower_switch, an empty third argument, and the hide_trace and is_success flags as
         * parameters.
         */
        fun logFollowerSwitch(isSuccess: Boolean, hideTrace: Boolean) {
            AppMethodBeat.i(51702)
            AppEventLogger.getInstance().trackClick("setting_privacy", "follower_switch", "",
                mutableMapOf<String, Any>().apply {
                    put("hide_trace", hideTrace)
                    put("is_success", isSuccess)
                })
            AppMethodBeat.o(51702)
        }

        /**
         * Same event shape as logFollowerSwitch, with visitor_switch in place of follower_switch.
         */
        fun logVisitorSwitch(isSuccess: Boolean, hideTrace: Boolean) {
            AppMethodBeat.i(51699)
            AppEventLogger.getInstance().trackClick("setting_privacy", "visitor_switch", "",
                mutableMapOf<String, Any>().apply {
                    put("hide_trace", hideTrace)
                    put("is_success", isSuccess)
                })
            AppMethodBeat.o(51699)
        }

        override fun playerResume() {
            AppMethodBeat.i(51625)
            PlayerHolder.getPlayerInstance().resume()
            AppMethodBeat.o(51625)
        }

        /**
         * Serializes the whole current user model to JSON with the shared Gson instance from
         * Gsons.
         */
        override fun getUser(): PigeonMessages.StringResult {
            AppMethodBeat.i(51648)
            return PigeonMessages.StringResult().apply {
                result = Gsons.gson().toJson(UserManager2.getCurrentUser())
                AppMethodBeat.o(51648)
            }
        }

        /**
         * A null reply skips the work entirely. The stored guide model is read from UserPrefs.
         * When that model is missing or its friend has no user id, the flatMap throws IOException,
         * so the error branch replies countDown 0 without a network call. Otherwise
         * loadIntimacyGuide runs, and its result overwrites the stored JSON before the reply is
         * built.
         */
        override fun getIntimacyGuideModelTime(reply: PigeonMessages.Reply<PigeonMessages.GuideTime>?) {
            AppMethodBeat.i(51557)
            reply?.let { r ->
                Observable.just("")
                    .flatMap { _ ->
                        AppMethodBeat.i(51562)
                        val guideModel =
                            JsonUtils.fromJsonSafe(UserPrefs.intimacyGuideModel, IntimacyGuideModel::class.java)
                        if (guideModel?.friend?.userID.isNullOrEmpty()) {
                            val exception = IOException()
                            AppMethodBeat.o(51562)
                            throw exception
                        }
                        apiComponent.apiService.loadIntimacyGuide().also {
                            AppMethodBeat.o(51562)
                        }
                    }.compose(CacheTransformers.defaultTransformer<IntimacyGuideModel>())
                    .subscribe({ model ->

                        AppMethodBeat.i(51558)
                        // Stored before replying, so a later showIntimacyGuide reads this
                        // refreshed model.
                        UserPrefs.intimacyGuideModel = JsonUtils.toJson(model)
                        (if (model.showPopup == true) {
                            PigeonMessages.GuideTime().apply {
                                countDown = model.cooldown.toLong()
                                showTime = UserPrefs.intimacyGuideLastShowTime
                                r.accept(this)
                            }
                        } else {
                            PigeonMessages.GuideTime().apply {
                                countDown = 0
                                r.accept(this)
                            }
                        }).also {
                            AppMethodBeat.o(51558)
                        }
                    }, {
                        AppMethodBeat.i(51560)
                        PigeonMessages.GuideTime().apply {
                            countDown = 0
                            r.accept(this)
                            AppMethodBeat.o(51560)
                        }
                    })
            }
            AppMethodBeat.o(51557)
        }

        /**
         * Builds the dialog from the model stored in UserPrefs. A missing or unparsable model
         * shows nothing.
         */
        override fun showIntimacyGuide() {
            AppMethodBeat.i(51561)
            JsonUtils.fromJsonSafe(UserPrefs.intimacyGuideModel, IntimacyGuideModel::class.java)
                ?.let {
                    IntimacyGuideDialog(StateManager.getInstance().currentActivity!!, it).show()
                }
            AppMethodBeat.o(51561)
        }

        /**
         * Null page, obj and source become empty strings, while type passes through as it is.
         * params is cast unchecked and becomes null when it is not a Map.
         */
        @Suppress("UNCHECKED_CAST")
        override fun logReport(reportMessage: PigeonMessages.ReportMessage?) {
            AppMethodBeat.i(51587)
            AppEventLogger.getInstance().reportEvent(
                reportMessage?.page ?: "",
                reportMessage?.type,
                reportMessage?.obj ?: "",
                reportMessage?.source ?: "",
                reportMessage?.params as? Map<String, Any>
            )
            AppMethodBeat.o(51587)
        }

        /**
         * Hex-encodes, with HeaderInterceptor.toHex, the value that SMValidater.qmVid returns.
         */
        override fun getQmvid(): PigeonMessages.StringResult {
            AppMethodBeat.i(51563)
            return PigeonMessages.StringResult().apply {
                result = HeaderInterceptor.toHex(SMValidater.qmVid())
                AppMethodBeat.o(51563)
            }
        }

        override fun getUserId(): PigeonMessages.StringResult {
            AppMethodBeat.i(51564)
            return PigeonMessages.StringResult().apply {
                result = UserManager2.getCurrentUserId()
                AppMethodBeat.o(51564)
            }
        }

        /**
         * Returns the oauth token stored in UserPrefs unchanged. getAuthSecret below does the same
         * for the stored secret.
         */
        override fun getAuthToken(): PigeonMessages.StringResult? {
            AppMethodBeat.i(51595)
            return PigeonMessages.StringResult().apply {
                result = UserPrefs.oauthToken
                AppMethodBeat.o(51595)
            }
        }

        /**
         * Acts only while the current activity is a SpecialRelationShipActivity and the url is
         * non-empty; otherwise the call is ignored. Null auto and reset count as false. The
         * activity check happens when the call arrives, not when the delayed open runs.
         */
        override fun playerOpen(message: PigeonMessages.PlayerOpenMessage?) {
            AppMethodBeat.i(51568)
            message?.let {
                if (StateManager.getInstance().currentActivity is SpecialRelationShipActivity) {
                    val url = message.url
                    val autoPlay = message.auto ?: false
                    val reset = message.reset ?: false

                    if (!url.isNullOrEmpty()) {
                        RxEventBus.getInstance().post(IndexEvent(12))
                        // The open runs 500 ms after IndexEvent is posted. Without auto the player
                        // is paused after the open.
                        MainHandler.postDelayed({
                            AppMethodBeat.i(51559)
                            val player = PlayerHolder.getPlayerInstance()
                            // reset drops what the player holds first; without autoplay the
                            // url is only preloaded.
                            if (reset) {
                                player.stop()
                            }
                            player.open(url, null, !autoPlay)
                            if (!autoPlay) {
                                player.pause()
                            }
                            AppMethodBeat.o(51559)
                        }, 500)
                    }
                }
            }
            AppMethodBeat.o(51568)
        }

        override fun pausePlayer() {
            AppMethodBeat.i(51573)
            PlayerHolder.getPlayerInstance().pause()
            AppMethodBeat.o(51573)
        }

        override fun playerStart() {
            AppMethodBeat.i(51641)
            PlayerHolder.getPlayerInstance().start()
            AppMethodBeat.o(51641)
        }

        /**
         * Same deferred pattern as qmLoadTrackCacheInfo, but measuring playerCacheSize. Errors
         * reply 0, and a null reply sends nothing.
         */
        @SuppressLint("CheckResult")
        override fun qmLoadPlayerCacheInfo(reply: PigeonMessages.Reply<PigeonMessages.LongResult>?) {
            AppMethodBeat.i(51582)
            Observable.fromCallable(Callable { AppMethodBeat.i(51567); playerCacheSize.also { AppMethodBeat.o(51567) } })
                .compose(CacheTransformers.defaultTransformer<Long>())
                .subscribe({ size ->
                    AppMethodBeat.i(51569)
                    reply?.let {
                        PigeonMessages.LongResult().apply {
                            value = size
                            reply.accept(this)
                        }
                    }
                    AppMethodBeat.o(51569)
                }, {
                    AppMethodBeat.i(51576)
                    reply?.let {
                        PigeonMessages.LongResult().apply {
                            value = 0
                            reply.accept(this)
                        }
                    }
                    AppMethodBeat.o(51576)
                })
            AppMethodBeat.o(51582)
        }

        /**
         * Computed afresh on every read; qmLoadPlayerCacheInfo reaches it through fromCallable
         * rather than on the calling thread.
         */
        val playerCacheSize: Long
            get() {
                AppMethodBeat.i(51709)
                // Player cache is the sum of three locations: the QuasaToExoPlayerV2 recording
                // dir, the player's cache file and the MovieAnimView cache dir. clearPlayerCache
                // deletes those same three.
                return (FileSizes.sizeOf(PlayerManager.getInstance().recordingDir) +
                        FileSizes.sizeOf(PlayerHolder.getPlayerInstance().cacheFile) +
                        FileSizes.sizeOf(File(MovieAnimView.bigAnimDir))).also {
                    AppMethodBeat.o(51709)
                }
            }

        @SuppressLint("CheckResult")
        override fun qmLoadDraftCacheInfo(reply: PigeonMessages.Reply<PigeonMessages.LongResult>?) {
            AppMethodBeat.i(51583)
            // The size comes from draft records through recordingSize, not from the song cache.
            Observable.fromCallable(Callable { AppMethodBeat.i(51574); recordingSize.also { AppMethodBeat.o(51574) } })
                .compose(CacheTransformers.defaultTransformer<Long>())
                .subscribe({ size ->
                    AppMethodBeat.i(51579)
                    reply?.let {
                        PigeonMessages.LongResult().apply {
                            value = size
                            reply.accept(this)
                        }
                    }
                    AppMethodBeat.o(51579)
                }, {
                    AppMethodBeat.i(51581)
                    reply?.let {
                        PigeonMessages.LongResult().apply {
                            value = 0
                            reply.accept(this)
                        }
                    }
                    AppMethodBeat.o(51581)
                })
            AppMethodBeat.o(51583)
        }

        /**
         * Replies 0 at once without measuring anything; a null reply is ignored.
         */
        override fun qmLoadImageCacheInfo(reply: PigeonMessages.Reply<PigeonMessages.LongResult>?) {
            AppMethodBeat.i(51637)
            reply?.let {
                PigeonMessages.LongResult().apply {
                    value = 0
                    reply.accept(this)
                }
            }
            AppMethodBeat.o(51637)
        }

        /**
         * Schedules the song cache clear and returns true immediately, before any file is deleted.
         * A size query that follows at once can still see the old total.
         */
        override fun qmDeleteBackingTracks(): PigeonMessages.BoolResult {
            AppMethodBeat.i(51620)
            clearRecordingCache()
            return PigeonMessages.BoolResult().apply {
                isResult = true
                AppMethodBeat.o(51620)
            }
        }

        /**
         * Runs SongCacheManager.clearCache on the RxJava io scheduler, so the deletion stays off
         * the caller's thread.
         */
        fun clearRecordingCache() {
            AppMethodBeat.i(51718)
            Schedulers.io().scheduleDirect(Runnable {
                AppMethodBeat.i(51624)
                SongCacheManager.clearCache()
                AppMethodBeat.o(51624)
            })
            AppMethodBeat.o(51718)
        }

        fun clearRecordingCacheAgain() {
            AppMethodBeat.i(51723)
            Schedulers.io().scheduleDirect(Runnable {
                AppMethodBeat.i(51634)
                SongCacheManager.clearCache()
                AppMethodBeat.o(51634)
            })
            AppMethodBeat.o(51723)
        }

        /**
         * Runs on the io scheduler. PlayerManager clears its own cache first, then the player's
         * cache file (when non-null) and the big-animation directory are deleted recursively.
         */
        fun clearPlayerCache() {
            AppMethodBeat.i(51721)
            Schedulers.io().scheduleDirect(Runnable {
                AppMethodBeat.i(51638)
                PlayerManager.getInstance().clearCache()
                PlayerHolder.getPlayerInstance().cacheFile?.let { FileUtils.deleteRecursively(it) }
                FileUtils.deleteRecursively(File(MovieAnimView.bigAnimDir))
                AppMethodBeat.o(51638)
            })
            AppMethodBeat.o(51721)
        }

        override fun qmDeleteH5Cache(): PigeonMessages.BoolResult {
            AppMethodBeat.i(51572)
            return PigeonMessages.BoolResult().apply {
                isResult = true
                AppMethodBeat.o(51572)
            }
        }


        /**
         * Triggers the player cache clear and returns true before that scheduled work has run.
         */
        override fun qmDeleteImageCache(): PigeonMessages.BoolResult {
            AppMethodBeat.i(51616)
            clearPlayerCache()
            return PigeonMessages.BoolResult().apply {
                isResult = true
                AppMethodBeat.o(51616)
            }
        }

        /**
         * Login state reported to Flutter comes from UserManager2.isRegistered.
         */
        override fun isLogin(): PigeonMessages.BoolResult? {
            AppMethodBeat.i(51577)
            return PigeonMessages.BoolResult().apply {
                isResult = UserManager2.isRegistered
                AppMethodBeat.o(51577)
            }
        }

        /**
         * A null reply drops the call with no dispatch. A null privacy message replies -1;
         * otherwise its item and state go to dispatchSettingItem.
         */
        override fun qmAccountPrivacy(
            privacy: PigeonMessages.AccountPrivacy?,
            reply: PigeonMessages.Reply<PigeonMessages.LongResult>?
        ) {
            AppMethodBeat.i(51629)
            reply?.let { r ->
                privacy?.let { setting ->
                    dispatchSettingItem(setting.item, setting.state, r)
                } ?: run {
                    PigeonMessages.LongResult().apply {
                        value = -1
                        r.accept(this)
                    }
                }
            }
            AppMethodBeat.o(51629)
        }

        /**
         * Replies with the query's domain rewritten by DdnsManager, or falls back to the original.
         * A null message replies "". With no DDNS items, the query comes back unchanged, and a
         * blank replacement or an error also returns the query. A null reply does nothing. Each
         * branch closes its AppMethodBeat pair before returning.
         */
        override fun replaceDomain(
            queryMessage: PigeonMessages.QueryMessage?,
            reply: PigeonMessages.Reply<PigeonMessages.StringResult>?
        ) {
            AppMethodBeat.i(51553)
            reply?.let { r ->
                queryMessage?.let { query ->
                    if (DdnsManager.hasItems()) {
                        Observable.just(query.query)
                            .map {
                                AppMethodBeat.i(51552)
                                DdnsManager.replaceDomain(query.query ?: "").also {
                                    AppMethodBeat.o(51552)
                                }
                            }
                            .compose(CacheTransformers.defaultTransformer<String>())
                            .subscribe({ domain ->
                                AppMethodBeat.i(51551)
                                PigeonMessages.StringResult().apply {
                                    if (domain.isBlank()) {
                                        result = query.query
                                    } else {
                                        result = domain
                                    }
                                    r.accept(this)
                                    AppMethodBeat.o(51551)
                                }
                            }, {
                                AppMethodBeat.i(51550)
                                PigeonMessages.StringResult().apply {
                                    result = query.query
                                    r.accept(this)
                                    AppMethodBeat.o(51550)
                                }
                            })
                        AppMethodBeat.o(51553)
                        return
                    } else {
                        PigeonMessages.StringResult().apply {
                            result = query.query
                            r.accept(this)
                            AppMethodBeat.o(51553)
                        }
                        return
                    }
                } ?: run {
                    PigeonMessages.StringResult().apply {
                        result = ""
                        r.accept(this)
                        AppMethodBeat.o(51553)
                        return
                    }
                }
            }
            AppMethodBeat.o(51553)
        }

        /**
         * The result is HeaderInterceptor.buildUniqueKey, not a proxy; getProxyAddress below
         * returns the proxy.
         */
        override fun getProxyConfig(): PigeonMessages.StringResult? {
            AppMethodBeat.i(51601)
            return PigeonMessages.StringResult().apply {
                result = HeaderInterceptor.buildUniqueKey()
                AppMethodBeat.o(51601)
            }
        }

        /**
         * Returns the full apiUrl, meaning base plus filled path, not the bare server address. The
         * exit marker runs in also, after the result is built.
         */
        override fun getDevServerAddress(): PigeonMessages.StringResult? {
            AppMethodBeat.i(51599)
            return PigeonMessages.StringResult().apply {
                result = apiUrl
            }.also {
                AppMethodBeat.o(51599)
            }
        }

        /**
         * Delegates to recordingsSize; qmLoadDraftCacheInfo reads it inside fromCallable.
         */
        val recordingSize: Long
            get() {
                AppMethodBeat.i(51711)
                return recordingsSize.also {
                    AppMethodBeat.o(51711)
                }
            }

        /**
         * Sums recordingFileSize over the current user's drafts from RecordingRepository. A null
         * or empty list gives 0, and two drafts of 100 and 250 give 350.
         */
        val recordingsSize: Long
            get() {
                AppMethodBeat.i(51714)
                var res = 0L
                RecordingRepository.getInstance().listUserDrafts(UserManager2.getCurrentUserId())
                    ?.let {
                        if (it.size > 0) {
                            for (temp in it) {
                                res += temp.recordingFileSize
                            }
                        }
                    }

                return res.also {
                    AppMethodBeat.o(51714)
                }
            }

        /**
         * Total of SongCacheManager's cache files, the same cache that clearRecordingCache
         * empties; qmLoadTrackCacheInfo reads it.
         */
        val storageSize: Long
            get() {
                AppMethodBeat.i(51705)

                return SongCacheManager.getCacheFilesTotalSize().also {
                    AppMethodBeat.o(51705)
                }
            }

        /**
         * Shows the query text as a short toast. A null message or a null query shows nothing.
         */
        override fun popToast(queryMessage: PigeonMessages.QueryMessage?) {
            AppMethodBeat.i(51734)
            queryMessage?.query?.let {
                ToastUtils.showShort(it)
            }
            AppMethodBeat.o(51734)
        }

        /**
         * Passes proxyAddress through unchanged, so Flutter receives null when no usable host and
         * port are set.
         */
        override fun getProxyAddress(): PigeonMessages.StringResult? {
            AppMethodBeat.i(51632)
            return PigeonMessages.StringResult().apply {
                result = proxyAddress
                AppMethodBeat.o(51632)
            }
        }

        override fun getAuthSecret(): PigeonMessages.StringResult? {
            AppMethodBeat.i(51635)
            return PigeonMessages.StringResult().apply {
                result = UserPrefs.oauthSecret
                AppMethodBeat.o(51635)
            }
        }

        /**
         * Reports the isNewVerifyOpen flag stored in AppPreferences.
         */
        override fun isNewVerifyOpen(): PigeonMessages.BoolResult? {
            AppMethodBeat.i(51726)
            return PigeonMessages.BoolResult().apply {
                isResult = AppPreferences.isNewVerifyOpen
                AppMethodBeat.o(51726)
            }
        }

        /**
         * Posts an empty ProfileExtras on the RxEventBus and returns at once. Any refresh happens
         * in subscribers to that event.
         */
        override fun refreshUserProfile() {
            AppMethodBeat.i(51730)
            RxEventBus.getInstance().post(ProfileExtras())
            AppMethodBeat.o(51730)
        }

        // Empty body used for methods that permit a request body.
        private class EmptyRequestBody : RequestBody() {
            /**
             * Writes zero bytes, so the request built in authorizationHeader carries an empty body
             * with no content type.
             */
            override fun writeTo(sink: okio.BufferedSink) {
                AppMethodBeat.i(51549)
                AppMethodBeat.o(51549)
            }

            override fun contentType(): MediaType? {
                return null
            }
        }
    }
}
