/*
 * Plays 3D gift effects one after another through the main streamer's render config, and fits them
 * around other effect scenes such as PK and anchor-set effects. Handler messages arrive in
 * onMessage, and 3D gifts go to enqueueGift, which either starts one at once or queues it.
 * playGiftEffect unzips the gift archive with EffectUnzipper, applies the result and starts a
 * 5-second timer. When the timer fires, the next queued gift plays, or the 3D scene ends through
 * onEffectSceneChanged. The methods share currentEffect, pendingEffect and giftQueue. An
 * anchor-set effect that a 3D gift interrupts is kept in pendingEffect and restored once the queue
 * is empty.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.GiftCacheManager
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.lyric.GiftEffectDownloader
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.stvideosdk.core.effect.EffectRequest
import com.lorrenia.stvideosdk.core.effect.StatusCallback
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.io.File
import java.io.IOException
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit

class GiftEffectComponent(activity: Activity, liveRoomProxy: LiveRoomDelegate) : LiveRoomBasePresenter(activity, liveRoomProxy) {

    /**
     * effectScene selects the branch taken in enqueueGift, onMessage and onEffectSceneChanged; for
     * 3D gifts effectParam stays null until the unzip finishes.
     */
    data class EffectPlayModel(var effectScene: String, var effectParam: EffectRequest?)

    /**
     * 当前特效
     */
    private var currentEffect: EffectPlayModel? = null

    /**
     * 切换 3D 礼物时挂起的“非 3D 礼物”效果
     */
    private var pendingEffect: EffectPlayModel? = null

    /**
     * 3D 礼物队列
     */
    private val giftQueue: Queue<GiftInfoModel> = LinkedList()

    /**
     * Holds only the most recent poll timer, so cancelTimer (message 76) can stop just that one.
     */
    private var timerDisposable: Disposable? = null

    /**
     * The effect is recorded as current before its request goes to the streamer, with
     * EffectPropsLogger receiving status callbacks.
     */
    private fun playEffect(effect: EffectPlayModel) {
        currentEffect = effect
        liveMainStreamer?.setVideoRenderConfig(effect.effectParam, EffectPropsLogger)
    }

    /**
     * The current request is sent again with its path cleared and no callback; with no current
     * effect the streamer receives null.
     */
    private fun stopEffect() {
        currentEffect?.effectParam?.path = null
        liveMainStreamer?.setVideoRenderConfig(currentEffect?.effectParam, null)
        currentEffect = null
    }

    /**
     * Clears local bookkeeping only and does not touch the streamer.
     */
    private fun resetState() {
        currentEffect = null
        pendingEffect = null
        giftQueue.clear()
    }

    /**
     * A missing file moves straight on through playNextGift, which also asks for this gift to be
     * downloaded again.
     */
    private fun playGiftEffect(model: GiftInfoModel) {
        val filePath = model.localFilePath
        if (!FileUtils.fileExists(filePath)) {
            playNextGift(model)
            if (AppConfig.isDebug()) {
                ToastUtils.showShort("播放3d礼物失败; 错误：动画文件未下载: ${model.localFilePath}")
            }
            return
        }

        val effect = EffectPlayModel("effect_3d_gift", null)
        // Marks the 3D scene as current before the unzip finishes, so enqueueGift queues gifts
        // that arrive in the meantime instead of starting them.
        currentEffect = effect

        addDisposable(Observable.just(filePath)
            .map(EffectUnzipper)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe({ effectPath ->
                playEffect(effect.apply { effectParam = EffectRequest(8, effectPath, false) })
                // Each successful play waits 5 seconds before the queue is checked again.
                scheduleGiftPoll()
            }, { throwable ->
                if (AppConfig.isDebug()) {
                    ToastUtils.showShort("播放3d礼物失败; 错误:${throwable.message}")
                }
                playNextGift(model)
            }))
    }


    /**
     * Skips every queued gift at the head with the failed gift's id. For example, with queue [A,
     * A, B] after A fails, both A entries are polled and B plays. When nothing is left, a pending
     * effect is restored, otherwise the effect stops.
     */
    private fun playNextGift(model: GiftInfoModel?) {
        if (model != null) {
            GiftEffectDownloader.downloadSingle(model)
        }

        val firstNext: GiftInfoModel? = giftQueue.poll()
        var next: GiftInfoModel? = firstNext

        // Skip queued gifts with the same id as the one that failed
        while (next != null && model != null && next.gift_id == model.gift_id) {
            next = giftQueue.poll()
        }
        if (next != null) {
            playGiftEffect(next)
        } else if (pendingEffect != null) {
            // An empty queue ends the 3D effect and restores any pending effect.
            restorePendingEffect()
        } else {
            stopEffect()
        }
    }

    private fun restorePendingEffect() {
        pendingEffect?.let(::playEffect)
        pendingEffect = null
    }

    private fun scheduleGiftPoll() {
        timerDisposable = Observable.timer(5L, TimeUnit.SECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe{
            // If the 3D scene is still current and the queue is empty, the scene-change path
            // decides between restoring a pending effect and stopping.
            val model: GiftInfoModel? = giftQueue.poll()
            if (model != null) {
                playGiftEffect(model)
            } else if (currentEffect?.effectScene == "effect_3d_gift") {
                onEffectSceneChanged("effect_3d_gift")
            }
        }
        addDisposable(timerDisposable!!)
    }

    private fun cancelTimer() {
        if (timerDisposable?.isDisposed == false) {
            timerDisposable!!.dispose()
        }
    }

    private fun enqueueGift(model: GiftInfoModel?) {
        if (model == null) return

        // While PK is active, gifts are only queued and are not started from here.
        if (PkManager.instance.isPkActive()) {
            giftQueue.add(model)
            return
        }

        when (currentEffect?.effectScene) {
            "effect_pk" -> playGiftEffect(model)

            "effect_3d_gift" -> giftQueue.add(model)

            "effect_anchor_set" -> {
                // Keeps the anchor-set effect so it can be restored when the 3D queue drains.
                pendingEffect = currentEffect
                playGiftEffect(model)
            }

            else -> playGiftEffect(model)
        }
    }

    private fun onEffectSceneChanged(scene: String?) {
        if (liveMainStreamer == null) {
            // 说明流还没有初始化或者已经释放了，这时重置状态
            resetState()
        } else {
            // Leaving a PK or anchor-set scene starts the next queued gift if there is one.
            // Leaving the 3D scene brings back the suspended effect.
            when (scene) {
                "effect_pk",
                "effect_anchor_set" -> {
                    // 礼物队列要处理第一个
                    val queueModel: GiftInfoModel? = giftQueue.poll()
                    if (queueModel != null) {
                        playGiftEffect(queueModel)
                    } else {
                        stopEffect()
                    }
                }

                "effect_3d_gift" -> {
                    if (pendingEffect != null) {
                        // 有挂起的非3D礼物特效
                        restorePendingEffect()
                    } else {
                        stopEffect()
                    }
                }

                else -> stopEffect()
            }
        }
    }

    override fun onMessage(msg: Message?) {
        super.onMessage(msg)
        val obj: Any? = msg?.obj
        // 76 stops the effect and the timer, 2004 queues a 3D gift, 77 plays the next queued gift,
        // 7014 requests an effect and 7015 reports a scene change.
        when (msg?.what) {

            // stop the running effect and its timer
            76 -> {
                stopEffect()
                cancelTimer()
            }

            // gift play message carrying a GiftPlayModel
            2004 -> enqueueGift((obj as? GiftPlayModel)?.gift?.takeIf(GiftInfoModel::is3DGift))

            // play the next queued gift
            77 -> {
                val model: GiftInfoModel? = giftQueue.poll()
                if (model != null) {
                    playGiftEffect(model)
                }
            }

            // effect play request carrying an EffectPlayModel
            7014 -> {
                val model: EffectPlayModel? = obj as? EffectPlayModel
                if (model != null) {
                    // An anchor-set request during a 3D gift is deferred to pendingEffect rather
                    // than replacing the gift.
                    if (currentEffect?.effectScene == "effect_3d_gift" && model.effectScene == "effect_anchor_set") {
                        pendingEffect = model
                        // 展示toast
                        ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_D))
                    } else {
                        playEffect(model)
                    }
                }

            }

            // effect scene change carrying the scene name
            7015 -> {
                val scene: String? = obj as? String
                if (scene != null) {
                    onEffectSceneChanged(scene)
                }
            }

            else -> {
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // resetState runs first, so the stopEffect that follows sends a null request to the
        // streamer.
        resetState()
        stopEffect()
    }

    /**
     * 解压礼物资源压缩包, 返回解压后的目录
     */
    private object EffectUnzipper : Function<String, String> {
        /**
         * Output goes under the cache folder, into anchor_stick_gift/<zip name without
         * extension>/. For example, rose.zip unpacks into folderPath + "anchor_stick_gift/rose/".
         * An existing directory is reused without unzipping again. A failed unzip deletes the
         * partial directory and throws, which sends the subscriber to its error branch and on to
         * the next gift.
         */
        override fun apply(zipPath: String): String {
            val file = File(zipPath)
            val outDir: String = "${GiftCacheManager.getInstance().folderPath}anchor_stick_gift${File.separator}${file.nameWithoutExtension + File.separator}"
            val outDirFile = File(outDir)
            if (outDirFile.exists() || FileUtils.unzip(file, outDir)) {
                return outDir
            } else {
                FileUtils.deleteQuietly(outDirFile)
                throw IOException("unzip error: " + file.path)
            }
        }

    }

    companion object {
        /**
         * Root directory under which EffectUnzipper creates each per-gift folder.
         */
        fun getAnchorStickGiftKey(): String {
            return "${GiftCacheManager.getInstance().folderPath}anchor_stick_gift"
        }
    }
}

private object EffectPropsLogger : StatusCallback {
    /**
     * Logs every status report the streamer sends for an applied effect.
     */
    override fun onStatus(propsType: Int, propsDirPath: String?, isSuccess: Boolean) {
        Logger.verboseTagged("live_anchor_effect", "propsType:$propsType,propsDirPath:$propsDirPath,isSuccess:$isSuccess")
    }

}
