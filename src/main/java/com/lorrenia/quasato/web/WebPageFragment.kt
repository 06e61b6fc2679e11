/*
 * Hosts a web page in a fragment with its own title bar, share button, progress bar and loading
 * view, and lets the page and its URL drive that chrome. Query parameters of each loaded URL set
 * the title, bar colours and bar visibility, while the JavaScript bridge reaches the same setters
 * through WebPageHost. When the load mode is 1 and WebPageEngine is initialized, onCreate builds a
 * session and a request loader, and then loadUrl and shouldInterceptRequest route through them
 * instead of the plain WebView. For file inputs the user picks an image by camera or gallery and
 * crops it, and the result goes back to the page through smWebChromeClient.
 */
package com.lorrenia.quasato.web

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.contest.ContestRecordManager
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.web.BaseWebFragment
import com.lorrenia.quasato.general.web.JsHandlerManager
import com.lorrenia.quasato.general.web.JsonRequestHandler
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.connect.facebook.FacebookConnector
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.LoginCancelEvent
import com.lorrenia.webpage.WebPageEngine
import com.lorrenia.webpage.loader.LocalScriptHandler
import com.lorrenia.webpage.loader.UrlInterceptor
import com.lorrenia.webpage.loader.WebViewUrlLoader
import com.lorrenia.webpage.session.SessionClient
import com.lorrenia.webpage.session.SessionListener
import com.lorrenia.webpage.session.SessionUrlHandler
import com.lorrenia.webpage.session.WebSession
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 自定义网页容器
 */
class WebPageFragment : BaseWebFragment(), WebPageHost {
    private val mTvTitle: TextView by bindView(R.id.dwc)
    private val mIvBack: ImageView by bindView(R.id.axe)
    private val mIvClose: ImageView by bindView(R.id.ayi)
    private val mBtnShare: ImageView by bindView(R.id.o9)
    private val mNavigationContainer: FrameLayout by bindView(R.id.c4h)
    private val mHandlers: HashMap<String, JsonRequestHandler> = HashMap()
    /**
     * Read from arguments in onCreate; when true, onStart skips status bar styling.
     */
    private var isHalfScreenPage: Boolean = false
    /**
     * Path of the camera photo, kept from the capture request until onActivityResult, where the
     * request-2 branch turns it into a file Uri.
     */
    private var pathPhoto: String? = null
    /**
     * Set by the page through setShareModel; the share button acts only while this is non-null.
     */
    private var mJsShareModel: WebShareModel? = null
    /**
     * sessionClient, session and webViewUrlLoader stay null unless createSession ran with an
     * initialized engine, and their users fall back to the plain WebView path on null.
     */
    private var sessionClient: SessionClient? = null
    private var session: WebSession? = null
    private var webViewUrlLoader: WebViewUrlLoader? = null
    private var mLoadingView: STLoadingView? = null
    private var mProgressBar: ProgressBar? = null

    /**
     * Open and close events from the session are received but ignored.
     */
    class SessionCallback : SessionListener {
        override fun onOpen() {
        }

        override fun onClose() {
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.y8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the page is treated as full screen.
        isHalfScreenPage = if (arguments != null) {
            arguments?.getBoolean(IS_HALF_WEB_PAGE) ?: false
        } else {
            false
        }
        mLoadMode = initLoadMode(mUrl ?: "")
        // load mode 1: the page is served through a web session
        if (mLoadMode == 1) {
            createSession()
        }
    }

