/*
 * Manages the filters available while recording. It keeps filter metadata in a cache list that is
 * saved as JSON in an MMKV store, and builds from it the list of RecordFilterBean items that
 * callers use. fetchFilterList asks the server on an IO thread and handles the result on the main
 * thread: FilterListConsumer rebuilds and saves the cache, and FilterErrorConsumer restores the
 * saved copy. Downloadable filters arrive as zip archives, are unpacked into a folder per id, and
 * are tracked in downloadTasks so that each id has at most one download at a time. Built-in ids
 * come from an array resource and need no files.
 */
package com.lorrenia.baserecord

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.mmkv.MMKV
import com.lorrenia.baserecord.bean.RecordFilterCacheBean
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ZipUtils
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.quasato.general.beauty.getEffectIconRes
import com.lorrenia.quasato.general.beauty.getEffectName
import com.lorrenia.quasato.general.beauty.hasEffect
import com.lorrenia.quasato.general.beauty.isEffectEnabled
import com.lorrenia.quasato.general.bean.VideoFiltersResp
import com.lorrenia.quasato.general.network.ApiManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.video.model.RecordFilterBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.zip.ZipException

object RecordFilterManager {


    //region vars

    private val downloadTasks = hashMapOf<Int, BaseDownloadTask>()

    /**
     * Filter metadata from the server response or the built-in ids. The consumers clear and refill
     * it, and buildFilterList reads it.
     */
    private val filterCacheList = arrayListOf<RecordFilterCacheBean>()

    /**
     * Derived from filterCacheList by buildFilterList. Callers receive this same instance, so
     * later rebuilds change what they hold.
     */
    private val filterList = arrayListOf<RecordFilterBean>()

    //endregion

    //region props

    private val filterDir: File by lazy(FilterDirProvider)

    /**
     * Read from the array resource on first access and kept for the life of the process.
     */
    private val buildInFilterIds: IntArray by lazy(BuildInFilterIdsProvider)

    private val store: MMKV by lazy(FilterStoreProvider)

    /**
     * Stays 30013 until a server response sets it, and goes back to 30013 when a response carries
     * no default id.
     */
    var defaultFilterId = 30013
        private set

    /**
     * Returns the backing list itself rather than a copy, so edits made through it change the
     * manager's state.
     */
    val cacheList: MutableList<RecordFilterCacheBean>
        get() = filterCacheList

    //endregion

    // region public functions

    /**
     * 删除 Filter 文件
     *
     * @param filterId Int
     */
    fun deleteFilterFile(filterId: Int) {
        // Any exception from the recursive delete is swallowed, so callers cannot tell whether the
        // folder was removed.
        try {
            FileUtils.deleteRecursively(getFilterFile(filterId))
        } catch (ignored: Exception) {
        }
    }

    /**
     * If a download for this id is already running, the call returns at once and the new callback
     * gets no events. The listener removes the entry when the download completes or fails, which
     * allows the next call to start again.
     */
    fun downloadFilter(filterId: Int, url: String, callback: FilterDownloadCallback?) {
        if (downloadTasks.containsKey(filterId)) {
            return
        }
        // The archive goes under the cache directory. Passing true to setPath marks the path as a
        // directory, so the downloader chooses the file name.
        val cacheFile = File(FileUtils.getCacheDir(App.INSTANCE), "record_filters")
        val task = FileDownloader.getImpl()
                .create(url)
                .setPath(cacheFile.absolutePath, true)
                .setAutoRetryTimes(2)
                .setForceReDownload(true)
                .setListener(FilterDownloadListener(callback, filterId))
        // The task is registered before start so that the listener's remove calls always find an
        // entry.
        downloadTasks[filterId] = task
        task.start()
    }

    /**
     * Searches filterList by filterType. It returns null while the list is still unbuilt or when
     * the default id is not in it.
     */
    fun findDefaultFilter(): RecordFilterBean? {
        var filter: RecordFilterBean? = null
        for (recordFilterBean in filterList) {
            if (recordFilterBean.filterType == defaultFilterId) {
                filter = recordFilterBean
                break
            }
        }
        return filter
    }

    /**
     * Each filter is unpacked into a folder named after its id under filterDir, for example id
     * 30020 becomes record_filters/30020.
     */
    fun getFilterFile(filterId: Int): File = File(filterDir, filterId.toString())

    fun getFilterPath(filterId: Int): String = getFilterFile(filterId).absolutePath

