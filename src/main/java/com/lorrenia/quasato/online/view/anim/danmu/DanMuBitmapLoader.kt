/*
 * Fetches the images each kind of danmu needs on an IO thread, stores them on the DanMuAnimBean,
 * and reports back through DanMuCallback on the main thread. Each load method first checks the
 * bean data it requires and, if that is missing, calls the callback at once on the caller's
 * thread. Otherwise it wraps blocking loadBitmap calls in an Observable, so Glide's synchronous
 * get never runs on the main thread. Success and failure both end in onDanMuReady, so until
 * release a caller gets the bean back either way, possibly with some bitmaps null. Every
 * subscription goes into one CompositeDisposable, and release cancels them all and drops the
 * listener.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.DisplayMetrics

import com.bumptech.glide.request.target.Target
import com.lorrenia.common.utils.ninepatch.NinePatchHelper
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 加载弹幕动画需要的 bitmap，加载结束后通过 listener 回调
 */
internal class DanMuBitmapLoader(private var listener: DanMuCallback?) {
    /**
     * Holds every pending load's subscription and is created on first use. Once release has
     * disposed it, RxJava disposes any subscription added later, so loads started after release
     * never report.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * 释放
     */
    fun release() {
        // Cancels in-flight loads; a blocking Glide get that is already running finishes on its IO
        // thread, but its result is not delivered.
        disposables.dispose()
        // Nulling the listener also silences the synchronous early-return paths of any later load
        // call.
        listener = null
    }

