package com.lorrenia.webpage.youtube.player.views

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.lorrenia.webpage.youtube.core.PlaybackQuality
import com.lorrenia.webpage.youtube.core.PlaybackRate
import com.lorrenia.webpage.youtube.core.PlayerError
import com.lorrenia.webpage.youtube.core.PlayerState
import com.lorrenia.webpage.youtube.core.YouTubePlayer
import com.lorrenia.webpage.youtube.core.listeners.YouTubePlayerFullScreenListener
import com.lorrenia.webpage.youtube.core.listeners.YouTubePlayerListener
import org.json.JSONObject

/**
 * Video player view built on a WebView running the YouTube IFrame player API.
 *
 * The page is (re)built by [reloadPlayerWithOptions]: with controls for the host, without
 * controls and keyboard for viewers, whose taps on the video are reported through
 * [YouTubePlayerListener.onVideoTouch] but never reach the player, so only the host drives
 * playback. Player events are bridged back and delivered on the main thread to the listeners added
 * with [addYouTubePlayerListener]; [YouTubePlayerListener.onReady] hands out the [YouTubePlayer]
 * to send commands with.
 */
class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val playerListeners = LinkedHashSet<YouTubePlayerListener>()
    private val fullScreenListeners = LinkedHashSet<YouTubePlayerFullScreenListener>()
    private var webView: WebView? = null
    private var player: WebPlayer? = null
    private var hostMode = false
    private var overrideUrl = false
    private var fullScreen = false
    private var savedLayoutParams: ViewGroup.LayoutParams? = null
    private var savedWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private var savedHeight = ViewGroup.LayoutParams.MATCH_PARENT

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun addYouTubePlayerListener(listener: YouTubePlayerListener): Boolean = playerListeners.add(listener)

    fun removeYouTubePlayerListener(listener: YouTubePlayerListener): Boolean = playerListeners.remove(listener)

    fun addFullScreenListener(listener: YouTubePlayerFullScreenListener): Boolean = fullScreenListeners.add(listener)

    fun removeFullScreenListener(listener: YouTubePlayerFullScreenListener): Boolean = fullScreenListeners.remove(listener)

    /**
     * When enabled, links the player opens (title, logo, "watch on" …) go to an outside app or
     * browser instead of replacing the player page inside this view.
     */
    fun enableOverrideUrl(enable: Boolean) {
        overrideUrl = enable
    }

    /**
     * Builds a new player page, dropping the current one and its video. [isHost] selects the
     * host page (player controls shown) or the viewer page (no controls). Listeners get onReady
     * again once the new player is up.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility")
    fun reloadPlayerWithOptions(isHost: Boolean) {
        hostMode = isHost
        destroyWebView()
        val view = WebView(context.applicationContext)
        view.setBackgroundColor(Color.BLACK)
        view.settings.javaScriptEnabled = true
        view.settings.mediaPlaybackRequiresUserGesture = false
        view.settings.domStorageEnabled = true
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        val webPlayer = WebPlayer(view)
        view.addJavascriptInterface(Bridge(webPlayer), BRIDGE_NAME)
        view.webChromeClient = WebChromeClient()
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                return openOutside(request.url)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean {
                return openOutside(Uri.parse(url))
            }
        }
        view.setOnTouchListener(TouchReporter())
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView = view
        player = webPlayer
        view.loadDataWithBaseURL(BASE_URL, buildPage(isHost), "text/html", "utf-8", null)
    }

    private fun openOutside(uri: Uri?): Boolean {
        if (!overrideUrl || uri == null) return false
        return try {
            val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // Nothing outside can open it: swallow the navigation so the player page stays.
            true
        }
    }

    fun isFullScreen(): Boolean = fullScreen

    /**
     * Stretches the view over its parent and tells the full-screen listeners, which move it to
     * the window and turn the screen.
     */
    fun enterFullScreen() {
        if (fullScreen) return
        fullScreen = true
        savedLayoutParams = layoutParams
        layoutParams?.let {
            savedWidth = it.width
            savedHeight = it.height
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = it
        }
        fullScreenListeners.toList().forEach { it.onYouTubePlayerEnterFullScreen() }
    }

    fun exitFullScreen() {
        if (!fullScreen) return
        fullScreen = false
        savedLayoutParams?.let {
            it.width = savedWidth
            it.height = savedHeight
            layoutParams = it
        }
        savedLayoutParams = null
        fullScreenListeners.toList().forEach { it.onYouTubePlayerExitFullScreen() }
    }

    /** Stops the player and frees its WebView; the view must not be used afterwards. */
    fun release() {
        destroyWebView()
        playerListeners.clear()
        fullScreenListeners.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun destroyWebView() {
        player?.released = true
        player = null
        webView?.let {
            removeView(it)
            it.removeJavascriptInterface(BRIDGE_NAME)
            it.stopLoading()
            it.loadUrl("about:blank")
            it.destroy()
        }
        webView = null
    }

    private fun dispatch(source: WebPlayer, action: (YouTubePlayerListener) -> Unit) {
        mainHandler.post {
            // Events of a page that was replaced or released are dropped.
            if (source.released || source !== player) return@post
            playerListeners.toList().forEach(action)
        }
    }

    /** Reports taps; on the viewer page the touch is consumed so it never controls the player. */
    private inner class TouchReporter : OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private val slop = ViewConfiguration.get(context).scaledTouchSlop

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: android.view.View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    if (Math.abs(event.x - downX) < slop && Math.abs(event.y - downY) < slop) {
                        playerListeners.toList().forEach { it.onVideoTouch() }
                    }
                }
            }
            return !hostMode
        }
    }

    /** Commands, sent as JavaScript calls into the page on the main thread. */
    private inner class WebPlayer(private val view: WebView) : YouTubePlayer {
        @Volatile
        var released = false
        var lastMute: Boolean? = null
        var lastRate: Float? = null

        private fun run(script: String) {
            mainHandler.post {
                if (!released) view.evaluateJavascript(script, null)
            }
        }

        override fun loadVideo(videoId: String, startSeconds: Float) {
            run("loadVideo(${JSONObject.quote(videoId)}, $startSeconds)")
        }

        override fun cueVideo(videoId: String, startSeconds: Float) {
            run("cueVideo(${JSONObject.quote(videoId)}, $startSeconds)")
        }

        override fun play() = run("playVideo()")

        override fun pause() = run("pauseVideo()")

        override fun mute() = run("mute()")

        override fun unMute() = run("unMute()")

        override fun setVolume(volumePercent: Int) {
            run("setVolume(${volumePercent.coerceIn(0, 100)})")
        }

        override fun seekTo(time: Float) = run("seekTo($time)")

        override fun setPlaybackRate(rate: Float) = run("setPlaybackRate($rate)")
    }

    /** Receives the page's events on the WebView's bridge thread. */
    private inner class Bridge(private val source: WebPlayer) {
        @JavascriptInterface
        fun sendReady() = dispatch(source) { it.onReady(source) }

        @JavascriptInterface
        fun sendStateChange(state: Int) {
            val playerState = PlayerState.fromCode(state)
            dispatch(source) { it.onStateChange(source, playerState) }
        }

        @JavascriptInterface
        fun sendPlaybackQualityChange(quality: String?) {
            val playbackQuality = PlaybackQuality.fromCode(quality)
            dispatch(source) { it.onPlaybackQualityChange(source, playbackQuality) }
        }

        @JavascriptInterface
        fun sendPlaybackRateChange(rate: String?) {
            val playbackRate = PlaybackRate.fromValue(rate?.toFloatOrNull() ?: 1f)
            dispatch(source) { it.onPlaybackRateChange(source, playbackRate) }
        }

        @JavascriptInterface
        fun sendError(code: Int) {
            val error = PlayerError.fromCode(code)
            dispatch(source) { it.onError(source, error) }
        }

        @JavascriptInterface
        fun sendApiChange() = dispatch(source) { it.onApiChange(source) }

        /** Periodic status: position, duration, buffered fraction, video id, mute and rate. */
        @JavascriptInterface
        fun sendStatus(second: String?, duration: String?, fraction: String?, videoId: String?, muted: Boolean, rate: String?) {
            val current = second?.toFloatOrNull() ?: 0f
            val loaded = fraction?.toFloatOrNull() ?: 0f
            dispatch(source) {
                it.onCurrentSecond(source, current)
                it.onVideoLoadedFraction(source, loaded)
            }
            mainHandler.post {
                if (source.released || source !== player) return@post
                if (source.lastMute != muted) {
                    source.lastMute = muted
                    playerListeners.toList().forEach { it.onMuteState(source, muted) }
                }
                val playRate = rate?.toFloatOrNull()
                if (playRate != null && source.lastRate != playRate) {
                    source.lastRate = playRate
                    val playbackRate = PlaybackRate.fromValue(playRate)
                    playerListeners.toList().forEach { it.onVideoPlaybackRate(source, playbackRate) }
                }
            }
        }

        @JavascriptInterface
        fun sendVideoDuration(duration: String?) {
            val value = duration?.toFloatOrNull() ?: return
            dispatch(source) { it.onVideoDuration(source, value) }
        }

        @JavascriptInterface
        fun sendVideoId(videoId: String?) {
            if (videoId.isNullOrEmpty()) return
            dispatch(source) { it.onVideoId(source, videoId) }
        }
    }

    private companion object {
        const val BRIDGE_NAME = "PlayerBridge"
        const val BASE_URL = "https://www.youtube.com"

        /** The player page; the host page shows the player's own controls and keyboard. */
        fun buildPage(isHost: Boolean): String {
            val controls = if (isHost) 1 else 0
            val keyboard = if (isHost) 0 else 1
            return """
<!DOCTYPE html>
<html>
<head>
<meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no">
<style>html, body { margin: 0; padding: 0; width: 100%; height: 100%; background: #000; overflow: hidden; }
#player { position: absolute; width: 100%; height: 100%; }</style>
</head>
<body>
<div id="player"></div>
<script src="https://www.youtube.com/iframe_api"></script>
<script>
var player;
var timer = null;
var lastDuration = -1;
var lastVideoId = "";
function onYouTubeIframeAPIReady() {
  player = new YT.Player('player', {
    width: '100%', height: '100%',
    playerVars: { autoplay: 0, controls: $controls, disablekb: $keyboard, fs: 0, rel: 0, playsinline: 1,
      iv_load_policy: 3, modestbranding: 1, enablejsapi: 1 },
    events: {
      onReady: function(e) { PlayerBridge.sendReady(); startTimer(); },
      onStateChange: function(e) { PlayerBridge.sendStateChange(e.data); sendVideoInfo(); },
      onPlaybackQualityChange: function(e) { PlayerBridge.sendPlaybackQualityChange(String(e.data)); },
      onPlaybackRateChange: function(e) { PlayerBridge.sendPlaybackRateChange(String(e.data)); },
      onError: function(e) { PlayerBridge.sendError(e.data); },
      onApiChange: function(e) { PlayerBridge.sendApiChange(); }
    }
  });
}
function sendVideoInfo() {
  if (!player || !player.getDuration) return;
  var d = player.getDuration();
  if (d > 0 && d != lastDuration) { lastDuration = d; PlayerBridge.sendVideoDuration(String(d)); }
  var data = player.getVideoData ? player.getVideoData() : null;
  if (data && data.video_id && data.video_id != lastVideoId) { lastVideoId = data.video_id; PlayerBridge.sendVideoId(data.video_id); }
}
function startTimer() {
  if (timer) return;
  timer = setInterval(function() {
    if (!player || !player.getCurrentTime) return;
    PlayerBridge.sendStatus(String(player.getCurrentTime()), String(player.getDuration()),
      String(player.getVideoLoadedFraction()), "", player.isMuted(), String(player.getPlaybackRate()));
    sendVideoInfo();
  }, 500);
}
function loadVideo(id, start) { lastDuration = -1; player.loadVideoById(id, start); }
function cueVideo(id, start) { lastDuration = -1; player.cueVideoById(id, start); }
function playVideo() { player.playVideo(); }
function pauseVideo() { player.pauseVideo(); }
function mute() { player.mute(); }
function unMute() { player.unMute(); }
function setVolume(v) { player.setVolume(v); }
function seekTo(t) { player.seekTo(t, true); }
function setPlaybackRate(r) { player.setPlaybackRate(r); }
</script>
</body>
</html>
""".trimIndent()
        }
    }
}