    /**
     * Order of choice: the filter saved in the record params, then the default filter, then a
     * fixed 30001 at level 0.7. A saved filter that is neither built in nor found on disk is
     * replaced by 30001 directly, and the default filter is not tried.
     */
    fun getSelectedFilter(): RecordFilterBean {
        val paramsStore = RecordParamsStore.getInstance()
        var filter = paramsStore.recordVideoFilter
        if (filter == null) {
            filter = findDefaultFilter()
            if (filter == null) {
                filter = RecordFilterBean(
                    30001,
                    getEffectName(30001),
                    getEffectIconRes(30001),
                    isEffectEnabled(30001),
                    hasEffect(30001),
                    0.7f,
                    null
                )
            }
        } else if (!isBuildInFilter(filter.filterType) && !isFilterDownloaded(filter.filterType)) {
            filter = RecordFilterBean(
                30001,
                getEffectName(30001),
                getEffectIconRes(30001),
                isEffectEnabled(30001),
                hasEffect(30001),
                0.7f,
                null
            )
        }
        return filter
    }

    fun getStoreString(key: String, defValue: String): String? {
        return store.getString(key, defValue)
    }

    fun putStoreString(key: String, value: String) {
        store.putString(key, value)
    }

    /**
     * The list is rebuilt only when it is empty or forceRebuild is set; otherwise the existing
     * list is returned as it is. Every entry starts at level 0.7. A remote entry points at its
     * local folder once that folder exists, and at cacheBean.resource until then.
     */
    fun buildFilterList(forceRebuild: Boolean = false): ArrayList<RecordFilterBean> {
        if (filterList.isEmpty() || forceRebuild) {
            filterList.clear()
            if (filterCacheList.isEmpty()) {
                filterList.addAll(buildInFilterIds.map {
                    RecordFilterBean(
                        it,
                        getEffectName(it),
                        getEffectIconRes(it),
                        isEffectEnabled(it),
                        hasEffect(it),
                        0.7f
                    )
                })
            } else filterCacheList.forEach { cacheBean: RecordFilterCacheBean ->
                filterList.add(
                    if (cacheBean.isLocalFilter)
                        RecordFilterBean(
                            cacheBean.id,
                            cacheBean.name,
                            cacheBean.iconLocalResId,
                            isEffectEnabled(cacheBean.id),
                            hasEffect(cacheBean.id),
                            0.7f)
                    else RecordFilterBean(
                        cacheBean.id, cacheBean.name, cacheBean.icon,
                        cacheBean.isVipOnly,
                        cacheBean.isSupportAdjustLevel,
                        0.7f,
                        if (isFilterDownloaded(cacheBean.id)) getFilterPath(cacheBean.id) else cacheBean.resource
                    )
                )
            }
        }
        return filterList
    }

    /**
     * True for built-in ids without any file, and for other ids only when their folder exists.
     */
    fun isFilterAvailable(filterId: Int): Boolean = isBuildInFilter(filterId) || isFilterDownloaded(filterId)

    /**
     * 是本地滤镜
     * @return Boolean
     */
    fun isBuildInFilter(filterId: Int): Boolean = buildInFilterIds.contains(filterId)

    /**
     * Checks only that the id's folder exists, not what it contains.
     */
    fun isFilterDownloaded(filterId: Int): Boolean = getFilterFile(filterId).exists()

    /**
     * Before filterList is built, only built-in ids count.
     */
    fun containsFilter(filterId: Int): Boolean = if (filterList.isNotEmpty()) filterList.any { it.filterType == filterId } else buildInFilterIds.contains(filterId)



    /**
     * The response is handled on the main thread by the two consumers; NoOpObserver only ends the
     * chain.
     */
    fun fetchFilterList() {
        ApiManager.apiService.getVideoFilters("style")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(FilterListConsumer)
            .doOnError(FilterErrorConsumer)
            .subscribe(NoOpObserver())
    }

    //endregion

    // region private functions

