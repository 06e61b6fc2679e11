/*
 * Registers named JavaScript-bridge handlers for a web page, each a JsonRequestHandler assigned
 * into the inherited handlers table under the action name the page sends. registerHandlers runs
 * the base registration first and then seven groups: events, navigation, sharing, payment, app
 * info, account deletion and Facebook login. Handlers read fields from the incoming JSONObject and
 * then forward them to the optional WebPageHost, post objects on RxEventBus, or start share, pay
 * and login flows. Where a handler answers the page at all, it does so through its ResultCallback.
 * Share handlers build a ShareParams with buildShareParams and route platform shares through
 * doShare, which also logs a share event.
 */
package com.lorrenia.quasato.web

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.huawei.hms.stats.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.contest.ContestRecordManager
import com.lorrenia.quasato.fragment.DownloadFileDialogFragment
import com.lorrenia.quasato.general.action.FeedbackHelper
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.web.JsHandlerManager
import com.lorrenia.quasato.general.web.JsonRequestHandler
import com.lorrenia.quasato.general.web.JsonRequestHandler.ResultCallback
import com.lorrenia.quasato.general.web.PerformanceProvider
import com.lorrenia.quasato.growth.purse.RewardTaskManager
import com.lorrenia.quasato.pay.WebPayHelper
import com.lorrenia.quasato.profile.extras.NobleFlagState
import com.lorrenia.quasato.profile.extras.ProfileExtras
import com.lorrenia.quasato.profile.extras.ProfileLabelStub
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler
import com.lorrenia.quasato.connect.facebook.FacebookConnector
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * host is nullable, so every host call below is a safe call and does nothing without a host.
 * activity and performanceProvider go to JsHandlerManager, and performanceProvider is also tested
 * as a Fragment when Facebook login starts.
 */
class WebJsBridge(activity: Activity?, val host: WebPageHost?, performanceProvider: PerformanceProvider?) : JsHandlerManager(activity, performanceProvider) {

    /**
     * Copies the six share fields into a new ShareParams: img lands in imageUrl and source in
     * shareSource. What an absent key yields is whatever getJsonString returns for it.
     */
    private fun buildShareParams(json: JSONObject): ShareParams {
        val title = getJsonString(json, "title")
        val content = getJsonString(json, "content")
        val img = getJsonString(json, "img")
        val link = getJsonString(json, "link")
        val source = getJsonString(json, "source")
        val hidden = getJsonString(json, "hidden")

        return ShareParams().also {
            it.title = title
            it.content = content
            it.imageUrl = img
            it.link = link
            it.shareSource = source
            it.hidden = hidden
        }
    }

    private fun registerAppInfoHandlers() {

        // Inserts RewardTaskManager.defaultTags as the soft_black value of a small JSON string and
        // sends it through promise.onFailure. For example, tags abc give {"soft_black": "abc"}.
        // The request body is not read.
        handlers["getInstalledBlackApps"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val info = String.format("{\"soft_black\": \"%s\"}", RewardTaskManager.defaultTags)
                promise.onFailure(info)
            }
        }

