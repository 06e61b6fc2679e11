/*
 * Fetches a song's server metadata, downloads its files through the recorder-layer downloader,
 * then validates and post-processes them on a worker thread before passing the enriched response
 * to the listener. A call to download() resets the cancel flag and requests getUserSongs; its
 * onData stores the response and starts the lazily built downloader, whose success callback spawns
 * a thread running checkDataRunnable. That runnable fills in decoded and resampled paths and
 * reports success unless cancel() was called meanwhile. Failures reach the listener as negative
 * codes, and most are also sent to AppRouter. Set the listener before download(), because
 * callbacks read it when they fire.
 */
package com.lorrenia.quasato.online.download

import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.db2.LatencyManager
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.utils.AudioBufferConfig
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

/** 下载背景音乐文件 */
class SongDownloader {
    private var songResponse: GetUserSongResponse? = null
    private var listener: DownloadListener? = null
    @Volatile
    private var cancelled = false
    private val TAG = "RoomSongDownloadManager"
    private val ERROR_DOWNLOAD = -2
    private val ERROR_DATA_INVALID = -4
    private val ERROR_TIMEOUT = -5
    private val disposables = CompositeDisposable()
    private var mediaBean: SMMediaBean? = null
    /**
     * The inner downloader is built once, on the first downloader() call, and reused by every
     * later download() and cancel().
     */
    private val lazyDownloader = lazy { createDownloader() }

    interface DownloadListener {
        fun onSuccess(response: GetUserSongResponse)
        fun onError(code: Int, message: String)
        fun onProgress(progress: Int)
    }

    /**
     * 创建下载管理器
     */
    private fun createDownloader(): com.lorrenia.quasato.general.recorder.SongDownloader {
        return com.lorrenia.quasato.general.recorder.SongDownloader(App.INSTANCE, object : com.lorrenia.quasato.general.recorder.SongDownloader.SongDownloadListener {
            override fun onDownloadStart() {
                Logger.verboseTagged(TAG, "onDownloadStart")
            }

            override fun onDownloadProgress(downloaded: Long, total: Long) {
                // Progress is truncated, not rounded: 1023 of 2048 bytes gives 49.95, which
                // becomes 49.
                val percent: Int = (100.0f * downloaded / total).toInt()
                Logger.verboseTagged(TAG, "percent = " + percent)
                listener?.onProgress(percent)
            }

            override fun onDownloadSuccess() {
                Logger.verboseTagged(TAG, "onDownloadSuccess")
                // Validation runs on a new thread, so onSuccess and onError from checkDataRunnable
                // arrive off the downloader's callback thread.
                val thread = Thread(checkDataRunnable)
                thread.start()
            }

            override fun onDownloadError(errorCode: String) {
                Logger.verboseTagged(TAG, "onDownloadError")
                listener?.onError(ERROR_DOWNLOAD, String.format("%s", errorCode))
                // Download errors and timeouts share one report code and differ only by message.
                reportError("104003002", errorCode)
            }

            override fun onDownloadCancel() {

            }

            override fun onDownloadTimeout() {
                listener?.onError(ERROR_TIMEOUT, "download timeout")
                reportError("104003002", "onDownloadTimeout")
            }

        })
    }

    private fun reportError(code: String, message: String) {
        try {
            val extraAttr = HashMap<String, String>()
            // An empty string is sent when no user id is stored.
            extraAttr["user_id"] = UserPrefs.getCurrentUserId() ?: ""
            extraAttr["message"] = message
            AppRouter.reportErrorWithExtras(code, message, extraAttr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private val checkDataRunnable = Runnable {
        // Reached if the downloader succeeds without onData having stored a response; the listener
        // gets an empty message.
        if (songResponse == null) {
            listener?.onError(ERROR_DATA_INVALID, "")
        } else {
            val dataHelper = SongDataHelper()
            val errorCode = dataHelper.checkDataValidity(songResponse!!)
            // Zero means valid; any other code goes only to the error report, while the listener
            // still gets an empty message.
            if (errorCode == 0) {
                Logger.warningTagged(TAG, "$TAG checkDataValidityRunnable setAudioBitRate:${songResponse!!.recommend_bit_rate}")
                AudioBufferConfig.setBufferSize(songResponse!!.recommend_bit_rate)
                val processResponse = dataHelper.processResponse
                songResponse!!.decodedInstrumentalPath = processResponse.decodedInstrumentalPath
                songResponse!!.resampledInstrumentalPath = processResponse.dstResampledInstrumentalPath

                songResponse!!.decodedVocalPath = processResponse.decodedGuidePath
                songResponse!!.resampledVocalPath = processResponse.dstResampledGuidePath
                // Cancellation suppresses only success; errors are still delivered after cancel().
                if (!cancelled) {
                    listener?.onSuccess(songResponse!!)
                }
            } else {
                listener?.onError(ERROR_DATA_INVALID, "")
                reportError("104003003", errorCode.toString())
            }
        }
    }

    fun download(songBean: SongBean) {
        // Reset so an earlier cancel() does not suppress this download's success.
        cancelled = false
        mediaBean = SMMediaBean()
        mediaBean!!.setMediaType("audio")
        mediaBean!!.song = songBean
        LatencyManager.getInstance().refresh()
        val apiSub = object : ApiSubscriber<GetUserSongResponse>() {
            override fun onServerError(code: Int, message: String) {
                listener?.onError(ERROR_DOWNLOAD, "$code:$message")
                reportError("104003001", "$code:$message:${songBean.id}")
            }

            override fun onNetworkError(e: Throwable) {
                // Unlike server errors, network errors are not reported to AppRouter.
                listener?.onError(ERROR_DOWNLOAD, e.message ?: "")
            }

            override fun onFinished() {

            }

            override fun onData(data: GetUserSongResponse) {
                songResponse = data
                // Copies the requested song id onto the response so the listener receives it with
                // the paths.
                songResponse!!.songId = mediaBean!!.songId
                //开始下载
                downloader().startDownload(data)
            }
        }
        OnlineApi.getUserSongs(mediaBean!!.songId, 3, mediaBean!!.media_type, "", 1).subscribe(apiSub)
        // Kept in the container so cancel() can drop the request if it is still pending.
        disposables.add(apiSub.disposable)
    }

    fun setListener(listener: DownloadListener?) {
        this.listener = listener
    }

    fun cancel() {
        cancelled = true
        downloader().stopDownload()
        // clear() rather than dispose() leaves the container usable for the next download() call.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    private fun downloader() = lazyDownloader.value
}