    @Suppress("UNCHECKED_CAST")
    private fun readCacheList(): List<RecordFilterCacheBean>? {
        // Reads the JSON saved by writeCacheList. Malformed JSON gives null; any other exception
        // propagates to the caller.
        return try {
            Gsons.get().fromJson<List<RecordFilterCacheBean>>(getStoreString("key_filter_style_data", ""), object : TypeToken<List<RecordFilterCacheBean>>() {}.type)
                    as List<RecordFilterCacheBean>?
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * A null list is stored as an empty string. Serialization or store failures are ignored, so
     * the saved copy may keep its older contents.
     */
    private fun writeCacheList(list: List<RecordFilterCacheBean>?) {
        try {
            if (list == null) {
                putStoreString("key_filter_style_data", "")
            } else {
                val json = Gsons.get().toJson(list)
                putStoreString("key_filter_style_data", json)
            }
        } catch (ignored: Exception) {
        }
    }

    //endregion

    //region inner classes

    private class FilterDownloadListener(private val callback: FilterDownloadCallback?, private val filterId: Int) : FileDownloadSampleListener() {

        /**
         * Unpacks into the id's folder. On success the zip is deleted and the callback receives
         * the unpacked path. On failure the folder is deleted so that isFilterDownloaded stays
         * false, and the zip is kept.
         */
        override fun completed(task: BaseDownloadTask) {
            val zipFile = File(task.targetFilePath)
            val rootDir = getFilterFile(filterId)
            val result = ZipUtils.unzipAndGetPath(zipFile, rootDir.absolutePath, true)
            if (result.first == true && result.second != null) {
                zipFile.delete()
                callback?.onSuccess(filterId, result.second!!)
            } else {
                deleteFilterFile(filterId)
                callback?.onFailure(filterId, ZipException("Unzip pkg file failed!!!"))
            }
            downloadTasks.remove(filterId)
        }

        /**
         * Removing the task lets a later downloadFilter call retry the same id.
         */
        override fun error(task: BaseDownloadTask, e: Throwable) {
            callback?.onFailure(filterId, e)
            downloadTasks.remove(filterId)
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            // Reports a fraction, for example 512 of 2048 bytes gives 0.25. Because this is float
            // division, a totalBytes of 0 produces Infinity or NaN rather than throwing.
            callback?.onProgress(filterId, 1.0f * soFarBytes / totalBytes)
        }

        override fun started(task: BaseDownloadTask?) {
            callback?.onStarted(filterId)
        }
    }

    //endregion

    //region functions as props

    private object FilterStoreProvider : () -> MMKV {

        /**
         * Used as the lazy initializer of store, so the store opens on first access.
         */
        override fun invoke(): MMKV = openStore()

        private fun openStore(): MMKV = MMKVHelper.openWithMigration("quasato_filter_data")
    }

    private object FilterDirProvider : () -> File {

        /**
         * Used as the lazy initializer of filterDir. Only the File object is created; no directory
         * is made here.
         */
        override fun invoke(): File = createFilterDir()

        private fun createFilterDir(): File = File(FileUtils.getInternalFilesDir(App.INSTANCE), "record_filters")
    }

    private object BuildInFilterIdsProvider : () -> IntArray {

        override fun invoke(): IntArray = loadBuildInFilterIds()

        private fun loadBuildInFilterIds(): IntArray = ResourceUtils.getIntArray(R.array.record_filter_build_in)
    }

    //endregion

    //region inner interfaces/classes

    @Suppress("unused")
    interface FilterDownloadCallback {

        /**
         * Empty defaults, so implementers only have to provide onSuccess and onFailure.
         */
        fun onStarted(filterId: Int) {
        }

        fun onProgress(filterId: Int, progress: Float) {
        }

        fun onSuccess(filterId: Int, filterPath: String)

        fun onFailure(filterId: Int, error: Throwable)
    }


    //endregion

    //region RxJava consumers

    private object FilterListConsumer : Consumer<VideoFiltersResp> {
        override fun accept(resp: VideoFiltersResp) {
            defaultFilterId = resp.filterList?.defaultId ?: 30013
            // The previous cache is read before cacheList is cleared, so crc32 values can be
            // compared with the new ones.
            val oldCacheList = readCacheList()
            cacheList.clear()
            // A missing or empty server list falls back to the built-in ids as local entries.
            if (resp.filterList?.filters.isNullOrEmpty()) {
                cacheList.addAll(buildInFilterIds.map {
                    RecordFilterCacheBean().apply {
                        id = it
                        iconLocalResId = getEffectIconRes(id)
                        name = getEffectName(id)
                        isLocalFilter = true
                    }
                })
            } else {
                resp.filterList?.filters
                    ?.map { model ->
                        RecordFilterCacheBean().apply {
                            id = model.id
                            // Server entries whose id is built in keep their local name and icon;
                            // only crc32 comes from the server.
                            isLocalFilter = isBuildInFilter(model.id)
                            if (!isLocalFilter) {
                                name = model.name
                                icon = model.icon
                                isVipOnly = model.isVipOnly
                                isSupportAdjustLevel = model.isSupportAdjustLevel
                                resource = model.resource
                                crc32 = model.crc32
                                downloadStatue = 0
                            } else {
                                name = getEffectName(model.id)
                                iconLocalResId = getEffectIconRes(model.id)
                                crc32 = model.crc32
                            }
                            // Only remote entries that were in the old cache are compared. A null
                            // crc32 counts as 0, so old 100 against new 200 deletes the folder,
                            // while null against 0 does not. After deletion the rebuilt list
                            // points back at the remote resource.
                            val oldCacheBean = oldCacheList?.find { it.id == model.id }
                            if (oldCacheBean != null && !isLocalFilter) {
                                if ((oldCacheBean.crc32 ?: 0L) != (model.crc32 ?: 0L)) {
                                    deleteFilterFile(id)
                                }
                            }
                        }
                    }
                    ?.let { cacheList.addAll(it) }
            }
            // The new cache is saved first, then a forced rebuild brings filterList into line with
            // it.
            writeCacheList(cacheList)
            buildFilterList(true)
        }
    }

    private object FilterErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // If the saved cache cannot be read, both lists keep their current contents.
            readCacheList()?.let {
                cacheList.clear()
                cacheList.addAll(it)
                buildFilterList(true)
            }
        }
    }

    //endregion
}