    /**
     * 加载贵族弹幕需要的 bitmap
     */
    fun loadNobleDanMu(bean: DanMuAnimBean?) {
        // A null bean is replaced by a fresh one, so the callback still receives a non-null bean.
        val danMuBean = bean ?: DanMuAnimBean()
        // Without user info no image can be fetched, so the bean is handed back immediately and
        // nothing is subscribed.
        val userInfo = danMuBean.userInfo ?: run {
            Logger.debugTagged("DanMuDownBmpManager", "downloadBMToPlay error: user info is null")
            listener?.onDanMuReady(danMuBean)
            return
        }
        val disposable = Observable.create<Bitmap> {
            try {
                // Runs on the IO thread chosen by subscribeOn below, which the blocking loadBitmap
                // calls require.
                val avatarSize = getPendantSize(userInfo)
                danMuBean.bitmap = loadBitmap(userInfo.profile_image, avatarSize, avatarSize, cropTransform = BadgeCircleCrop)
                userInfo.extraBean?.let { extraBean ->
                    if (extraBean.portraitPendantInfo?.type == 1) {
                        danMuBean.badgeBitmap = loadBitmap(extraBean.portraitPendantInfo?.url, 200, 200)
                    }
                    // Effects are looked up by id; an id with no matching effect just skips that
                    // image.
                    EffectResourceManager.getInstance().findBarrageEffect(extraBean.barrageInfoId)?.let { barrageEffect ->
                        danMuBean.badgeBgBitmap = loadBitmap(barrageEffect.img, cropTransform = NobleArgbSoftwareConfig)
                    }
                    EffectResourceManager.getInstance().findNobleEffect(extraBean.nobelPrivilegeInfoId)?.let { nobleEffect ->
                        danMuBean.nobleTagBitmap = loadBitmap(nobleEffect.img)
                    }
                }
                // Only the barrage background decides success: the avatar, pendant or noble tag
                // may be null and the load still succeeds, but a null background goes to the error
                // path.
                if (!it.isDisposed) {
                    danMuBean.badgeBgBitmap?.let { bm -> it.onNext(bm); it.onComplete() } ?: it.onError(Exception(" = bitmap is null"))
                }
            } catch (e: Exception) {
                if (!it.isDisposed) {
                    it.onError(e)
                }
            }
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread; the emitted bitmap is the barrage background, which
                // becomes the noble danmu's nine-patch drawable.
                val nobleDrawable = NinePatchHelper.createNinePatchDrawable(App.INSTANCE.applicationContext, it, "")
                // Tags the background bitmap as 480 dpi (DENSITY_XXHIGH), which Android uses when
                // scaling it for drawing.
                it.density = DisplayMetrics.DENSITY_XXHIGH
                danMuBean.nobleDrawable = nobleDrawable
                listener?.onDanMuReady(danMuBean)
                Logger.debugTagged("DanMuDownBmpManager", "downloadBMToPlay success: ${danMuBean}")
            },
                {
                    // On failure the bean still goes back with whatever bitmaps were set before
                    // the error, but without a nobleDrawable.
                    listener?.onDanMuReady(danMuBean)
                })
        disposables.add(disposable)
    }

    /**
     * 获取礼物弹幕需要的 bitmap
     */
    fun loadGiftDanMu(danMuBean: DanMuAnimBean) {
        // No gift broadcast means no text and no image, so the bean is returned unchanged.
        val giftBroadcast = danMuBean.giftBroadcast ?: run { listener?.onDanMuReady(danMuBean); return }
        val disposable = Observable.create<Bitmap> {
            try {
                // The gift icon loads at its original size with no transform.
                val giftImage = loadBitmap(giftBroadcast.giftIcon)
                if (giftImage != null) {
                    it.onNext(giftImage)
                    it.onComplete()
                } else {
                    it.onError(Exception("bitmap is null"))
                }
            } catch (e: java.lang.Exception) {
                if (!it.isDisposed) {
                    it.onError(e)
                }
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is caught separately because it is not an Exception; a gc is
                // requested before the error is passed on.
                System.gc()
                if (!it.isDisposed) {
                    it.onError(e)
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The text joins two resource strings: the sender name, then the count, the
                    // room name and the room index as a string.
                    danMuBean.text = ResourceUtils.getString(R.string.danmu_gift_from_user, giftBroadcast.fromUserName) +
                        ResourceUtils.getString(R.string.danmu_gift_room_info, giftBroadcast.count, giftBroadcast.roomName, giftBroadcast.fromRoomIndex.toString())
                    danMuBean.bitmap = it
                    listener?.onDanMuReady(danMuBean)
                },
                {
                    Logger.debug("loadAddGiftDan error: $it")
                    // Failure builds the same text, so the danmu can still show without its icon;
                    // only bitmap stays unset.
                    danMuBean.text = ResourceUtils.getString(R.string.danmu_gift_from_user, giftBroadcast.fromUserName) +
                        ResourceUtils.getString(R.string.danmu_gift_room_info, giftBroadcast.count, giftBroadcast.roomName, giftBroadcast.fromRoomIndex.toString())
                    listener?.onDanMuReady(danMuBean)
                })
        disposables.add(disposable)
    }

    /**
     * 获取用户来自弹幕需要的 bitmap; 注，这里的 bitmap 只专指的头像
     */
    fun loadUserDanMu(danMuBean: DanMuAnimBean) {
        // Only the avatar and optional pendant are fetched here, unlike the noble path, which also
        // fetches effect images.
        val userInfo = danMuBean.userInfo
        if (userInfo == null) {
            listener?.onDanMuReady(danMuBean)
            Logger.debug("loadAddEnter userInfo == null! ")
            return
        }
        val disposable = Observable.create<Bitmap> {
            try {
                val avatarSize = getPendantSize(userInfo)
                // The avatar size follows getPendantSize, for example 120 when a type-1 pendant
                // URL exists.
                danMuBean.bitmap = loadBitmap(userInfo.profile_image, avatarSize, avatarSize, cropTransform = GiftCircleCrop)
                if (userInfo.extraBean?.portraitPendantInfo?.type == 1) {
                    danMuBean.badgeBitmap = loadBitmap(userInfo.extraBean?.portraitPendantInfo?.url, 200, 200)
                }
                if (!it.isDisposed) {
                    // Success hinges on the avatar alone; a missing pendant does not fail the
                    // load.
                    danMuBean.bitmap?.let { bm -> it.onNext(bm); it.onComplete() } ?: it.onError(Exception("bitmap is null"))
                }
            } catch (e: Exception) {
                if (!it.isDisposed) {
                    it.onError(e)
                }
            } catch (e: OutOfMemoryError) {
                System.gc()
                if (!it.isDisposed) {
                    it.onError(e)
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listener?.onDanMuReady(danMuBean) },
                {
                    // Both outcomes return the bean; on error the avatar may be null.
                    Logger.debug("loadAddEnter error: $it")
                    listener?.onDanMuReady(danMuBean)
                })
        disposables.add(disposable)
    }

    /**
     * 获取任务完成队列的弹幕需要的 bitmap
     */
    fun loadTaskEnergyDanMu(bean: DanMuAnimBean?) {
        // As in loadNobleDanMu, a null bean becomes a fresh one.
        val danMuBean = bean ?: DanMuAnimBean()
        val taskEnergyReward = danMuBean.taskEnergyReward
        if (taskEnergyReward == null) {
            listener?.onDanMuReady(danMuBean)
            return
        }
        val disposable = Observable.create<Bitmap> {
            try {
                // The portrait loads at its original size, while the reward image is requested at
                // 18 dp square, converted to pixels.
                danMuBean.bitmap = loadBitmap(taskEnergyReward.userPortrait, cropTransform = PortraitCircleCrop)
                danMuBean.rewardBitmap = loadBitmap(taskEnergyReward.rewardImg, DensityUtils.dpToPx(18f), DensityUtils.dpToPx(18f), cropTransform = RewardCircleCrop)
                // Only the portrait decides success; a null rewardBitmap is allowed.
                if (danMuBean.bitmap != null) {
                    it.onNext(danMuBean.bitmap!!)
                    it.onComplete()
                } else {
                    it.onError(Exception("bitmap is null"))
                }
            } catch (e: Exception) {
                if (!it.isDisposed) {
                    it.onError(e)
                }
            } catch (e: OutOfMemoryError) {
                System.gc()
                if (!it.isDisposed) {
                    it.onError(e)
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener?.onDanMuReady(danMuBean) },
                {
                    Logger.debug("loadAddEnter error: $it")
                    listener?.onDanMuReady(danMuBean)
                })
        disposables.add(disposable)
    }

    /**
     * 同步计算头像的尺寸; 包含需要加载头像框的处理
     */
    private fun getPendantSize(userInfo: UserInfo): Int {
        // Example: type 1 with a non-empty URL gives 120, while type 1 with an empty URL, or any
        // other type, gives 200; callers use the result as both width and height.
        val portraitPendantInfo = userInfo.extraBean?.portraitPendantInfo
        return if (!TextUtils.isEmpty(portraitPendantInfo?.url) && portraitPendantInfo?.type == 1) 120 else 200
    }

    /**
     * 同步加载 bitmap，失败时返回 null
     */
    private fun loadBitmap(url: String?, w: Int = Target.SIZE_ORIGINAL, h: Int = Target.SIZE_ORIGINAL,
                           cropTransform: ((GlideRequest<Bitmap>) -> GlideRequest<Bitmap>)? = null): Bitmap? {
        // Stays null when Glide throws, so every load failure reaches the caller as null instead
        // of an exception.
        var bm: Bitmap? = null
        // Uses the application context, so the request is not tied to any activity lifecycle.
        val glideRequest = GlideApp.with(App.INSTANCE).asBitmap().load(url)
        // The optional transform configures glideRequest before submit; with none, the plain
        // request is used.
        cropTransform?.invoke(glideRequest)
        try {
            // Blocks until the bitmap is ready; w and h default to Target.SIZE_ORIGINAL, meaning
            // the source's own size. It must run off the main thread, as every caller ensures
            // through Schedulers.io().
            bm = glideRequest.submit(w, h).get()
        } catch (e: Exception) {
        }
        return bm
    }

    /**
     * Called once per load call: synchronously on the caller's thread when required data is
     * missing, otherwise on the main thread after the load ends, whether it succeeded or failed.
     */
    interface DanMuCallback {
        fun onDanMuReady(danMuBean: DanMuAnimBean)
    }
}
