/*
 * Fetches a server list of animation resources once and handles each entry by its type. SVGA
 * animations are parsed from their URLs and kept either in public fields or in a small URL-keyed
 * cache. Party-stage and winner animations are downloaded to local files and checked against an
 * optional CRC32. Entrance and party-stage loads announce completion on RxEventBus so listeners
 * can refresh. The object also builds a lazily decoded bundle of three shuffled avatar bitmaps;
 * requestResources starts the flow and clear resets the state so it can run again.
 */
package com.lorrenia.quasato.online.announcement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.common.view.svga.SvgaParseCallback
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CrcUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.download.DownloadManager
import com.lorrenia.live.partystage.PartyStageAssets
import com.lorrenia.live.winner.WinnerAnimCache
import com.lorrenia.quasato.online.bean.LiveResourceBean
import com.lorrenia.quasato.online.model.RoomTypeHolder
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.onlinelib.R
import java.io.File
import java.io.FileInputStream

object EffectResourceManager {

    /**
     * Holds at most five parsed entities keyed by URL, evicting the least recently used first; it
     * is filled by dispatchResource and the load*Anim methods for the PK win, tie and loss
     * animations.
     */
    val svgaCache = LruCache<String, SVGAVideoEntity>(5)

    /**
     * Set by dispatchResource when the matching entrance animation finishes parsing; null until
     * then and again after clear.
     */
    var liveEntranceVideo: SVGAVideoEntity? = null
    var liveEntranceTvVideo: SVGAVideoEntity? = null
    var rankingVideo: SVGAVideoEntity? = null
    var multiVoiceVideo: SVGAVideoEntity? = null
    var voiceChallengeVideo: SVGAVideoEntity? = null
    /**
     * Decoded once by loadAvatarBundle and shared; it is also the holder ensureMultiVoiceAvatars
     * adds to multiVoiceAvatarList.
     */
    private var avatarBundle: BitmapListHolder? = null
    private val multiVoiceAvatarList = ArrayList<BitmapListHolder>()
    /**
     * Shuffled once when the object initialises, so the three images loadAvatarBundle picks vary
     * between process runs but stay fixed within one.
     */
    private val multiVoiceResIds = listOf(
        R.drawable.A, R.drawable.B, R.drawable.M,
        R.drawable.X, R.drawable.Z, R.drawable.a0,
        R.drawable.b0, R.drawable.c0, R.drawable.d0,
        R.drawable.e0, R.drawable.C, R.drawable.D,
        R.drawable.E, R.drawable.F, R.drawable.G,
        R.drawable.H, R.drawable.I, R.drawable.J,
        R.drawable.K, R.drawable.L, R.drawable.N,
        R.drawable.O, R.drawable.P, R.drawable.Q,
        R.drawable.R, R.drawable.S, R.drawable.T,
        R.drawable.U, R.drawable.V, R.drawable.W,
        R.drawable.Y
    ).shuffled()
    /**
     * Selects which slice of three loadAvatarBundle reads: with 4 it starts at index 12 of the 31
     * shuffled IDs.
     */
    private var avatarGroupSize = 4
    private var multiVoiceIndex = 0

    /**
     * Guards requestResources against repeat calls; only clear resets it.
     */
    private var resourcesRequested = false

    /**
     * Recorded by dispatchResource from the resource list; the load*Anim methods return null while
     * these are unset.
     */
    var winUrl: String? = null
        private set
    var tieUrl: String? = null
        private set
    var losUrl: String? = null
        private set

    /**
     * Builds a new drawable on every read, or yields null before the ranking animation has parsed.
     */
    val rankingDrawable: SVGADrawable?
        get() = rankingVideo?.let { SVGADrawable(it) }

