/*
 * Downloads gift animation files with FileDownloader along two paths. Preloading takes a resource
 * list from animCache or from LiveApi, builds a task for each resource that has no local file, and
 * starts the unfinished shared tasks as one queue under taskListener. downloadGift instead runs a
 * single task for one gift and reports to the caller's DownloadListener. Both paths post a
 * GiftInfoWrapper on RxEventBus when a download completes, and downloadGift also posts one on
 * error.
 */
package com.lorrenia.live.module.gift.download

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.GiftManager
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.response.PreLoadGiftResourceRes
import com.lorrenia.live.model.response.PreLoadGiftResourceRes.GiftAnimResource
import com.lorrenia.live.module.gift.e.GiftInfoWrapper
import com.lorrenia.live.network.LiveApi
import io.reactivex.Observable

/**
 * Shared preload state. Every task built by enqueueResources is added to downloadTasks.
 * pauseAll acts on that whole list, and startDownloads queues only the unfinished tasks.
 */
object GiftDownloader {
    internal val downloadTasks = ArrayList<BaseDownloadTask>()
    /**
     * Null until AnimResourceMapper has mapped a server response; while it is set, preloads reuse
     * it instead of calling the server again.
     */
    internal var animCache:List<GiftAnimResource>? = null

    /**
     * Shared by every preload queue. Only tasks tagged with a GiftInfoModel, as enqueueResources
     * sets, trigger a RxEventBus post on completion.
     */
    private val taskListener = object : FileDownloadSampleListener() {
        override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {
            super.paused(task, soFar, total)
            Logger.verboseTagged("downloadGift:paused", task?.url)
        }

        override fun started(task: BaseDownloadTask?) {
            super.started(task)
            Logger.verboseTagged("downloadGift:started", task?.url)
        }

        override fun completed(task: BaseDownloadTask?) {
            super.completed(task)
            Logger.verboseTagged("downloadGift:completed", task?.url)
            val tag = task?.tag
            if (tag is GiftInfoModel) {
                RxEventBus.getInstance().post(GiftInfoWrapper(tag))
            }
        }
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            super.error(task, e)
            Logger.verboseTagged("downloadGift:paused", "${task?.url}${e?.message}")
        }
    }

    @JvmStatic
    fun preloadGiftResources(source: String){
        // The cache path passes isUseCache as true so the logged event shows that no request was
        // made.
        animCache?.let {
            Logger.verboseTagged("giftAnimListCache", "use giftAnimListCache")
            enqueueResources(it,true,source)
            return
        } ?: run {
            requestPreLoad(source)
            Logger.verboseTagged("giftAnimListCache", "giftAnimListCache is null")
        }
    }

    @JvmStatic
    fun downloadGift(giftPlayModel: GiftPlayModel, downloadListener: DownloadListener,delay:Int,source: String) {
        // Set in started and read in completed, so the measured cost covers only the transfer
        // after the task starts.
        var startTime = 0L
        val gift = giftPlayModel.gift
        FileDownloader.getImpl().create(gift.downloadUrl)
                .setTag(gift)
                .setPath(gift.localFilePath)
                .setAutoRetryTimes(1)
                .setForceReDownload(true)
                .addHeader("x-res-source",source)
            .addHeader("x-res-type",gift.isCustomGift.toString())
                .apply {
                    // A positive delay becomes the minimum interval in milliseconds between
                    // progress callbacks; zero or less turns progress callbacks off entirely.
                    if (delay>0){
                        this.setCallbackProgressMinInterval(delay)
                    }else {
                        this.setCallbackProgressIgnored()
                    }
                }
                .setListener(object : FileDownloadSampleListener() {
                    override fun progress(task: BaseDownloadTask, soFar: Int, total: Int) {
                        downloadListener.onDownloadProgress(task, soFar, total)
                    }

                    override fun started(task: BaseDownloadTask) {
                        super.started(task)
                        downloadListener.onDownloadStarted(task)
                        startTime = System.currentTimeMillis()
                        Logger.verboseTagged("download_gift_source", "stared:$startTime")
                    }

                    override fun completed(task: BaseDownloadTask) {
                        super.completed(task)
                        val costTime = System.currentTimeMillis() - startTime
                        // The wrapper is posted before the listener hears of the outcome, and
                        // error does the same.
                        RxEventBus.getInstance().post(GiftInfoWrapper(giftPlayModel.gift))
                        // With displayLimit 10, a download that took 12000 ms exceeds 10000 and
                        // reports a timeout of true, while one that took 8000 ms reports false.
                        if (costTime > GiftManager.displayLimit * 1000) {
                            Logger.verboseTagged("download_gift_source", "timeout:$costTime")
                            downloadListener.onDownloadTimeout(task, true)
                        } else {
                            Logger.verboseTagged("download_gift_source", "success")
                            downloadListener.onDownloadTimeout(task, false)
                        }
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable?) {
                        super.error(task, e)
                        Logger.verboseTagged("download_gift_source", "error${e?.message}")
                        RxEventBus.getInstance().post(GiftInfoWrapper(giftPlayModel.gift))
                        downloadListener.onDownloadError(task, e)
                    }

                })
                .start()
    }

    /**
     * Each resourceName serves both as the existence check and as the target path, so resources
     * already on disk get no task. With 5 resources of which 2 are missing, the log shows
     * sourceSize 5 and downloadSize 2.
     */
    internal fun enqueueResources(list: List<GiftAnimResource>,isUseCache:Boolean,category:String) {
        val sourceSize = list.size
        var downloadSize = 0
        list.forEach { resource ->
            if (!FileUtils.fileExists(resource.resourceName)) {
                val giftInfo = GiftInfoModel()
                giftInfo.downloadUrl = resource.resourceUrl
                val task = FileDownloader.getImpl().create(resource.resourceUrl)
                    .setPath(resource.resourceName)
                    .setTag(giftInfo)
                    .setCallbackProgressIgnored().addHeader("x-res-source","order_source")
                    .addHeader("x-res-category",category)
                downloadTasks.add(task)
                downloadSize++
            }
        }
        logPreLoad(category,mapOf("isUseCache" to isUseCache,"sourceSize" to sourceSize,"downloadSize" to downloadSize))
        // This runs even when downloadSize is 0; startDownloads then re-checks every shared task,
        // including tasks added by earlier calls.
        startDownloads()
    }

    /**
     * Flattens the resources of every entry in animResourceUrls into one list; a null response,
     * data or url list yields an empty list.
     */
    internal fun extractAnimResources(res: PreLoadGiftResourceRes?): List<GiftAnimResource> {
        val list = ArrayList<GiftAnimResource>()
        res?.data?.animResourceUrls?.forEach { bytesRes ->
            list.addAll(bytesRes.getGiftAnimResource())
        }
        return list
    }

    /**
     * 请求预加载资源
     */
    private fun requestPreLoad(source: String){
        // The mapper fills animCache and displayLimit on the io thread before PreLoadCallback
        // receives the list.
        LiveApi.getService().getGiftPreLoadResources()
            .map(AnimResourceMapper)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(PreLoadCallback(source))
    }

    fun isDownloaded(giftInfo: GiftInfoModel):Boolean{
        // Only the completed status for this url and path counts as downloaded.
        return FileDownloader.getImpl().getStatus(giftInfo.downloadUrl,giftInfo.localFilePath) == com.liulishuo.filedownloader.model.FileDownloadStatus.completed
    }

    /**
     * 暂停所有下载任务
     */
    @JvmStatic
    fun pauseAll(){
        downloadTasks.forEach {
            // Each pause is guarded on its own, so a task that throws is only logged and the
            // remaining tasks are still paused.
            try {
                it.pause()
            } catch (e: Exception) {
                Logger.verbose("fileDownloader:${e.message}")
            }
        }
    }

    @JvmStatic
    fun startDownloads() {
        // A new queue is built on each call, with one retry and forced re-download, and reports to
        // the shared taskListener.
        val queue = FileDownloadQueueSet(taskListener)
        queue.setAutoRetryTimes(1)
        queue.disableCallbackProgressTimes()
        queue.setForceReDownload(true)

        // The unfinished tasks are collected on the io thread, because the collector checks files
        // on disk.
        Observable.fromCallable(UnfinishedTaskCollector)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : DisposableCacheObserver<List<BaseDownloadTask>>() {
                override fun onResult(t: List<BaseDownloadTask>) {
                    handleList(t)
                }

                // A failed collection is dropped, so nothing is started for this call.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    disposeSubscription()
                }

                fun handleList(t: List<BaseDownloadTask>?) {
                    t?.let {
                        // The queue receives only the unfinished tasks collected in t.
                        queue.downloadTogether(it)
                        queue.start()
                    }
                }
            })
    }

    private fun logPreLoad(source:String,map:Map<String,Any>){
        AppEventLogger.getInstance().reportEvent("gift_preload","click",null,source,map)
    }
}
