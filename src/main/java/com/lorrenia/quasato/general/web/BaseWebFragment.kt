/*
 * Hosts a web page in a WebView: it configures the view, exposes a JavaScript bridge, copies the
 * signed-in user's OAuth tokens into cookies for trusted hosts, and sends some navigations to
 * other apps or in-app routes instead of loading them. onCreate syncs cookies first. onViewCreated
 * then runs initView, which the subclass uses to supply mWebView, applies the settings, stamps the
 * load time and loads mUrl. On a login event it syncs cookies again and reloads the page. The
 * page-start time and click time feed load logging and the performance record. Subclasses supply
 * the layout, the handler manager, view setup, progress, title and the picture dialog.
 */
package com.lorrenia.quasato.general.web

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.MainThread
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.throttle.RouteCaller
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.getQueryParameterSafe
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Field
import java.util.Locale

/**
 * Subclasses must assign mWebView in initView, because initWebViewSettings runs right after it and
 * every later use is null-safe; if it stays null, nothing is configured or loaded.
 */
abstract class BaseWebFragment : BaseFragment(), PerformanceProvider, JsWebViewClient.WebPageListener, SMWebChromeClient.WebClientListener, WebActionListener {
    /**
     * 打开外链
     */
    private fun tryOpenOutLink(url: String): Boolean {
        // Returning false lets shouldOverrideUrlLoading go on to its remaining checks.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // "%3d" is a URL-encoded '='. The match ignores case, and the whole URL is handed to the
        // external opener.
        if (url.endsWith("outer%3dtrue", true)) {
            return LinkRouter.openExternal(App.INSTANCE, url)
        }
        val uri = url.parseUri()
        if (uri != null && "true" == uri.getQueryParameterSafe("outer") && url.startsWith("sm://webview?")) {
            val targetUrl = uri.getQueryParameterSafe("key_url") ?: ""
            if (!TextUtils.isEmpty(targetUrl)) {
                return LinkRouter.openExternal(App.INSTANCE, targetUrl)
            }
        }
        return false
    }

    /**
     * 根据 host 更新 userAgent
     */
    private fun updateUserAgent(url: String) {
        // The app's own user agent is used only for known hosts. Otherwise null is passed, which
        // restores the WebView's default agent.
        var userAgent: String? = null
        val host = url.parseUri()?.host ?: ""
        // Fixed hosts and the trusted sets are compared exactly and are case-sensitive. Only the
        // box suffix check ignores case.
        if (host == HOST_TEST_QUASATO_SE || host == HOST_PREV_QUASATO
                || getH5TrustHostProd().contains(host)
                || getH5TrustHostTest().contains(host)
                || host.endsWith(HOST_TEST_BOX_SUFFIX, true)) {
            userAgent = RouteCaller.getWebUserAgent()
        }
        // If this runs before initWebViewSettings assigns settings, nothing changes.
        settings?.setUserAgentString(userAgent)
    }

    companion object {
        const val PARAM_URL = "url"
        private const val HOST_PREV_QUASATO = "m-prev.starmakerstudios.com"
        private const val HOST_TEST_QUASATO_SE = "m-test-se.starmakerstudios.com"

        private const val HOST_TEST_BOX_SUFFIX = ".box.ushow.media"

        private const val PARAM_LOAD_MODE = "load_mode"
        private const val LOAD_MODE_DEFAULT = 0
        /**
         * initLoadMode compares the query value with these numbers as strings, that is "1" and
         * "0".
         */
        const val LOAD_MODE_PARALLEL = 1

        private const val EXTRA_CLICK_TIME = "clickTime"
    }

    protected var settings: WebSettings? = null
    protected var mWebView: WebView? = null
    protected var smWebChromeClient: SMWebChromeClient? = null
    private var smWebViewClient: JsWebViewClient? = null

