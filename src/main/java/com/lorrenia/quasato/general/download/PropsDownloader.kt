/*
 * Fetches props lists by category from the API, keeps only those the video engine's slim level
 * supports, writes them into PropsDao and returns the stored models. Downloads run through
 * requestDownload, which adds the caller's listener to one shared list and reads the props row
 * from the DB. If the package is missing it starts a DownloadManager task with its own listener,
 * which scales progress, unzips the package beside the zip and records the folder in the DB. Every
 * event then fans out to all registered listeners.
 */
package com.lorrenia.quasato.general.download

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.ZipUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.db.props.PropsDao
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.network.ApiManager
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.general.props.model.PropsList
import com.lorrenia.stvideosdk.core.STVideoSDKEngine
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File

object PropsDownloader {
    /**
     * Listeners are not keyed by props id, so each one receives events for every task and must
     * filter by id itself. requestDownload adds them and the cancel methods remove them.
     */
    private val listeners: ArrayList<DownloadManager.DownloadListener> = arrayListOf()

    @JvmStatic
    fun getPropsList(type: Int, useCache: Boolean = true): Observable<List<PropsDbModel>> {
        // 1 is video, 2 recording, 3 live and 4 group, each with its own cache key so cached lists
        // stay apart. Any other value fetches the video list without cache, even when useCache is
        // true.
        val result = when (type) {
            1 -> {
                var observable = ApiManager.apiService.getProps(1L, "video")
                if (useCache) {
                    // The cache transformer is composed before the extractor map, so it handles
                    // the raw PropsList; the anonymous TypeToken subclass carries that type for
                    // Gson-style deserialization.
                    observable =
                        observable.compose(CacheTransformers.cacheFirst("api_cache_key_props", object : TypeToken<PropsList>() {}.type))
                }
                observable.map(PropsVideoExtractor)
            }
            2 -> {
                var observable =
                    ApiManager.apiService.getProps(1L, "recording")
                if (useCache) {
                    observable = observable.compose(
                        CacheTransformers.cacheFirst(
                            "api_cache_key_props_record",
                            object : TypeToken<PropsList>() {}.type
                        )
                    )
                }
                observable.map(PropsRecordingExtractor)
            }
            3 -> {
                var observable =
                    ApiManager.apiService.getProps(1L, "live")
                if (useCache) {
                    observable = observable.compose(
                        CacheTransformers.cacheFirst(
                            "api_cache_key_props_live",
                            object : TypeToken<PropsList>() {}.type
                        )
                    )
                }
                observable.map(PropsLiveExtractor)
            }
            4 -> {
                var observable =
                    ApiManager.apiService.getProps(1L, "group")
                if (useCache) {
                    observable = observable.compose(
                        CacheTransformers.cacheFirst(
                            "api_cache_key_props_group",
                            object : TypeToken<PropsList>() {}.type
                        )
                    )
                }
                observable.map(PropsGroupExtractor)
            }
            else -> ApiManager.apiService.getProps(1L, "video")
                .map(PropsDefaultExtractor)
        }
        // Every branch ends here, so each emitted list is version-filtered and written to the DB
        // as a side effect of mapping.
        return result.map(VersionFilterMapper)
    }

    @JvmStatic
    fun isVersionSupported(version: String?): Boolean {
        // A null or unparsable version counts as 1. For example, "2.5" with slimLevel 2 is
        // rejected, while null with slimLevel 2 is accepted.
        val currentVersion = version?.toFloatOrNull() ?: 1F
        return currentVersion <= STVideoSDKEngine.getInstance().slimLevel
    }

    private fun dispatchProgress(id: Long, progress: Float) {
        // Each dispatch helper calls every registered listener in registration order.
        listeners.forEach { it.onDownloadProgress(id, progress) }
    }

    private fun dispatchSuccess(id: Long, path: String?) {
        listeners.forEach { it.onDownloadSuccess(id, path) }
    }

    private fun dispatchError(id: Long, errorMsg: String) {
        listeners.forEach { it.onDownloadError(id, errorMsg) }
    }

    private fun dispatchTimeout(id: Long) {
        listeners.forEach { it.onDownloadTimeout(id) }
    }

    /**
     *  暂停指定id的道具下载
     *
     * @param listener 如果不传listener，则注册在该道具id上的所有下载回调会被响应
     */
    fun cancelDownload(propsId: Long, listener: DownloadManager.DownloadListener? = null) {
        // Without a listener nothing is unregistered, so remaining listeners still get any later
        // events for other tasks.
        listener?.let {
            listeners.remove(it)
        }
        DownloadManager.pauseDownload(propsId)
    }

    /**
     * 暂停所有道具下载
     */
    fun cancelAllDownloads(listener: DownloadManager.DownloadListener?) {
        listener?.let {
            listeners.remove(it)
        }
        // Every task is paused, but at most the one given listener is removed.
        DownloadManager.pauseAll()
    }

    /**
     * 指定id的道具素材是否已经下载
     */
    fun isPropsDownloaded(propsId: Long): Boolean {
        // A props with no DB row counts as not downloaded.
        return PropsDao.getProps(propsId)?.let {
            isDownloaded(it)
        } ?: false
    }

    /**
     * 该道具的素材是否已经下载
     */
    fun isDownloaded(propsDBModel: PropsDbModel): Boolean {
        // Both checks must pass, so a deleted unzip folder makes the props count as not downloaded
        // and triggers a fresh download.
        return propsDBModel.pkgLocalUrl?.fileExists() == true && propsDBModel.isPkgDownloaded == true
    }