    private fun configFromUrl(url: String) {
        var uri: Uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return
        }
        try {
            uri.getQueryParameter(PARAM_SHOW_NAV)?.apply {
                showNavigation("true" == this)
            }
            Logger.verboseTagged(TAG, "configFromUrl showNavigation:${"true" == uri.getQueryParameter(PARAM_SHOW_NAV)}")
            uri.getQueryParameter(PARAM_NAV_COLOR)?.apply {
                setNavigationColor(this)
            }
            uri.getQueryParameter(PARAM_NAV_TEXT_COLOR)?.apply {
                setNavigationTextColor(this)
            }
            uri.getQueryParameter(PARAM_TITLE)?.apply {
                setTitle(this)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Everything here is built from mUrl, which must be non-null once the engine is initialized.
     */
    private fun createSession() {
        val engine = WebPageEngine
        if (engine.isInitialized) {
            session = engine.createSession(mUrl!!)
            session?.setSessionListener(SessionCallback())
            sessionClient = SessionClient()
            session?.bindClient(sessionClient!!)
            // Handlers are added in this order: the session's URL handler, a LocalScriptHandler
            // given a map from script paths to paths under web/js, and a final UrlInterceptor.
            val builder = WebViewUrlLoader.Builder()
            builder.addHandler(SessionUrlHandler(mUrl!!, session))
            builder.addHandler(LocalScriptHandler(requireContext(), mUrl!!, mapOf(
                "vue/2.6.14/vue.min.js" to "web/js/vue/2.6.14/vue.min.js",
                "vue/3.1.1/vue.global.prod.js" to "web/js/vue/3.1.1/vue.global.prod.js",
                "vuex/3.6.2/vuex.min.js" to "web/js/vuex/3.6.2/vuex.min.js",
                "vuex/4.0.2/vuex.global.prod.js" to "web/js/vuex/4.0.2/vuex.global.prod.js",
                "vue-router/3.5.2/vue-router.min.js" to "web/js/vue-router/3.5.2/vue-router.min.js",
                "vue-router/4.0.2/vue-router.global.prod.js" to "web/js/vue-router/4.0.2/vue-router.global.prod.js",
                "svga-lite/1.5.0/svga.lite.min.js" to "web/js/svga-lite/1.5.0/svga.lite.min.js"
            )))
            builder.addHandler(UrlInterceptor(mUrl!!))
            webViewUrlLoader = builder.build()
        }
    }

    private fun destroySession() {
        session?.release()
        session = null
    }

    override fun initEvent() {
        // Login-cancel events are observed on the main thread, and the subscription is handed to
        // addDispose.
        addDispose(RxEventBus.getInstance().observe(LoginCancelEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLoginCancel))
    }

    /**
     * Runs only when goBack is about to close the page; if the contest tracker is still active it
     * is reset and the hot page is opened before the activity finishes.
     */
    private fun preCloseAction() {
        //退出时，判断用户参与状态是否需要重置
        val activityTracker = ContestRecordManager.ActivityTracker
        if (activityTracker.isActive()) {
            activityTracker.reset()
            ActivityJumpUtil.openHotPage(activity)
        }
    }

    /**
     * Cancelling login steps back in history or closes the page, exactly like the back button.
     */
    private fun onLoginCancel(cancelEvent: LoginCancelEvent) {
        goBack()
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        configFromUrl(url)
        return super.shouldOverrideUrlLoading(url)
    }

    /**
     * The share button is hidden on every new page, so each page must call setShareModel again to
     * show it.
     */
    override fun onClientPageStarted(url: String) {
        mBtnShare.visibility = View.GONE
        super.onClientPageStarted(url)
        configFromUrl(url)
    }

    override fun onStart() {
        super.onStart()
        if (!isHalfScreenPage) {
            setStatusBarStyle()
        }
    }

    /**
     * Only the third option (camera) and the fourth option (gallery) start a pick; cancelling the
     * sheet delivers null so the page's pending file chooser is still answered.
     */
    override fun showSelectPictureDialog() {
        BottomSheetMenu(activity, ResourceUtils.getString(R.string.ch7), object : BottomSheetMenu.ActionListener {
            override fun onExtraAction() {
            }

            override fun onFirstOption() {
            }

            override fun onSecondOption() {
            }

            override fun onFourthOption() {
                MediaFileUtils.pickImageFromGalleryFragment(this@WebPageFragment)
            }

            override fun onThirdOption() {
                pathPhoto = MediaFileUtils.captureImageFromFragment(this@WebPageFragment)
            }
        }).setOnCancelListener {
            smWebChromeClient?.deliverFileResult(null)
        }
    }

    override fun setClientTitle(title: String) {
        setTitle(title)
    }

    /**
     * The bar is hidden at 0 and 100 and shown in between; for 42 it is visible and set to 42,
     * with animation on API 24 and later.
     */
    override fun setClientProgress(newProgress: Int) {
        mProgressBar?.visibility = if (newProgress == 0 || newProgress == 100) View.GONE else View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar?.setProgress(newProgress, true)
        } else {
            mProgressBar?.progress = newProgress
        }
    }

    /**
     * Bridge handlers, the loading animation and WebView callbacks are released first, and the
     * session is released before the WebView is destroyed.
     */
    override fun onDestroy() {
        jsHandlerManager?.release()
        mLoadingView?.stopLoading()
        releaseAllWebViewCallback()
        if (mLoadMode == 1) {
            destroySession()
        }
        destroyWebView()
        super.onDestroy()
    }

    /**
     * Returns true when it could step back in the WebView history; otherwise it runs
     * preCloseAction, finishes the host activity and returns false.
     */
    fun goBack(): Boolean {
        return if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            true
        } else {
            preCloseAction()
            activity?.finish()
            false
        }
    }

