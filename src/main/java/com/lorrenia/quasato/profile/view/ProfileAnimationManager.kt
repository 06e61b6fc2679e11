/*
 * Keeps a list of profile animation entries, restored from user preferences when the object is
 * first used or fetched from the API, and downloads each entry's file to its local folder path.
 * fetchFromServer fetches the list, BeansSaver stores it in memory and in preferences, then
 * BeansCallback queues a download for every entry. findLocalPath looks up an entry by id and
 * returns its folder only if it already exists on disk, otherwise it starts a single download. The
 * downloading flag, shared with the listener built in init, blocks a second full queue until the
 * first reports its tasks are over.
 */
package com.lorrenia.quasato.profile.view

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.download.DownloadManager
import com.lorrenia.live.download.DownloadQueue
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.bean.ProfileAnimationBeans
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.io.File

/**
 * Pick the animation for profile page
 * <p>
 * Download all animation files
 */
object ProfileAnimationManager {
    private val apiComponent: QuasatoApiClient
    private val completeListener: DownloadListener

    /**
     * Holds the most recently created queue; downloadOne overwrites it, so cancel and pause only
     * reach the latest queue.
     */
    private var downloadHandle: DownloadQueue? = null
    /**
     * Set only when a full queue starts and cleared by completeListener.
     */
    private var downloading = false

    /**
     * Stays null until restored or fetched, and findLocalPath returns null while it is null.
     */
    private var animationBeans: ProfileAnimationBeans? = null
    /**
     * The fetched list is saved by BeansSaver before BeansCallback starts the downloads.
     */
    fun fetchFromServer() {
        fetchBeans().subscribe(BeansCallback())
    }

    // restore cached beans, or fetch them from server
    private fun restoreBeans() {
        val beansStr = UserPrefs.profileAnimInfoData
        // A blank stored string means nothing is cached; the fetch in the else branch saves the
        // list but starts no downloads.
        if (!beansStr.isBlank()) {
            animationBeans = JsonUtils.fromJson(beansStr, ProfileAnimationBeans::class.java)
        } else {
            // fetch from server
            fetchBeans().subscribeQuietly()
        }
    }

    private fun fetchBeans(): Observable<ProfileAnimationBeans> {
        return apiComponent.apiService.profileVipAnim
            .compose(CacheTransformers.defaultTransformer())
            .doOnNext(BeansSaver)
    }

    /**
     * Only onData acts; errors and completion are ignored.
     */
    class BeansCallback : ApiSubscriber<ProfileAnimationBeans>() {
        override fun onFinished() {
        }

        override fun onData(t: ProfileAnimationBeans) {
            downloadAnimations(t)
        }

        override fun onServerError(code: Int, message: String) {

        }

        override fun onNetworkError(e: Throwable) {

        }
    }

    // 通过SpringEid来查询是否有资源
    fun findLocalPath(springId: Int?): String? {
        if (springId != null) {
            animationBeans?.let { beans ->
                beans.list?.forEach {
                    // The first entry with a matching id decides the result. If its folder is
                    // missing, the caller gets null now and can get the path on a later call once
                    // the download has finished.
                    if (it.id == springId) {
                        val localFolderPath = it.localFolderPath
                        if (File(localFolderPath).exists()) {
                            return localFolderPath
                        }
                        // or trigger download
                        downloadOne(it)
                        return null
                    }
                }
            }
        }

        return null
    }


    /**
     * Does not check or set downloading, so it can run alongside a full queue.
     */
    private fun downloadOne(bean: ProfileAnimationBeans.ProfileAnimBean) {
        val queue = ArrayList<BaseDownloadTask>()
        val task = FileDownloader.getImpl().create(bean.link)
                .setTag(bean)
                .setPath(bean.localFolderPath)
                .setForceReDownload(true)
        queue.add(task)
        downloadHandle = DownloadManager.getInstance().newQueue(queue, AnimDownloadListener())
    }

    private fun downloadAnimations(beans: ProfileAnimationBeans) {
        if (downloading) {
            return
        }
        val queue = ArrayList<BaseDownloadTask>()
        beans.list?.forEach {
            val task = FileDownloader.getImpl()
                    .create(it.link)
                    .setTag(it)
                    .setPath(it.localFolderPath)
                    .setForceReDownload(true)
            queue.add(task)
        }
        // A null or empty list leaves the flag unset, since no queue would exist to clear it.
        if (queue.size > 0) {
            downloading = true
            downloadHandle = DownloadManager.getInstance().newQueue(queue, completeListener)
        }
    }

    fun cancelDownload() {
        // The handle is not cleared after stopping.
        downloadHandle?.let { DownloadManager.getInstance().stopQueue(it) }
    }

    fun pauseDownload() {
        downloadHandle?.let { DownloadManager.getInstance().stopQueue(it) }
    }

    private object BeansSaver : Consumer<ProfileAnimationBeans> {
        internal fun saveBeans(beans: ProfileAnimationBeans) {
            animationBeans = beans
            // 序列化到sp存
            UserPrefs.profileAnimInfoData = JsonUtils.toJson(beans) ?: ""
        }

        override fun accept(t: ProfileAnimationBeans) {
            saveBeans(t)
        }

    }

    /**
     * Each override only calls the base class.
     */
    class AnimDownloadListener : DownloadListener() {
        override fun onDownloadComplete(task: BaseDownloadTask) {
            super.onDownloadComplete(task)
        }

        override fun onDownloadTaskOver() {
            super.onDownloadTaskOver()
        }

        override fun onDownloadError(task: BaseDownloadTask, e: Throwable) {
            super.onDownloadError(task, e)
        }
    }

    init {
        // Must be assigned before restoreBeans, which may call fetchBeans and so use apiComponent.
        apiComponent = QuasaToApplication.getApplicationComponent().apiClient
        restoreBeans()

        completeListener = object : DownloadListener() {
            override fun onDownloadTaskOver() {
                super.onDownloadTaskOver()
                downloading = false
            }
        }
    }

}