    /**
     * Set in onViewCreated just before loadUrl; it stays 0 until then.
     */
    private var mUrlLoadTime: Long = 0
    private var mUrlClickTime: Long = 0
    /**
     * initLoadMode returns a mode but does not write this field.
     */
    protected var mLoadMode: Int = 0

    val loadMode: Int
        get() = mLoadMode

    val urlLoadTime: Long
        get() = mUrlLoadTime

    val urlClickTime: Long
        get() {
            // Reads "clickTime" and then "key_url_open_time" from the hosting activity's intent. A
            // nonzero value is cached. While both extras are absent, or there is no activity, the
            // getter returns 0 and tries again on the next read.
            if (mUrlClickTime == 0L) {
                mUrlClickTime = activity?.intent?.getLongExtra(EXTRA_CLICK_TIME, 0) ?: 0
            }
            if (mUrlClickTime == 0L) {
                mUrlClickTime = activity?.intent?.getLongExtra("key_url_open_time", 0) ?: 0
            }
            return mUrlClickTime
        }

    /**
     * Read on first access, so arguments must already be set. It is null when there is no url
     * argument; otherwise it is rewritten through DdnsManager.replaceUriString.
     */
    protected val mUrl: String? by lazy {
        arguments?.getString(PARAM_URL)?.let { DdnsManager.replaceUriString(it) }
    }

    /**
     * Keyed by url.hashCode(), so two URLs with equal hashes share one slot. onClientPageStarted
     * fills it and logPage reads it. Entries are never removed.
     */
    private val mLoadTimes = SparseArray<Long>()

    /**
     * 获取 layout id
     */
    abstract fun getContentLayoutId(): Int

    /**
     * Set by setUpdateMethodName; updateWebPageData does nothing while it is null.
     */
    protected var jsUpdateActionMethod: String? = null

    /**
     * js 的注册管理器
     */
    abstract fun getHandlerManager(): JsHandlerManager

    /**
     * Lazy, so getHandlerManager is called once. The same instance goes to JsBridge and
     * initJsBridge.
     */
    protected val jsHandlerManager: JsHandlerManager by lazy {
        getHandlerManager()
    }

    override fun getJsPerformanceRecord(): JsPerformanceRecord {
        // A new record is built from the current values on each call.
        return JsPerformanceRecord(urlClickTime, urlLoadTime, loadMode)
    }

    /**
     * 获取信任的线上 Host
     */
    private fun getH5TrustHostProd(): Set<String> {
        // Rebuilt on every call, from the raw hosts plus their DdnsManager.replaceDomain forms.
        // The set collapses duplicates: hosts {a}, with a mapped to b, give {a, b}.
        val sets = AppConfig.getTrustedHosts()
        val replace = sets.map { DdnsManager.replaceDomain(it) }
        val result = HashSet<String>()
        result += sets
        result += replace
        return result
    }

    /**
     * 获取信任的测试 Host
     */
    private fun getH5TrustHostTest(): Set<String> {
        val sets = AppConfig.getTestTrustedHosts()
        val replace = sets.map { DdnsManager.replaceDomain(it) }
        val result = HashSet<String>()
        result += sets
        result += replace
        return result
    }

    /**
     * 初始化 JS Bridge
     */
    private fun initJsBridge() {
        // The listener is attached before the handlers are registered.
        jsHandlerManager.actionListener = this
        jsHandlerManager.registerHandlers()
    }