    /**
     * Routes one resource entry by its name. PK result animations keep their URL and go into
     * svgaCache; entrance animations are stored in their field and a LiveEvent is posted.
     * Party-stage animations are downloaded to files, and a RoomTypeHolder is posted after the
     * file is accepted. Unlisted names are ignored, as are entries missing a name or URL.
     */
    private fun dispatchResource(name: String?, url: String?, crc32: Long?) {
        if (name == null || url == null) return
        when (name) {
            "ktv_room_pk_win_anim" -> {
                winUrl = url
                val callback: (SVGAVideoEntity) -> Unit = {
                    svgaCache.put(url, it)
                }
                // crc32 is not used for the SVGA entries; only the file downloads below check it.
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "ktv_room_pk_tie_anim" -> {
                tieUrl = url
                val callback: (SVGAVideoEntity) -> Unit = {
                    svgaCache.put(url, it)
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "ktv_room_pk_los_anim" -> {
                losUrl = url
                val callback: (SVGAVideoEntity) -> Unit = {
                    svgaCache.put(url, it)
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "party_feed_voice_challenge_entrance" -> {
                val callback: (SVGAVideoEntity) -> Unit = {
                    voiceChallengeVideo = it
                    RxEventBus.getInstance().post(LiveEvent(4))
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "party_feed_live_entrance" -> {
                val callback: (SVGAVideoEntity) -> Unit = {
                    liveEntranceVideo = it
                    RxEventBus.getInstance().post(LiveEvent(1))
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "party_feed_live_entrance_tv" -> {
                val callback: (SVGAVideoEntity) -> Unit = {
                    liveEntranceTvVideo = it
                    RxEventBus.getInstance().post(LiveEvent(1))
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "party_feed_ranking_entrance" -> {
                val callback: (SVGAVideoEntity) -> Unit = {
                    rankingVideo = it
                    RxEventBus.getInstance().post(LiveEvent(2))
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "party_feed_multi_voice_entrance" -> {
                val callback: (SVGAVideoEntity) -> Unit = {
                    multiVoiceVideo = it
                    RxEventBus.getInstance().post(LiveEvent(3))
                }
                SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
            }
            "ktv_party_stage_progress_stars_anim" -> {
            // The event is posted only if a download actually ran and passed the CRC check; an
            // already existing file posts nothing.
            downloadResource(url, PartyStageAssets.getProgressStarsAnimPath(), name, crc32) {
                RxEventBus.getInstance().post(RoomTypeHolder("TYPE_PROGRESS_STARS_ANIM"))
            }
        }
            "ktv_party_stage_progress_score_anim" -> {
            downloadResource(url, PartyStageAssets.getProgressScoreAnimPath(), name, crc32) {
                RxEventBus.getInstance().post(RoomTypeHolder("TYPE_PROGRESS_SCORE_ANIM"))
            }
        }
            "ktv_party_stage_wonderful_anim" -> {
            downloadResource(url, PartyStageAssets.getWonderfulAnimPath(), name, crc32) {
                RxEventBus.getInstance().post(RoomTypeHolder("TYPE_WONDERFUL_ANIM"))
            }
        }
            "ktv_party_stage_bomb_anim" -> {
            downloadResource(url, PartyStageAssets.getBombAnimPath(), name, crc32) {
                RxEventBus.getInstance().post(RoomTypeHolder("TYPE_BOMB_ANIM"))
            }
        }
            "winner_anim" -> {
                // Downloaded with the default empty callback, so no event follows.
                WinnerAnimCache.getInstance().winnerAnimPath.apply {
                    downloadResource(url, this, name, crc32)
                }
            }
        }
    }

    /**
     * Decodes three bitmaps on the first call and returns the same holder afterwards, so the
     * context is only used once. Example: start = 4 × 3 = 12, so the IDs at positions 12, 13 and
     * 14 of the shuffled list are decoded.
     */
    fun loadAvatarBundle(context: Context): BitmapListHolder {
        if (avatarBundle == null) {
            avatarBundle = BitmapListHolder().apply {
                val group = ArrayList<Bitmap>()
                val start = avatarGroupSize * 3
                multiVoiceResIds.subList(start, start + 3).forEach { resId ->
                    group.add(BitmapFactory.decodeResource(context.resources, resId))
                }
                bitmaps = group
            }
        }
        return avatarBundle!!
    }

    /**
     * Uses App.INSTANCE as the context, so callers need not supply one.
     */
    private fun ensureMultiVoiceAvatars() {
        if (multiVoiceAvatarList.isEmpty()) {
            multiVoiceAvatarList.add(loadAvatarBundle(App.INSTANCE))
        }
    }

    /**
     * Rotates through multiVoiceAvatarList, wrapping with modulo. While the list holds only the
     * single bundle that ensureMultiVoiceAvatars adds, size is 1 and index 0 is returned every
     * time.
     */
    fun nextMultiVoiceAvatar(): BitmapListHolder {
        ensureMultiVoiceAvatars()
        val size = multiVoiceAvatarList.size
        if (size > 1) {
            multiVoiceIndex = (multiVoiceIndex + 1) % multiVoiceAvatarList.size
        } else {
            multiVoiceIndex = 0
        }
        return multiVoiceAvatarList[multiVoiceIndex]
    }

    /**
     * Returns the cached entity at once when present. On a miss it returns null and, only if cb is
     * given, starts a parse whose result is cached and later passed to cb; with cb null a miss
     * just returns null.
     */
    fun loadWinAnim(cb: ((SVGAVideoEntity) -> Unit)?): SVGAVideoEntity? {
        val url = winUrl ?: return null
        val cache = svgaCache.get(url)
        if (cache == null && cb != null) {
            val callback: (SVGAVideoEntity) -> Unit = {
                svgaCache.put(winUrl, it)
                cb.invoke(it)
            }
            SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
        }
        return cache
    }

    /**
     * Same pattern as loadWinAnim, for the tie animation URL.
     */
    fun loadTieAnim(cb: ((SVGAVideoEntity) -> Unit)?): SVGAVideoEntity? {
        val url = tieUrl ?: return null
        val cache = svgaCache.get(url)
        if (cache == null && cb != null) {
            val callback: (SVGAVideoEntity) -> Unit = {
                svgaCache.put(tieUrl, it)
                cb.invoke(it)
            }
            SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
        }
        return cache
    }

    /**
     * Same pattern as loadWinAnim, for the loss animation URL.
     */
    fun loadLosAnim(cb: ((SVGAVideoEntity) -> Unit)?): SVGAVideoEntity? {
        val url = losUrl ?: return null
        val cache = svgaCache.get(url)
        if (cache == null && cb != null) {
            val callback: (SVGAVideoEntity) -> Unit = {
                svgaCache.put(losUrl, it)
                cb.invoke(it)
            }
            SvgaDownloader.loadFromUrlCancellable(url, SvgaParseCallback(callback))
        }
        return cache
    }

    /**
     * Sends the request at most once. The flag is set before any response arrives, and
     * ResourceListSubscriber ignores errors, so a failed request is not retried until clear resets
     * the flag.
     */
    fun requestResources() {
        if (resourcesRequested) return
        resourcesRequested = true
        OnlineApi.api.getKtvFeedSvga()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(ResourceListSubscriber())
    }

    /**
     * Recycles every live bitmap in the holder and drops its list; a null holder or list does
     * nothing.
     */
    private fun recycleBitmaps(holder: BitmapListHolder?) {
        holder?.bitmaps?.forEach {
            if (it != null && !it.isRecycled) {
                it.recycle()
            }
        }
        holder?.bitmaps = null
    }

    // Downloads only when the file is missing; a file whose CRC32 differs from the expected one is deleted.
    private fun downloadResource(url: String, path: String, name: String, crc32: Long?, callback: () -> Unit = {}) {
        // When the file already exists nothing runs, including the callback.
        if (!File(path).exists()) {
            val task = FileDownloader.getImpl()
                    .create(url)
                    .setTag(name)
                    .setPath(path)
            DownloadManager.getInstance()
                    .createTask(task, object : DownloadListener() {
                        override fun onDownloadComplete(data: BaseDownloadTask?) {
                            super.onDownloadComplete(data)
                            // Moves the CRC computation, which reads the whole file, off the
                            // thread that delivers the completion; the callback therefore runs on
                            // a computation thread.
                            io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
                                if (data != null) {
                                    // With no expected CRC the file is accepted as is; with one, a
                                    // mismatch deletes the file and skips the callback, so the
                                    // next call downloads it again.
                                    if (crc32 != null) {
                                        val local = CrcUtils.computeCrc32(FileInputStream(File(path)))
                                        if (crc32 == null || crc32 != local) {
                                            try {
                                                File(path).delete()
                                            } catch (e: Exception) {
                                            }
                                        } else {
                                            callback.invoke()
                                        }
                                    } else {
                                        callback.invoke()
                                    }
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Resets the entrance animations, the avatar state and the request flag so requestResources
     * can fetch again, while the PK URLs and svgaCache are left as they are. avatarBundle is
     * nulled here, and its bitmaps are recycled through multiVoiceAvatarList if it was added
     * there.
     */
    fun clear() {
        liveEntranceVideo = null
        liveEntranceTvVideo = null
        rankingVideo = null
        multiVoiceVideo = null
        voiceChallengeVideo = null
        avatarBundle = null
        multiVoiceAvatarList.forEach {
            recycleBitmaps(it)
        }
        multiVoiceAvatarList.clear()
        resourcesRequested = false
    }

    /**
     * Receives the resource list; network errors, server errors and the finish event are ignored.
     */
    class ResourceListSubscriber : ApiSubscriber<LiveResourceBean>() {

        override fun onNetworkError(tr: Throwable) {
        }

        override fun onServerError(code: Int, message: String?) {
        }

        override fun onFinished() {
        }

        override fun onData(t: LiveResourceBean?) {
            // A null response, data or list ends processing silently.
            val bean = t?.data ?: return
            val list = bean.list ?: return
            list.forEach {
                // Each entry is dispatched inside its own try, so one failing entry does not stop
                // the rest.
                try {
                    // The full URL is the list prefix followed by the entry name, and the entry's
                    // type, not its name, selects the branch in dispatchResource.
                    val url = (bean.prefix + it.name)
                    dispatchResource(it.type, url, it.crc32)
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