    /**
     * 首先会存储入db，然后根据道具状态进行道具资源下载逻辑
     * @param listener 下载回调
     */
    fun downloadProps(props: Props, listener: DownloadManager.DownloadListener?) {
        PropsDao.apply {
            // Saving first ensures the row exists; requestDownload reads it again by id.
            saveProps(props)
            getProps(props.propsId)?.let {
                requestDownload(it.propsId, listener)
            }
        }
    }

    /**
     * 从db中查询出道具信息
     */
    fun loadPropsModel(propsId: Long): Observable<PropsDbModel> =
        PropsDao.observeProps(propsId)

    /**
     * Null or empty paths count as missing, which avoids building a File from them.
     */
    private fun String?.fileExists() = !isNullOrEmpty() && File(this).exists()

    /**
     * Input order is preserved, and props whose row cannot be read back are dropped. Returned
     * models come from the DB, so they carry local fields such as pkgLocalUrl.
     */
    private object VersionFilterMapper : Function<List<Props>, List<PropsDbModel>> {
        override fun apply(propsList: List<Props>): List<PropsDbModel> {
            val propsDbModelList = mutableListOf<PropsDbModel>()
            propsList.filter {
                isVersionSupported(it.version)
            }.forEach {
                PropsDao.apply {
                    saveProps(it)
                    getProps(it.propsId)?.let { model ->
                        propsDbModelList.add(model)
                    }
                }
            }

            return propsDbModelList
        }
    }

    /**
     * All extractors share one body: a null propsList becomes an empty list, so the version filter
     * never sees null.
     */
    private object PropsDefaultExtractor : Function<PropsList, List<Props>> {
        override fun apply(data: PropsList): List<Props> {
            return data.propsList.orEmpty()
        }
    }

    /**
     * Used only for type 1 on the cached or uncached video request.
     */
    private object PropsVideoExtractor : Function<PropsList, List<Props>> {
        override fun apply(data: PropsList): List<Props> {
            return data.propsList.orEmpty()
        }
    }

    private object PropsLiveExtractor : Function<PropsList, List<Props>> {
        override fun apply(data: PropsList): List<Props> {
            return data.propsList.orEmpty()
        }
    }

    private object PropsRecordingExtractor : Function<PropsList, List<Props>> {
        override fun apply(data: PropsList): List<Props> {
            return data.propsList.orEmpty()
        }
    }

    private object PropsGroupExtractor : Function<PropsList, List<Props>> {
        override fun apply(data: PropsList): List<Props> {
            return data.propsList.orEmpty()
        }
    }

    /**
     * The given listener goes straight to DownloadManager, so it gets raw, unscaled events.
     */
    fun startDownload(propsDBModel: PropsDbModel, listener: DownloadManager.DownloadListener?) {
        DownloadManager.startDownload(propsDBModel.propsId, propsDBModel.pkgUrl, listener)
    }

    fun requestDownload(id: Long, listener: DownloadManager.DownloadListener?) {
        listener?.let {
            // The identity check stops the same instance being added twice, which would deliver
            // each event to it twice.
            if (listeners.none { registered -> registered === it }) {
                listeners.add(it)
            }
        }
        // When the id has no DB row, the elvis branch sends an error to all listeners.
        PropsDao.getProps(id)?.let { propsDbModel ->
            if (!isDownloaded(propsDbModel)) {
                // A private wrapper listener is used so that unzip and DB update happen before
                // listeners hear of success.
                startDownload(propsDbModel, object : DownloadManager.DownloadListener {
                    // 下载占总进度的90%，解压完成后为100%
                    override fun onDownloadProgress(taskId: Long, progress: Float) {
                        // For example, a 50% download reports 0.45; the last 10% is reached only
                        // after a successful unzip.
                        dispatchProgress(taskId, 0.9F * progress)
                    }

                    override fun onDownloadSuccess(taskId: Long, filePath: String?) {
                        if (!filePath.fileExists()) {
                            dispatchError(taskId, "Can not find download zip file!!!")
                            return
                        }

                        // fileExists returned true, so filePath is non-null here.
                        val zipFile = File(filePath!!)
                        // 解压后的文件夹路径
                        val decompressPath = zipFile.parentFile.absolutePath
                        // For example, /a/b/pkg.zip unzips into /a/b/pkg/, with the trailing
                        // separator added.
                        val unzipResultDir = File(decompressPath, zipFile.nameWithoutExtension).absolutePath + File.separator
                        val unzipResult = ZipUtils.unzip(zipFile, unzipResultDir)

                        // Comparing with true treats a null flag as failure.
                        if (unzipResult.first != true) {
                            dispatchError(taskId, "Unzip pkg file failed!!!")
                            return
                        }

                        if (unzipResult.second.isNullOrEmpty()) {
                            dispatchError(taskId, "Unzip pkg file failed::unzipResultDir is null!!!")
                            return
                        }

                        // Full progress is sent before the DB update and the success callback.
                        dispatchProgress(taskId, 1F)

                        // The stored local url is the unzip folder, which isDownloaded later
                        // checks for existence.
                        unzipResult.second?.let { unzipResultDir ->
                            PropsDao.updatePkgLocalUrl(id, unzipResultDir)
                        }
                        // Listeners receive the unzip folder path, not the zip path.
                        dispatchSuccess(taskId, unzipResult.second)
                    }

                    override fun onDownloadError(taskId: Long, errorMsg: String?) {
                        // A null message is replaced, so listeners always get text.
                        dispatchError(taskId, errorMsg ?: "Unknown Error!!!")
                    }

                    override fun onDownloadTimeout(taskId: Long) {
                        dispatchTimeout(taskId)
                    }
                })
            } else {
                // An already downloaded props reports success at once with its stored folder and
                // no progress events.
                dispatchSuccess(id, propsDbModel.pkgLocalUrl)
            }
        } ?: dispatchError(id, "Can not find this props from db!!!")
    }
}