        // Same shape as the handler above, but it sends RewardTaskManager.blockedTags under the
        // soft_white key, again through promise.onFailure.
        handlers["getInstalledWhiteApps"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val info = String.format("{\"soft_white\": \"%s\"}", RewardTaskManager.blockedTags)
                promise.onFailure(info)
            }
        }

        // Opens a feedback email whose subject joins the app name, a literal Android segment, the
        // channel and the device language with underscores, e.g. Name_Android_store_en. The body
        // comes from string resource ag2. The page gets no answer.
        handlers["appsupport"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val subject = "${ResourceUtils.getString(R.string.app_name)}_Android_${DeviceInfoUtils.getChannel()}_${CommonUtils.getDeviceLanguage()}"
                val content = ResourceUtils.getString(com.horadrim.android.sargam.R.string.ag2)
                FeedbackHelper.sendFeedbackEmail(activity, subject, content)
            }
        }
    }

    private fun registerFacebookHandlers() {
        // Installs a listener on the shared FacebookConnector, then starts login. Both listener
        // callbacks clear the listener first, so a later login result cannot reach this promise. A
        // FacebookConnectModel answers {"token": "..."} through onFailure. Any other model, a
        // token failure or an exception during setup answers onSuccess("failed").
        handlers["connectFacebook"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                try {
                    val listener = object : ConnectTokenHandler.TokenCallback {
                        override fun <T : BaseConnectModel?> onGetTokenSuccess(model: T) {
                            FacebookConnector.getInstance().setListener(null)
                            if (model is FacebookConnectModel) {
                                val token = model.token
                                val info = String.format("{\"token\": \"%s\"}", token)
                                promise.onFailure(info)
                            } else {
                                promise.onSuccess("failed")
                            }
                        }

                        override fun onGetTokenFail() {
                            FacebookConnector.getInstance().setListener(null)
                            promise.onSuccess("failed")
                        }
                    }
                    FacebookConnector.getInstance().setListener(listener)
                    // Login starts only while the activity is alive. Otherwise the listener stays
                    // installed and the promise gets no answer unless some later login result
                    // arrives.
                    if (activity.isContextAlive) {
                        val fragment = host
                        val provider = performanceProvider
                        // Prefer logging in through a hosting fragment so the result comes back to it
                        if (fragment is Fragment) {
                            FacebookConnector.getInstance().loginWithFragment(fragment)
                        } else if (provider is Fragment) {
                            FacebookConnector.getInstance().loginWithFragment(provider)
                        } else {
                            // With neither host nor performanceProvider being a Fragment, login
                            // runs against the activity itself.
                            FacebookConnector.getInstance().login(activity)
                        }
                    }
                } catch (e: Exception) {
                    promise.onSuccess("failed")
                }

            }
        }
    }

    private fun registerDeleteUserHandler() {
        // The org.json getString throws JSONException when url is missing, so such a call never
        // reaches the host. With a null host, the url is read but nothing else happens. The page
        // gets no answer either way.
        handlers["deleteUser"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val url = json.getString("url")
                host?.executeDeleteAccount(url)
            }
        }
    }

    private fun registerEventHandlers() {
        // Each recognised event name posts a different object on the bus. The checks are separate
        // ifs, but the names are distinct, so at most one branch runs. An unknown event does
        // nothing, and an absent event key throws from getString.
        handlers["sendEvent"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val event = json.getString("event")
                if ("reloadProfileData" == event) {
                    RxEventBus.getInstance().post(ProfileExtras())
                }
                if ("updateNobleUserData" == event) {
                    // noble_icon is required only for this event. The posted NobleFlagState
                    // carries true together with the icon url.
                    val url = json.getString("noble_icon")
                    RxEventBus.getInstance().post(NobleFlagState(true, url))
                }
                if ("updateFamilyInfo" == event) {
                    RxEventBus.getInstance().post(ProfileLabelStub())
                }
                if ("refreshIntimacyData" == event) {
                    // Without a current user id, the intimacy load runs with an empty string. Its
                    // result goes only to subscribeQuietly, so nothing is returned to the page.
                    subscribeQuietly(UserHelper.loadIntimacyInfo(UserManager.currentUserId
                        ?: ""))
                }
            }
        }
        // Ignores the request body: it sets the joined flag on the tracker and then calls refresh,
        // in that order.
        handlers["joinedContest"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                ContestRecordManager.ActivityTracker.apply {
                    setJoinedContest(true)
                    refresh()
                }
            }
        }
    }

    private fun registerNavigationHandlers() {
        // This and the next four handlers each read one required field and forward it to the host.
        // A missing or mistyped field throws from getString or getBoolean before the host call.
        // None of them answers the page.
        handlers["setTitle"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val title = json.getString("title")
                host?.setTitle(title)
            }
        }
        handlers["setNavigationColor"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val color = json.getString("color")
                host?.setNavigationColor(color)
            }
        }
        handlers["showNavigation"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val isShow = json.getBoolean("show")
                host?.showNavigation(isShow)
            }
        }
        handlers["showLoadingDialog"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val isShow = json.getBoolean("show")
                host?.showLoadingDialog(isShow)
            }
        }
        handlers["setNavigationTextColor"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val color = json.getString("color")
                host?.setNavigationTextColor(color)
            }
        }
        // Finishes the activity directly instead of going through the host, so it acts even when
        // host is null.
        handlers["close"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                activity?.finish()
            }
        }
        // Unlike the handlers above, a missing or non-boolean statusBarStyle field is caught here
        // and answered with onSuccess("failed"). A successful host call sends no answer.
        handlers["statusBarStyle"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                try {
                    val isDark = json.getBoolean("statusBarStyle")
                    host?.setStatusBarStyle(isDark)
                } catch (e: Exception) {
                    promise.onSuccess("failed")
                }
            }
        }

        // Shows a download dialog for the single url only when the activity is an
        // AppCompatActivity that is neither finishing nor destroyed, because the dialog is shown
        // through its supportFragmentManager. Every early return and every caught exception ends
        // without answering the page.
        handlers["download"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                try {
                    val url = json.getString("url") ?: return
                    val act = activity ?: return
                    if (act.isDestroyed || act.isFinishing) return
                    if (act is AppCompatActivity) {
                        // The safe call on dialog covers newInstance returning null. The dialog is
                        // shown with an empty tag.
                        DownloadFileDialogFragment.newInstance(listOf(url), null, true, null, null).also { dialog ->
                            dialog?.show(act.supportFragmentManager, "")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun registerShareHandlers() {
        handlers["showShareDialog"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                // A fresh WebActivityShareHelper receives the whole request JSON on each call.
                WebActivityShareHelper().handleActivityJson(json)
            }
        }
        // With a typeName, the tag picks a platform. For three tags, a package named by string
        // resource cou, cos or cot must be installed, or toast ys is shown instead of sharing. An
        // unrecognised tag does nothing. Without a typeName, the profile share opens.
        handlers["share"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val shareParams: ShareParams = buildShareParams(json)
                val typeName = getJsonString(json, "typeName")
                if (!StringUtils.isEmpty(typeName)) {
                    when (typeName) {
                        ShareType.TYPE_WHATSAPP.tag -> if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(com.horadrim.android.sargam.R.string.cou))) doShare(false, activity, ShareType.TYPE_WHATSAPP.typeId, shareParams, null) else ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.ys)
                        ShareType.TYPE_FACEBOOK.tag -> doShare(false, activity, ShareType.TYPE_FACEBOOK.typeId, shareParams, null)
                        ShareType.TYPE_INSTAGRAM.tag -> if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(com.horadrim.android.sargam.R.string.cos))) doShare(false, activity, ShareType.TYPE_INSTAGRAM.typeId, shareParams, null) else ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.ys)
                        ShareType.TYPE_TWITTER.tag -> doShare(false, activity, ShareType.TYPE_TWITTER.typeId, shareParams, null)
                        ShareType.TYPE_MESSAGE.tag -> doShare(false, activity, ShareType.TYPE_MESSAGE.typeId, shareParams, null)
                        ShareType.TYPE_MESSENGER.tag -> if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(com.horadrim.android.sargam.R.string.cot))) doShare(false, activity, ShareType.TYPE_MESSENGER.typeId, shareParams, null) else ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.ys)
                        ShareType.TYPE_EMAIL.tag -> doShare(false, activity, ShareType.TYPE_EMAIL.typeId, shareParams, null)
                    }
                } else {
                    var title = shareParams.title
                    if (TextUtils.isEmpty(title)) {
                        // Used only when the page sent no title. It formats string cp4 with the
                        // host's title, which is null when there is no host.
                        title = ResourceUtils.getFormattedString(com.horadrim.android.sargam.R.string.cp4, host?.getTitle())
                    }
                    ShareLauncher.shareUserProfile(title, shareParams.content, shareParams.imageUrl, shareParams.link, true, shareParams.shareSource, shareParams.hidden)
                }
            }
        }
        // Only the TYPE_WHATSAPP and TYPE_FACEBOOK tags share at once, without the package check
        // that share uses. Any other non-empty tag does nothing. With no typeName, the share data
        // is stored on the host as a WebShareModel instead of being shared.
        handlers["showShareButton"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val shareParams: ShareParams = buildShareParams(json)
                val typeName = getJsonString(json, "typeName")
                if (!StringUtils.isEmpty(typeName)) {
                    when (typeName) {
                        ShareType.TYPE_WHATSAPP.tag -> doShare(false, activity, ShareType.TYPE_WHATSAPP.typeId, shareParams, null)
                        ShareType.TYPE_FACEBOOK.tag -> doShare(false, activity, ShareType.TYPE_FACEBOOK.typeId, shareParams, null)
                    }
                } else {
                    var title = shareParams.title
                    if (TextUtils.isEmpty(title)) {
                        title = ResourceUtils.getFormattedString(com.horadrim.android.sargam.R.string.cp4, host?.getTitle())
                    }
                    host?.setShareModel(WebShareModel(title, shareParams.content, shareParams.imageUrl, shareParams.link, true))
                }
            }
        }

        // Takes the same two tags as showShareButton but passes true for isVipShare. Without a
        // typeName it calls ShareLauncher.shareLink, which gets the raw title with no cp4 fallback
        // and no hidden flag.
        handlers["vip_share"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val shareParams: ShareParams = buildShareParams(json)
                val typeName = getJsonString(json, "typeName")
                if (!StringUtils.isEmpty(typeName)) {
                    when (typeName) {
                        ShareType.TYPE_WHATSAPP.tag -> doShare(true, activity, ShareType.TYPE_WHATSAPP.typeId, shareParams, null)
                        ShareType.TYPE_FACEBOOK.tag -> doShare(true, activity, ShareType.TYPE_FACEBOOK.typeId, shareParams, null)
                    }
                } else {
                    ShareLauncher.shareLink(shareParams.title, shareParams.content, shareParams.imageUrl, shareParams.link, shareParams.shareSource)
                }
            }
        }

        // Returns without answering the page when typeName is null or empty. Otherwise shareTo
        // picks the platform and falls back if that platform cannot be used.
        handlers["shareTarget"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                val typeName = getJsonString(json, "typeName")
                if (typeName == null || StringUtils.isEmpty(typeName)) return
                shareTo(typeName, buildShareParams(json), promise)
            }

            private fun shareTo(typeName: String, shareParams: ShareParams, promise: ResultCallback) {
                // shareSuccess becomes true once doShare has been called. It is false for an
                // unknown tag, or when a checked package is missing. For example,
                // TYPE_INSTAGRAM.tag with the package named by resource cos not installed gives
                // false and triggers the fallback.
                val shareSuccess = when (typeName) {
                    ShareType.TYPE_WHATSAPP.tag -> {
                        if (!DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(com.horadrim.android.sargam.R.string.cou))) {
                            false
                        } else {
                            doShare(false, activity, ShareType.TYPE_WHATSAPP.typeId, shareParams, null)
                            true
                        }
                    }
                    ShareType.TYPE_FACEBOOK.tag -> {
                        doShare(false, activity, ShareType.TYPE_FACEBOOK.typeId, shareParams, null)
                        true
                    }
                    ShareType.TYPE_INSTAGRAM.tag -> {
                        if (!DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(com.horadrim.android.sargam.R.string.cos))) {
                            false
                        } else {
                            doShare(false, activity, ShareType.TYPE_INSTAGRAM.typeId, shareParams, null)
                            true
                        }
                    }
                    ShareType.TYPE_TWITTER.tag -> {
                        doShare(false, activity, ShareType.TYPE_TWITTER.typeId, shareParams, null)
                        true
                    }
                    ShareType.TYPE_MESSAGE.tag -> {
                        doShare(false, activity, ShareType.TYPE_MESSAGE.typeId, shareParams, null)
                        true
                    }
                    ShareType.TYPE_MESSENGER.tag -> {
                        if (!DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(com.horadrim.android.sargam.R.string.cot))) {
                            false
                        } else {
                            doShare(false, activity, ShareType.TYPE_MESSENGER.typeId, shareParams, null)
                            true
                        }
                    }
                    ShareType.TYPE_EMAIL.tag -> {
                        doShare(false, activity, ShareType.TYPE_EMAIL.typeId, shareParams, null)
                        true
                    }
                    else -> false
                }
                // Fall back to the generic share when the target could not be used
                if (!shareSuccess) {
                    var title = shareParams.title
                    if (TextUtils.isEmpty(title)) {
                        title = ResourceUtils.getFormattedString(com.horadrim.android.sargam.R.string.cp4, host?.getTitle())
                    }
                    ShareLauncher.shareUserProfile(title, shareParams.content, shareParams.imageUrl, shareParams.link, true, shareParams.shareSource, shareParams.hidden)
                    // Only the fallback path answers the page, with the string "null" through
                    // onFailure. A direct platform share sends no answer.
                    promise.onFailure("null")
                }
            }
        }
    }

    private fun registerPayHandlers() {
        // Starts a purchase of sku through WebPayHelper and passes the resulting subscription to
        // addDisposable. An emitted true answers onFailure("success") and false answers
        // onSuccess("failed"). A missing sku, or an exception while the request is being set up,
        // answers onSuccess("failed").
        handlers["payGoogle"] = object : JsonRequestHandler() {
            override fun handleJson(json: JSONObject, promise: ResultCallback) {
                try {
                    val sku = json.getString("sku")
                    val dis = WebPayHelper(activity, sku).requestPay().subscribe(object : Consumer<Any?> {
                        override fun accept(t: Any?) {
                            // The stream must emit a Boolean here. The unchecked cast throws
                            // ClassCastException inside accept for any other value.
                            val ok = t as Boolean
                            if (ok) {
                                promise.onFailure("success")
                            } else {
                                promise.onSuccess("failed")
                            }
                        }
                    })
                    addDisposable(dis)
                } catch (e: Exception) {
                    promise.onSuccess("failed")
                }
            }
        }
    }

    /**
     * super runs first, so every entry assigned by the groups here comes after those set by the
     * base registration.
     */
    override fun registerHandlers() {
        super.registerHandlers()
        registerEventHandlers()
        registerNavigationHandlers()
        registerShareHandlers()
        registerPayHandlers()
        registerAppInfoHandlers()
        registerDeleteUserHandler()
        registerFacebookHandlers()
    }

    /**
     * Launches the platform share, then reports a show/share event with the top page name, the
     * current source name and shareParams.shareSource. The event is logged once shareToPlatform
     * returns, without checking any outcome. callback is passed through unchanged, and every
     * caller in this class passes null.
     */
    fun doShare(isVipShare: Boolean, activity: Activity?, typeId: Int, shareParams: ShareParams, callback: ShareCallbackProvider?) {
        ShareLauncher.shareToPlatform(isVipShare, activity, typeId, shareParams, callback)
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "show", "share", StateManager.getInstance().getCurrentSourceName(),  mapOf("share_source" to shareParams.shareSource))
    }

}