    /**
     * 初始化 webview 设置
     */
    private fun initWebViewSettings() {
        if (AppConfig.isDebug) {
            // setWebContentsDebuggingEnabled exists from API 19 (KITKAT) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        mWebView?.run {
            WebCookieManager.setAcceptThirdPartyCookies2(this, true)
        }

        // If mWebView is null here, settings stays null and every settings call below is skipped.
        settings = mWebView?.settings
        mWebView?.requestFocus()

        settings?.javaScriptEnabled = true

        mWebView?.run {
            // The page's JavaScript sees this bridge as "stJsHandler". It gets the lazy handler
            // manager and the initial mUrl. onViewCreated calls loadUrl only after this method, so
            // the first page already has the bridge.
            addJavascriptInterface(JsBridge(this, jsHandlerManager, mUrl), "stJsHandler")
        }

        settings?.setSupportZoom(false)
        settings?.builtInZoomControls = false
        settings?.displayZoomControls = false
        settings?.domStorageEnabled = true
        settings?.loadWithOverviewMode = true
        settings?.useWideViewPort = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        settings?.allowFileAccess = true
        settings?.defaultTextEncodingName = "utf-8"
        settings?.mediaPlaybackRequiresUserGesture = false

        // The user agent is chosen once here from the initial URL. shouldOverrideUrlLoading may
        // later reset it to the default.
        mUrl?.run {
            updateUserAgent(this)
        }

        smWebViewClient = JsWebViewClient(this)
        smWebChromeClient = SMWebChromeClient(activity).apply {
            this.setClientListener(this@BaseWebFragment)
        }

        // Both clients call back into this fragment, which implements their listener interfaces.
        smWebViewClient?.run {
            mWebView?.webViewClient = this
        }
        mWebView?.webChromeClient = smWebChromeClient

        initJsBridge()
    }

    /**
     * Sync prod host cookies.
     */
    private fun syncProdCookies() {
        val domainSet = getH5TrustHostProd()
        syncCookiesInternal(domainSet)
    }

    /**
     * Sync test host cookies.
     */
    private fun syncTestCookies() {
        val domainSet = getH5TrustHostTest()
        syncCookiesInternal(domainSet)
    }

    /**
     * Sync cookies with specified host.
     */
    private fun syncCookiesInternal(domains: Collection<String>) {
        domains.forEach { host ->
            arrayOf("http", "https").forEach { scheme ->
                WebCookieManager.setCookies("$scheme://$host",
                    "oauth_token", UserPrefs.oauthToken,
                    "oauth_token_secret", UserPrefs.oauthSecret
                )
            }
        }
    }

    /**
     * Sync Box Cookies
     */
    private fun syncBoxCookie(url: String?) {
        // Parse errors are swallowed. Only hosts ending in the box suffix, ignoring case, get
        // cookies, and they are set on the bare host rather than on a scheme URL.
        try {
            url.parseUri()?.host?.run {
                if (this.endsWith(HOST_TEST_BOX_SUFFIX, true)) {
                    WebCookieManager.setCookies(
                        this,
                        "oauth_token", UserPrefs.oauthToken,
                        "oauth_token_secret", UserPrefs.oauthSecret
                    )
                }
            }
        } catch (_: Exception) {

        }
    }

    /**
     * 同步 Cookies.
     */
    private fun syncCookies() {
        // Syncs both host sets without checking the page. It runs from onCreate and on login; box
        // hosts are synced only in debug builds.
        syncProdCookies()
        syncTestCookies()
        if (AppConfig.isDebug) {
            syncBoxCookie(mUrl)
        }
    }

    /**
     * 根据当前页面同步 Cookies.
     */
    private fun syncCookies(url: String) {
        // In release builds each set is synced only when the page is in that set. The check uses
        // mWebView's current URL, or mUrl, not the url argument. Debug builds sync everything.
        if (AppConfig.isDebug || isValidProdHost()) {
            syncProdCookies()
        }
        if (AppConfig.isDebug || isValidTestHost()) {
            syncTestCookies()
        }
        if (AppConfig.isDebug) {
            syncBoxCookie(url)
        }
    }

