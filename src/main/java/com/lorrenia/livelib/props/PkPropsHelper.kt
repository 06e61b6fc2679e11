/*
 * A singleton that tracks one props download at a time and passes each download callback on to
 * every registered listener. downloadProp registers the listener, then starts a download through
 * PropsDownloader with this object as its listener, unless that same id is already in progress.
 * Error, timeout and success clear the tracked id before forwarding; progress is only forwarded.
 * reset drops all listeners and cancels the download in progress; getCachedProp saves a sticker's
 * prop to the database and reads it back.
 */
package com.lorrenia.livelib.props

import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.bean.LivePkAnchorSticker
import com.lorrenia.quasato.general.db.props.PropsDao
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.props.model.Props

object PkPropsHelper : DownloadManager.DownloadListener {

    /**
     * Listeners are not removed when a download finishes; they keep getting callbacks for later
     * downloads until removeListener or reset is called.
     */
    private val listeners: ArrayList<DownloadManager.DownloadListener> by lazy { ArrayList() }

    /**
     * 0 means no download is in progress.
     */
    private var downloadingPropId = 0L

    fun reset() {
        listeners.clear()
        if (0L != downloadingPropId) {
            PropsDownloader.cancelDownload(downloadingPropId, this)
            downloadingPropId = 0L
        }
    }

    /**
     * 下载PK道具
     */
    fun downloadProp(propId: Long, listener: DownloadManager.DownloadListener?) {
        Logger.d("LivePkPropsHelper", "downloadProp id:$propId")
        listener?.let { l ->
            if (listeners.find { it === l } == null) {
                listeners.add(l)
            }
        }

        // If id 5 is already downloading, a second call for 5 only adds the listener and sends no
        // new request.
        if (downloadingPropId == propId) {
            return
        }

        // Asking for a different id replaces the tracked id; callbacks still reach every listener,
        // each with its own propsId.
        downloadingPropId = propId
        /**
         * 添加道具下载任务
         */
        PropsDownloader.requestDownload(propId, this)
    }

    fun removeListener(listener: DownloadManager.DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * 获取数据库中的道具信息
     */
    fun getCachedProp(sticker: LivePkAnchorSticker): PropsDbModel? {
        // Saves the sticker's prop before the lookup, so the returned row reflects the sticker's
        // fields; it returns null if the lookup finds nothing.
        val props = Props(sticker.propsId, sticker.name, sticker.iconUrl, sticker.pkgUrl)
        // 存入数据库
        PropsDao.saveProps(props)
        val propsDbInfo = PropsDao.getProps(props.propsId)
        if (propsDbInfo != null) {
            return propsDbInfo
        }
        return null
    }

    override fun onDownloadError(propsId: Long, errorMsg: String?) {
        Logger.d("LivePkPropsHelper", "onDownloadError id:$propsId errorMsg:$errorMsg")
        // The id is cleared before forwarding, so a listener can request the same prop again from
        // inside this callback without downloadProp returning early.
        downloadingPropId = 0L
        for (l in listeners) {
            l.onDownloadError(propsId, errorMsg)
        }
    }

    override fun onDownloadProgress(propsId: Long, progress: Float) {
        Logger.d("LivePkPropsHelper", "onDownloadProgress id:$propsId progress:$progress")
        // Progress leaves downloadingPropId unchanged, so a repeated request for the same id is
        // still skipped.
        for (l in listeners) {
            l.onDownloadProgress(propsId, progress)
        }
    }

    override fun onDownloadSuccess(propsId: Long, filePath: String?) {
        Logger.d("LivePkPropsHelper", "onDownloadSuccess id:$propsId filePath:$filePath")
        downloadingPropId = 0L
        for (l in listeners) {
            l.onDownloadSuccess(propsId, filePath)
        }
    }

    override fun onDownloadTimeout(propsId: Long) {
        Logger.d("LivePkPropsHelper", "onDownloadTimeout id:$propsId")
        downloadingPropId = 0L
        for (l in listeners) {
            l.onDownloadTimeout(propsId)
        }
    }
}