    /**
     * A new WebJsBridge is built on each call, with this fragment passed for both of its last two
     * arguments.
     */
    override fun getHandlerManager(): JsHandlerManager {
        return WebJsBridge(activity, this, this)
    }

    /**
     * Tapping share does nothing until a share model has been set.
     */
    private fun initShareBtn() {
        mBtnShare.setOnClickListener {
            mJsShareModel?.let {
                ShareLauncher.shareUserProfile(it.title, it.url, it.subtitle, it.imageUrl, it.enabled)
            }
        }
    }

    companion object {
        private const val PARAM_SHOW_NAV = "showNavigation"
        private const val PARAM_NAV_COLOR = "navigationColor"
        private const val PARAM_NAV_TEXT_COLOR = "navigationTextColor"
        private const val PARAM_STATUS_BAR_STYLE = "isStatusBarStyle"
        private const val PARAM_TITLE = "title"
        private const val PARAM_URL = "url"
        private const val BOX_KEY = ".box.example"
        private const val IS_HALF_WEB_PAGE = "isHalfScreenWebPage"
        /**
         * Creates a full-screen page.
         */
        fun newInstance(url: String): WebPageFragment {
            return createFragment(url)
        }

        /**
         * The URL is stored under PARAM_URL and the half-screen flag under IS_HALF_WEB_PAGE, which
         * onCreate reads back.
         */
        fun createFragment(url: String, isHalfScreenWebPage: Boolean = false): WebPageFragment {
            val fragment = WebPageFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_URL, url)
            bundle.putBoolean(IS_HALF_WEB_PAGE, isHalfScreenWebPage)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each image branch that ends without an image delivers null to smWebChromeClient, so the
     * page's file request is closed rather than left waiting.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // picked from gallery
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let {
                        startCropActivity(it)
                    } ?: smWebChromeClient?.deliverFileResult(null)
                } else {
                    smWebChromeClient?.deliverFileResult(null)
                }
            }
            // taken with camera
            2 -> if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(pathPhoto)) {
                // The saved camera path becomes a Uri for the cropper; a null Uri ends the request
                // with null.
                val fileUri = FileUtils.getFileUri(pathPhoto!!)
                if (fileUri != null) {
                    startCropActivity(fileUri)
                } else {
                    smWebChromeClient?.deliverFileResult(null)
                }
            } else {
                smWebChromeClient?.deliverFileResult(null)
            }
            // crop result
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image's Uri is passed to the page, or null when no result can be
                    // read from data.
                    val result = CropImage.getActivityResult(data)
                    smWebChromeClient?.deliverFileResult(result?.uri)
                } else {
                    smWebChromeClient?.deliverFileResult(null)
                }
            }
            // Results for the Facebook connector's request code are forwarded to it unchanged.
            FacebookConnector.getInstance().requestCode -> {
                FacebookConnector.getInstance().onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The crop window starts at a 9:16 ratio that the user may change and has no initial padding,
     * and output is requested at screen width by real screen height. Returns without starting the
     * cropper when the fragment has no activity.
     */
    private fun startCropActivity(uri: Uri) {
        val context = activity ?: return
        val cropBuilder = CropImage.activity(uri)
        cropBuilder.setAspectRatio(9, 16)
        cropBuilder.setFixAspectRatio(false)
        cropBuilder.setRequestedSize(DisplayUtils.getScreenWidth(), DisplayUtils.getRealScreenHeight())
        cropBuilder.setInitialCropWindowPaddingRatio(0f)
        startActivityForResult(cropBuilder.getIntent(context), 203)
    }

    /**
     * In session mode the session client is bound to the WebView and loads the page itself;
     * otherwise the WebView loads mUrl directly. Any exception here is swallowed.
     */
    override fun loadUrl() {
        try {
            configFromUrl(mUrl ?: "")
            this.sessionClient?.apply {
                bindWebView(mWebView!!)
                load()
            }
                    ?: mWebView?.loadUrl(mUrl ?: "")
        } catch (e: Exception) {
        }
    }

    /**
     * A null model hides the share button and a non-null one shows it.
     */
    override fun setShareModel(jsShareModel: WebShareModel?) {
        mJsShareModel = jsShareModel
        if (mJsShareModel == null) {
            mBtnShare.visibility = View.GONE
        } else {
            mBtnShare.visibility = View.VISIBLE
        }
    }

    /**
     * Reads jsBridge.js from the assets and runs it in the current page through a javascript: URL.
     */
    private fun injectJsBridgeToHtml() {
        val js = ResourceUtils.readAsset(activity, "jsBridge.js")
        try {
            mWebView?.loadUrl(String.format("javascript:%s", js))
        } catch (e: Exception) {
        }
    }

    /**
     * Back goes through goBack and so walks the history first, while close finishes the activity
     * at once without preCloseAction.
     */
    override fun initView(rootView: View) {
        mBtnShare.visibility = View.GONE
        mWebView = rootView.findViewById(R.id.ega)
        mLoadingView = rootView.findViewById(R.id.brt)
        mProgressBar = rootView.findViewById(R.id.cc7)
        mIvBack.setOnClickListener { goBack() }
        mIvClose.setOnClickListener { (activity as SMBaseActivity).finish() }
        initShareBtn()
    }

    /**
     * A colour string that Color.parseColor rejects is ignored and the previous colour kept;
     * "#FF0000" parses, "FF0000" without the hash does not.
     */
    override fun setNavigationColor(color: String) {
        try {
            mNavigationContainer.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
        }

    }

    /**
     * The same rule as setNavigationColor, applied to the title text.
     */
    override fun setNavigationTextColor(color: String?) {
        try {
            mTvTitle.setTextColor(Color.parseColor(color))
        } catch (e: Exception) {
        }

    }

    override fun setTitle(title: String?) {
        mTvTitle.text = title
    }

    override fun getTitle(): CharSequence {
        return mTvTitle.text
    }

    override fun showNavigation(show: Boolean) {
        mNavigationContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Without a loader the base class decides; with one, its result is returned, and a null result
     * lets the WebView fetch the resource itself.
     */
    override fun shouldInterceptRequest(req: WebResourceRequest): WebResourceResponse? {
        if (webViewUrlLoader == null) {
            return super.shouldInterceptRequest(req)
        }
        return webViewUrlLoader?.handleRequest(req)
    }

    override fun setStatusBarStyle(isLightStyle: Boolean) {
        changeStatusViewColor(isLightStyle)
    }

    /**
     * Light style comes from the isStatusBarStyle query parameter of mUrl and is false when that
     * parameter is missing. "isStatusBarStyle=1" gives true, while "false" or "0" gives false. A
     * parse failure is only logged.
     */
    private fun setStatusBarStyle() {
        try {
            changeStatusViewColor(Uri.parse(mUrl).getBooleanQueryParameter(PARAM_STATUS_BAR_STYLE, false))
        } catch (e: Exception) {
            Logger.verbose("uri parse error")
        }
    }

    override fun showLoadingDialog(show: Boolean) {
        mLoadingView?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Opens the given URL with the default router, then logs the user out.
     */
    override fun executeDeleteAccount(url: String?) {
        LinkRouter.openWithDefault(activity, url)
        UserManager.instance.logout(false, true)
    }

    /**
     * A later handler for the same method name replaces the earlier one.
     */
    fun registerHandler(method: String, jsHandler: JsonRequestHandler) {
        mHandlers?.let {
            it[method] = jsHandler
        }
    }

}
