/*
 * Runs a started service that mirrors the screen into an ImageReader through a MediaProjection and
 * hands frames to ScreenshotHelper. A start intent built by createStartIntent carries the
 * projection result code and data; onStartCommand goes into the foreground, then startProjection
 * creates the projection, sizes a virtual display from the real display metrics and routes its
 * frames to ImageAvailableListener. All display, reader and projection work runs on one
 * HandlerThread created in onCreate. A stop intent, a failed start or an unrecognised intent posts
 * teardown to that thread and stops the service.
 */
package com.lorrenia.livelib.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.screenshot.ScreenshotHelper
import com.lorrenia.livelib.utils.LiveNotificationHelper

/**
 *  录屏服务
 *
 *  @Target	 Android 21 and later
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ScreenCaptureService : Service() {

    companion object {

        /**
         * The keys and action values below are shared by the intent builders and the isStartIntent
         * and isStopIntent checks, so they must stay in step.
         */
        private const val TAG = "ScreenCaptureService"
        private const val RESULT_CODE_KEY = "RESULT_CODE"
        private const val DATA_KEY = "DATA"
        private const val ACTION_KEY = "ACTION"
        private const val START_ACTION = "START"
        private const val STOP_ACTION = "STOP"
        private const val CHANNEL_NAME = "screen_capture"

        /**
         * create service intent
         */
        fun createStartIntent(context: Context?, resultCode: Int, data: Intent?): Intent {
            return Intent(context, ScreenCaptureService::class.java).apply {
                putExtra(ACTION_KEY, START_ACTION)
                putExtra(RESULT_CODE_KEY, resultCode)
                putExtra(DATA_KEY, data)
            }
        }


        fun createStopIntent(context: Context?): Intent {
            return Intent(context, ScreenCaptureService::class.java).apply {
                putExtra(ACTION_KEY, STOP_ACTION)
            }
        }
    }

    private var projection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var densityDpi = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var processing = false
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null

    /**
     * PUBLIC together with OWN_CONTENT_ONLY makes the virtual display show only its own surface
     * content instead of mirroring another display.
     */
    private fun getDisplayFlags() = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC or DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("WrongConstant")
    private fun setupVirtualDisplay() {
        // get width and height
        val metrics = DisplayMetrics()
        (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        // Uses the full real screen size in RGBA_8888, and the reader may hold at most two images
        // at once.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2)
        // Frames drawn on this display go to the reader's surface, and display callbacks run on
        // the capture handler.
        virtualDisplay = projection!!.createVirtualDisplay(CHANNEL_NAME, screenWidth, screenHeight,
                densityDpi, getDisplayFlags(),
                imageReader?.surface, null, handler)
        imageReader?.setOnImageAvailableListener(ImageAvailableListener(), handler)
    }

    /**
     * Runs on the capture thread, and only the first frame that finds processing unset is handed
     * on; that frame sets the flag before calling ScreenshotHelper.
     */
    private inner class ImageAvailableListener : ImageReader.OnImageAvailableListener {
        @SuppressLint("CheckResult")
        override fun onImageAvailable(reader: ImageReader) {
            if (processing) {
                return
            }
            processing = true
            imageReader?.let {
                ScreenshotHelper.captureScreen(it, screenWidth, screenHeight)
            }
        }
    }

    private inner class ProjectionCallback : MediaProjection.Callback() {
        /**
         * Called when the projection ends, including a stop by the system; release is posted so it
         * runs in order with the other work on the capture thread.
         */
        override fun onStop() {
            handler?.post {
                virtualDisplay?.release()
                imageReader?.setOnImageAvailableListener(null, null)
                projection?.unregisterCallback(this@ProjectionCallback)
            }
        }
    }

    /**
     * All four checks must pass. If the data extra is present but null, this still returns true,
     * and onStartCommand then treats the start as a failure.
     */
    private fun isStartIntent(intent: Intent): Boolean {
        return intent.hasExtra(RESULT_CODE_KEY) &&
                intent.hasExtra(DATA_KEY) &&
                intent.hasExtra(ACTION_KEY) &&
                intent.getStringExtra(ACTION_KEY) == START_ACTION

    }

    private fun isStopIntent(intent: Intent): Boolean {
        return intent.hasExtra(ACTION_KEY) && intent.getStringExtra(ACTION_KEY) == STOP_ACTION
    }

    /**
     * Returns true only when no projection existed and the manager produced one. Returns false
     * when a projection is already held or the result code and data yield none. densityDpi must be
     * set before setupVirtualDisplay runs, because the virtual display uses it.
     */
    private fun startProjection(resultCode: Int, data: Intent): Boolean {
        val mpManager =
                getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        if (projection == null) {
            projection = mpManager.getMediaProjection(resultCode, data)
            if (projection != null) {
                densityDpi = Resources.getSystem().displayMetrics.densityDpi
                setupVirtualDisplay()
                projection?.registerCallback(ProjectionCallback(), handler)
                return true
            }
        }
        return false
    }

    private fun stopProjection() {
        // Posted to the capture thread so it runs in order with image and callback work on that
        // looper; the display and reader are released here, as onStop may come after the looper ends.
        handler?.post {
            virtualDisplay?.release()
            virtualDisplay = null
            imageReader?.setOnImageAvailableListener(null, null)
            imageReader?.close()
            imageReader = null
            projection?.stop()
            projection = null
        }
    }

    /**
     * The thread and its handler must exist before any start intent arrives, since every
     * projection step posts to this handler.
     */
    override fun onCreate() {
        super.onCreate()
        handlerThread = HandlerThread("Screen-Capture-Thread")
        handlerThread?.let {
            it.start()
            handler = Handler(it.looper)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // quitSafely still runs messages already due, so the release posted by stopProjection just
        // before stopSelf is not lost.
        handlerThread?.quitSafely()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (isStartIntent(intent)) { // start service
            // startForeground is called before the projection is requested, and it runs even when
            // the start then fails.
            LiveNotificationHelper.showNotification(this).apply {
                startForeground(first!!, second)
            }
            val resultCode = intent.getIntExtra(RESULT_CODE_KEY, 0)
            val data = intent.getParcelableExtra<Intent>(DATA_KEY)
            val hasProjection = data?.run { startProjection(resultCode, this) } ?: false
            if (!hasProjection) {
                Logger.verboseTagged(TAG, "startProjection fail")
                stopProjection()
                stopSelf()
            }
        } else if (isStopIntent(intent)) { // stop service
            stopProjection()
            stopSelf()
        } else {
            // 启动で発生した場合、意味ないなインテント
            stopSelf()
        }
        // START_NOT_STICKY: the system will not restart the service on its own, because the
        // projection data cannot be recreated.
        return Service.START_NOT_STICKY
    }
}