    private fun jumpGoPay(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // The scheme check ignores case. If startActivity throws, for example because no app
        // handles the intent, the method returns false and routing continues.
        if (url.startsWith("gojek:", true)) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                return true
            } catch (e: Exception) {
                if (AppConfig.isDebug) {
                    Logger.d(TAG, "jump gopay falied: ${e.message}")
                }
            }
        }
        return false
    }

    private fun jumpSMS(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // Any URL starting with "sms", ignoring case, is sent with ACTION_SENDTO; failures return
        // false.
        if (url.startsWith("sms", true)) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                startActivity(intent)
                return true
            } catch (ignore: Exception) {
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initView provides mWebView, settings need it, and the load time is
        // stamped right before loadUrl so timing starts at the load.
        initView(view)
        initWebViewSettings()
        mUrlLoadTime = System.currentTimeMillis()
        loadUrl()
        resetAppLanguage()
        // Events are handled on the main thread. The subscription is registered with addDispose.
        val disposable = RxEventBus.getInstance()
                .observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    syncCookies()
                    mWebView?.reload()
                }
        addDispose(disposable)
        initEvent()
    }

    abstract fun initEvent()
    abstract fun initView(view: View)
    override fun onPause() {
        super.onPause()
        // Calls window.onHide and window.onShow, which the page is expected to define, as the
        // fragment pauses and resumes.
        mWebView?.loadUrl("javascript:window.onHide()")
    }

    override fun onResume() {
        super.onResume()
        mWebView?.loadUrl("javascript:window.onShow()")
    }

    @MainThread
    fun isValidProdHost(): Boolean {
        // In debug builds this is always true, so both the prod and test checks pass.
        if (AppConfig.isDebug) {
            return true
        }
        // The WebView's current URL comes first. A null or unparseable URL gives false.
        val url = mWebView?.url ?: mUrl
        val uri = url.parseUri()
        return uri?.run { getH5TrustHostProd().contains(host) } ?: false
    }

    @MainThread
    fun isValidTestHost(): Boolean {
        if (AppConfig.isDebug) {
            return true
        }
        val url = mWebView?.url ?: mUrl
        val uri = url.parseUri()
        return uri?.run { getH5TrustHostTest().contains(host) } ?: false
    }

    /**
     * Returns a mode without storing it. Pre-Lollipop devices, untrusted pages, and release builds
     * with the remote switch off get the default. Otherwise load_mode "1" or "0" decides, and any
     * other value falls back to AppPreferences.shouldLoadParallel. So "?load_mode=0" gives the
     * default even when the preference is true, and "?load_mode=2" follows the preference. The
     * trust check looks at the WebView's URL, not the url argument.
     */
    fun initLoadMode(url: String): Int {
        // 如果 Android 版本低于 5.0 不走此流程
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return LOAD_MODE_DEFAULT
        }
        val result = isValidProdHost() || isValidTestHost()
        // 目前需要信任才可以
        if (!result) {
            return LOAD_MODE_DEFAULT
        }
        // 如果不是 debug 版本，且远程开关关闭
        if (!AppConfig.isDebug && !RemoteConfigManager.getBoolean("enable_web_parallel_load")) {
            return LOAD_MODE_DEFAULT
        }
        try {
            val loadMode = Uri.parse(url).getQueryParameter(PARAM_LOAD_MODE)
            if (TextUtils.equals(loadMode, "$LOAD_MODE_PARALLEL")) {
                return LOAD_MODE_PARALLEL
            } else if (TextUtils.equals(loadMode, "$LOAD_MODE_DEFAULT")) {
                return LOAD_MODE_DEFAULT
            }
        } catch (e: Exception) {
            Logger.d("WebPage load mode parse error", e.message)
        }

        if (AppPreferences.shouldLoadParallel()) {
            return LOAD_MODE_PARALLEL
        }
        return LOAD_MODE_DEFAULT
    }

    open fun loadUrl() {
        try {
            mWebView?.run {
                // mUrl!! throws when there is no url argument; the exception is swallowed and
                // nothing loads.
                loadUrl(mUrl!!)
            }
        } catch (e: Exception) {
        }
    }

    abstract override fun setClientProgress(progress: Int)

    abstract override fun setClientTitle(title: String)

    abstract override fun showSelectPictureDialog()

    override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        // Returning null lets the WebView fetch the resource itself; subclasses may override this.
        return null
    }

    override fun logPage(url: String, messageCode: Int, message: String?) {
        val loadTime = mLoadTimes.get(url.orEmpty().hashCode())
        // Elapsed time since the matching onClientPageStarted, or -1 when no start was recorded. A
        // start at 1000 and a log at 1450 report 450.
        val loadingTime = loadTime?.run { System.currentTimeMillis() - loadTime } ?: -1
        AppEventLogger.getInstance().reportEvent(
                "H5",
                "load",
                url,
                StateManager.getInstance().currentSourceName,
                CollectionUtils.buildMap<Any?>("action", messageCode, "loading_time", loadingTime, "reason", message)
        )
    }

    override fun onClientPageStarted(url: String) {
        // The time is stamped before the route check, so routed URLs also get an entry.
        mLoadTimes.append(url.hashCode(), System.currentTimeMillis())

        // URLs taken by an in-app route skip the cookie sync.
        if (LinkRouter.openRoute(App.INSTANCE, url, null)) {
            return
        }

        syncCookies(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cookies are synced before the view exists and before the first load.
        syncCookies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getContentLayoutId(), container, false)
    }

    override fun setUpdateMethodName(method: String) {
        this.jsUpdateActionMethod = method
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        // The first check that matches wins. Returning true stops the WebView from loading the
        // URL. AppsFlyer links and SMS links also reset the user agent to the default.
        if (url.contains("app.appsflyer.com") || jumpSMS(url)) {
            resetUserAgent()
            return true
        }

        if (jumpGoPay(url)) {
            return true
        }

        if (tryOpenOutLink(url)) {
            return true
        }

        if (DeepLinkUtils.isDownloadGuideLink(url)) {
            AppRouter.openGuideDownloadQuasaTo(this.context)
            return true
        }

        return LinkRouter.openRoute(App.INSTANCE, url, null)
    }

    override fun goToAction(action: String, vararg params: String) {
    }

    open fun updateWebPageData(dataStr: String) {
        jsUpdateActionMethod?.let {
            // Only the data is escaped and single-quoted. Method "refresh" with data abc gives
            // javascript:window.stBridge.callback('refresh', true, 'abc').
            val result = String.format("javascript:window.stBridge.callback('%s', %s, '%s')", it, true, JsBridge.escapeJs(dataStr))
            mWebView?.loadUrl(result)
        }
    }

    private fun resetAppLanguage() {
        val languageCode = AppPreferences.getLanguageCode()
        val countryCode = AppPreferences.getCountryCode()
        // Builds the Locale from the stored language and country codes.
        AppRouter.setAppLanguage(context, Locale(languageCode, countryCode))
    }

    private fun resetUserAgent() {
        // Null restores the WebView's default user agent.
        settings?.setUserAgentString(null)
    }

    /**
     * 清除部分机型下通过反射进行强引用的回调
     */
    fun releaseAllWebViewCallback() {
        val frame: Field
        try {
            // Clears a hidden static field by reflection. Where the class or field is missing, the
            // exception is caught and printed only in debug builds.
            frame = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback")
            frame.isAccessible = true
            frame.set(null, null)
        } catch (e: NoSuchFieldException) {
            if (AppConfig.isDebug) {
                e.printStackTrace()
            }

        } catch (e: ClassNotFoundException) {
            if (AppConfig.isDebug) {
                e.printStackTrace()
            }

        } catch (e: IllegalAccessException) {
            if (AppConfig.isDebug) {
                e.printStackTrace()
            }

        }

    }

    /**
     * 销毁 Webview
     */
    fun destroyWebView() {
        // The WebView is detached from its parent before destroy, and errors from destroy are
        // swallowed.
        if (mWebView != null) {
            val parent = mWebView?.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(mWebView)
            }
            try {
                mWebView?.destroy()
            } catch (e: Exception) {
            }
        }
    }
}
