package com.lorrenia.livelib.room.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.lorrenia.framework.utils.view.getQueryParameterSafe
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.web.BaseWebFragment
import com.lorrenia.quasato.general.web.JsHandlerManager
import com.lorrenia.quasato.general.web.JsonRequestHandler
import com.lorrenia.quasato.general.web.PerformanceProvider

import org.json.JSONObject

class LiveEventContainerWebFragment : BaseWebFragment() {

    companion object {
        fun newInstance(url: String) = LiveEventContainerWebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }

        private const val PARAM_HALF_WEB_PAGE = "isHalfWebPage"
        private const val METHOD_SHOW_GIFT_BOARD = "showGiftBoard"
        private const val METHOD_LIVE_CONTAINER = "liveContainer"
        private const val METHOD_LIVE_CONTAINER_CALLBACK_KEY = "liveCallback"
    }

    /**
     * While this is null, gift-board and open-page requests are dropped. An intercepted URL is
     * still reported as handled.
     */
    var liveEventContainerActionListener: ActionListener? = null

    override fun getHandlerManager(): JsHandlerManager {
        return LiveContainerJsHandlerManager(activity, this)
    }

    override fun setClientTitle(title: String) {
    }

    override fun setClientProgress(progress: Int) {
    }

    override fun initView(view: View) {
        mWebView = view.findViewById(R.id.web_view)
        // Colour 0 is fully transparent ARGB, and the background alpha is also set to 0, so
        // whatever is under the fragment shows through.
        mWebView?.setBackgroundColor(0)
        mWebView?.background?.alpha = 0
    }

    override fun initEvent() {
    }

    /**
     * Only "showGiftBoard" is acted on, and `params` are ignored. Any other action does nothing.
     */
    override fun goToAction(action: String, vararg params: String) {
        if (METHOD_SHOW_GIFT_BOARD == action) {
            liveEventContainerActionListener?.onShowGiftBoard()
        }
    }

    override fun showSelectPictureDialog() {
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_live_event_container_web

    interface ActionListener {
        fun onShowGiftBoard()
        fun onOpenWebPage(url: String)
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        if (url.contains("$PARAM_HALF_WEB_PAGE%3Dtrue")) {
            // A URL that cannot be parsed returns false directly and skips the superclass logic.
            val uri = url.parseUri() ?: return false
            if (url.startsWith("sm://webview?")) {
                val targetUrl = uri.getQueryParameterSafe("key_url").orEmpty()
                if (targetUrl.isNotEmpty()) {
                    liveEventContainerActionListener?.onOpenWebPage(targetUrl)
                    // Returning true keeps the web view from loading the URL. An empty `key_url`
                    // instead falls through to the superclass.
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(url)
    }

    inner class LiveContainerJsHandlerManager(activity: Activity?, pageProvider: PerformanceProvider?) : JsHandlerManager(activity, pageProvider) {
        override fun registerHandlers() {
            super.registerHandlers()
            // `getString` throws `JSONException` when "liveCallback" is missing. Neither handler
            // here calls `promise`.
            handlers[METHOD_LIVE_CONTAINER] = object : JsonRequestHandler() {
                override fun handleJson(paramsJson: JSONObject, promise: JsonRequestHandler.ResultCallback) {
                    val method = paramsJson.getString(METHOD_LIVE_CONTAINER_CALLBACK_KEY)
                    actionListener?.setUpdateMethodName(method)
                }
            }
            handlers[METHOD_SHOW_GIFT_BOARD] = object : JsonRequestHandler() {
                override fun handleJson(paramsJson: JSONObject, promise: JsonRequestHandler.ResultCallback) {
                    // `paramsJson` is ignored. The request is passed on as the same method name,
                    // which `goToAction` above maps to `onShowGiftBoard`.
                    actionListener?.goToAction(METHOD_SHOW_GIFT_BOARD)
                }
            }
        }
    }
}
