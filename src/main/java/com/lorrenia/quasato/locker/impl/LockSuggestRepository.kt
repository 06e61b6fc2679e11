/*
 * Supplies lock-screen suggestions of four kinds (live, ktv, recording, song), moving to another
 * kind on each fetchSuggests call through the shared SuggestCache.nextShowSuggestKind field. Each
 * kind is first read from a JSON list in DiskCache. That list is used only while its SuggestCache
 * timestamp is within the kind's window, and it is filtered against the shown-signatures that
 * removeSuggest records. On a miss the API client is called, and its full response is saved and
 * stamped before being trimmed. The nested Rx function objects turn empty lists into errors so
 * fetchSuggests can fall back, first to recordings and then to songs, while the consumer objects
 * set the next kind or save a response.
 */
package com.lorrenia.quasato.locker.impl

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.App
import com.lorrenia.framework.cache.DiskCache
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.locker.source.LockSuggestSource
import com.lorrenia.quasato.locker.domain.model.LockSuggest
import com.lorrenia.framework.utils.ListUtils
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlin.math.min

/**
 * Has no instance fields; the rotation and signatures live in SuggestCache and the lists in
 * DiskCache, so every instance shares them.
 */
class LockSuggestRepository : LockSuggestSource {
    companion object {
        private val TAG = LockSuggestRepository::class.java.simpleName
        //歌曲过期时间 24小时
        private val ONE_DAY_MS = 24 * 60 * 60 *1000L
        //直播和ktv过期时间 10分钟
        private val CACHE_WINDOW_MS = 10 * 60 * 1000L
        /**
         * DiskCache keys for each kind's stored JSON response; the matching freshness stamp is
         * kept separately in SuggestCache, and the text is only read while that stamp is in its
         * window.
         */
        private val SONG_KEY = "key_locker_suggest_songs"
        private val RECORDING_KEY = "key_locker_suggest_recordings"
        private val KTV_KEY = "key_locker_suggest_ktv"
        private val LIVE_KEY = "key_locker_suggest_live"
    }

    /**
     * Keeps at most the first three songs of a network response, e.g. 15 gives 3 and 2 gives 2; an
     * empty list becomes an error so the caller's onErrorResumeNext fallbacks run instead of an
     * empty result.
     */
    object SongSuggestTrimmer : Function<List<LockSuggest>, SingleSource<out List<LockSuggest>>> {
        override fun apply(songInfos: List<LockSuggest>): SingleSource<out List<LockSuggest>> = if (songInfos.isNotEmpty()) {
            val newSongs = songInfos.subList(0, min(3, songInfos.size))
            Logger.warningTagged(TAG, "get suggest ${newSongs.size} songs from net")
            Single.just(newSongs)
        } else {
            Single.error(Exception("get song from net empty list"))
        }
    }

    /**
     * Keeps only the first recording; the rest of the response stays in the disk cache, where
     * later cache reads can pick it.
     */
    object RecordingSuggestTrimmer : Function<List<LockSuggest>, SingleSource<out List<LockSuggest>>> {
        override fun apply(recordings: List<LockSuggest>): SingleSource<out List<LockSuggest>> = if (recordings.isNotEmpty()) {
            val newRecordings = recordings.subList(0, min(1, recordings.size))
            Logger.warningTagged(TAG, "get suggest ${newRecordings.size} recordings from net")
            Single.just(newRecordings)
        } else {
            Single.error(Exception("get recording from net empty list"))
        }
    }

    /**
     * Passes a ktv response through unchanged; only an empty list is turned into an error.
     */
    object KtvSuggestRequirer : Function<List<LockSuggest>, SingleSource<out List<LockSuggest>>> {
        override fun apply(songInfos: List<LockSuggest>): SingleSource<out List<LockSuggest>> = if (songInfos.isNotEmpty()) {
            Single.just(songInfos)
        } else {
            Single.error(Exception("get ktv from net empty list"))
        }
    }

    /**
     * Live counterpart of KtvSuggestRequirer: non-empty lists pass, empty ones fail.
     */
    object LiveSuggestRequirer : Function<List<LockSuggest>, SingleSource<out List<LockSuggest>>> {
        override fun apply(songInfos: List<LockSuggest>): SingleSource<out List<LockSuggest>> = if (songInfos.isNotEmpty()) {
            Single.just(songInfos)
        } else {
            Single.error(Exception("get live from net empty list"))
        }
    }

    /**
     * Runs after live suggestions load in the live branch; the list is cast but not inspected, and
     * only the next kind is set, to ktv.
     */
    object SetKindKtvConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            markKtv(t as List<LockSuggest>)
        }

        private fun markKtv(suggests: List<LockSuggest>) {
            SuggestCache.nextShowSuggestKind = "ktv"
        }
    }

    /**
     * Default-branch twin of SetKindKtvConsumer: once live suggestions load with no known kind
     * set, the next call moves to ktv.
     */
    object SetKindKtvDefaultConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            markKtvDefault(t as List<LockSuggest>)
        }

        private fun markKtvDefault(songInfos: List<LockSuggest>) {
            SuggestCache.nextShowSuggestKind = "ktv"
        }

    }

    /**
     * Runs when the default branch's live fetch fails and keeps the next kind on live, so the
     * following call retries live even if this one's recording or song fallback succeeds.
     */
    object SetKindLiveDefaultErrorConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            markLiveDefaultError(t as Throwable)
        }

        private fun markLiveDefaultError(t: Throwable) {
            SuggestCache.nextShowSuggestKind = "live"
        }
    }

    /**
     * A failed ktv fetch leaves the next kind on ktv, so ktv is tried again next time regardless
     * of how the fallback ends.
     */
    object SetKindKtvErrorConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            markKtvError(t as Throwable)
        }

        fun markKtvError(throwable: Throwable) {
            SuggestCache.nextShowSuggestKind = "ktv"
        }
    }

    /**
     * A failed live fetch leaves the next kind on live, so live is retried on the next call.
     */
    object SetKindLiveErrorConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            markLiveError(t as Throwable)
        }

        fun markLiveError(throwable: Throwable) {
            SuggestCache.nextShowSuggestKind = "live"
        }
    }

    /**
     * Set after ktv succeeds, moving the rotation on to recordings.
     */
    object SetKindRecordingConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            markRecording(t as List<LockSuggest>)
        }

        fun markRecording(recordingSuggests: List<LockSuggest>) {
            SuggestCache.nextShowSuggestKind = "recording"
        }
    }

    /**
     * Runs before SongSuggestTrimmer, so the whole response (up to 15 songs) is stored and
     * songCacheTime restarted while only three are returned; an empty response is stored and
     * stamped too, and the cache read treats it as a miss.
     */
    object SaveSongSuggestConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            saveSongs(t as List<LockSuggest>)
        }

        private fun saveSongs(songSuggests: List<LockSuggest>) {
            Logger.warningTagged(TAG, "save suggest  ${songSuggests.size} songs to cache")
            SuggestCache.songCacheTime = System.currentTimeMillis()
            DiskCache.getInstance().put(App.INSTANCE, SONG_KEY, Gsons.getGson().toJson(songSuggests))
        }
    }

    /**
     * Stores all fetched recordings (up to 10) and restarts recordingCacheTime, although the
     * trimmer returns only one.
     */
    object SaveRecordingSuggestConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            saveRecordings(t as List<LockSuggest>)
        }

        private fun saveRecordings(recordings: List<LockSuggest>) {
            Logger.warningTagged(TAG, "save suggest ${recordings.size} recordings to cache")
            SuggestCache.recordingCacheTime = System.currentTimeMillis()
            DiskCache.getInstance().put(App.INSTANCE, RECORDING_KEY, Gsons.getGson().toJson(recordings))
        }
    }

    /**
     * Stores the ktv response and restarts its ten-minute window; like the other savers it runs
     * before the empty check.
     */
    object SaveKtvSuggestConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            saveKtv(t as List<LockSuggest>)
        }

        private fun saveKtv(ktvSuggests: List<LockSuggest>) {
            Logger.warningTagged(TAG, "get suggest ktv from net ${ktvSuggests.size}")
            Logger.warningTagged(TAG, "save suggest ${ktvSuggests.size} ktv to cache")
            SuggestCache.ktvCacheTime = System.currentTimeMillis()
            DiskCache.getInstance().put(App.INSTANCE, KTV_KEY, Gsons.getGson().toJson(ktvSuggests))
        }
    }

    /**
     * Stores the live response and restarts liveCacheTime, before LiveSuggestRequirer checks for
     * an empty list.
     */
    object SaveLiveSuggestConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            saveLive(t as List<LockSuggest>)
        }

        private fun saveLive(liveSuggests: List<LockSuggest>) {
            Logger.warningTagged(TAG, "get suggest live from net ${liveSuggests.size}")
            Logger.warningTagged(TAG, "save suggest ${liveSuggests.size} live to cache")
            SuggestCache.liveCacheTime = System.currentTimeMillis()
            DiskCache.getInstance().put(App.INSTANCE, LIVE_KEY, Gsons.getGson().toJson(liveSuggests))
        }
    }

    /**
     * The rotation is live, ktv, recording, song, then live again. For live and ktv, doOnSuccess
     * or doOnError sets the next kind first; a failure then falls back to recordings and, if that
     * also fails, to songs. A fallback that succeeds does not change the next kind.
     */
    override fun fetchSuggests(): Single<List<LockSuggest>> {
        val nextShowSuggestKind = SuggestCache.nextShowSuggestKind
        return when (nextShowSuggestKind) {
            "ktv" -> {
                // The fallback Singles are built here, when the chain is assembled, but
                // onErrorResumeNext only subscribes to them on error, and their cache reads run
                // only on subscription.
                return getKtvSuggestions()
                        .doOnSuccess(SetKindRecordingConsumer)
                        .doOnError(SetKindKtvErrorConsumer)
                        .onErrorResumeNext(getRecordingSuggestions())
                        .onErrorResumeNext(getSongSuggestions())
            }
            "live" -> {
                return getLiveSuggestions()
                        .doOnSuccess(SetKindKtvConsumer)
                        .doOnError(SetKindLiveErrorConsumer)
                        .onErrorResumeNext(getRecordingSuggestions())
                        .onErrorResumeNext(getSongSuggestions())
            }
            "song" -> {
                // The next kind is set before the fetch runs, so it advances to live even if the
                // song fetch fails; this branch has no fallback, so errors reach the subscriber.
                SuggestCache.nextShowSuggestKind = "live"
                getSongSuggestions()
            }
            "recording" -> {
                // Advances to song up front; a failure here is passed on without falling back.
                SuggestCache.nextShowSuggestKind = "song"
                getRecordingSuggestions()
            }
            else -> {
                // Reached for any value other than the four kind names; the default-named
                // consumers set the same next kinds as the live branch.
                return getLiveSuggestions()
                        .doOnSuccess(SetKindKtvDefaultConsumer)
                        .doOnError(SetKindLiveDefaultErrorConsumer)
                        .onErrorResumeNext(getRecordingSuggestions())
                        .onErrorResumeNext(getSongSuggestions())

            }
        }
    }

    /**
     * Marks a suggestion as shown by storing its kind and hashCode as a signature; a null kind is
     * filed under one fixed placeholder, and two suggestions with equal hashCode count as the same
     * one.
     */
    override fun removeSuggest(suggest: LockSuggest) {
        SuggestCache.addSignature(suggest.kind ?: "error kind", suggest.hashCode().toString())
    }

    /**
     * Used by the cache readers to skip suggestions passed to removeSuggest; it must build the key
     * exactly as removeSuggest does.
     */
    fun isSuggestShown(suggest: LockSuggest): Boolean {
        return SuggestCache.hasSignature(suggest.kind
                ?: "error kind", suggest.hashCode().toString())
    }

    /**
     * A null from the callable makes Maybe.fromCallable complete empty, which the get*Suggestions
     * methods turn into a network fetch. A stale stamp, nothing stored, or an empty list is a miss
     * for every kind; ktv and live also miss when every entry is shown. Song and recording instead
     * clear their signatures and reuse the list.
     */
    private fun getSuggestFromCache(kind: String): Maybe<List<LockSuggest>> {
        return when (kind) {
            "song" -> {
                Maybe.fromCallable(object : Callable<List<LockSuggest>?> {
                    override fun call(): List<LockSuggest>? {
                        // Math.abs lets a stamp in the future count too; e.g. saved 23 h ago gives
                        // 82,800,000 ≤ 86,400,000 ms, a hit, while 25 h is a miss.
                        val liveInCache = Math.abs(System.currentTimeMillis() - SuggestCache.songCacheTime) <= ONE_DAY_MS
                        var songs: List<LockSuggest>? = null
                        if (liveInCache) {
                            val songInfoStr = DiskCache.getInstance().getString(App.INSTANCE, SONG_KEY)
                            val data = Gsons.getGson().fromJson<List<LockSuggest>>(songInfoStr, object : TypeToken<List<LockSuggest>>() {}.type)
                            if (!ListUtils.isEmpty(data)) {
                                // Walks the stored order, keeping up to three songs not yet shown.
                                val validSongs = ArrayList<LockSuggest>(3)
                                for (song in data) {
                                    if (validSongs.size == 3) {
                                        break
                                    }
                                    if (!isSuggestShown(song)) {
                                        validSongs.add(song)
                                    }
                                }

                                if (validSongs.isNotEmpty()) {
                                    Logger.warningTagged(TAG, "get suggest ${validSongs.size} song from cache")
                                    // With some but fewer than three unshown songs and more than
                                    // three stored, signatures are cleared and the gap is filled
                                    // from the head; e.g. 15 stored with one unshown gives 1 +
                                    // data[0..2), three items. With three or fewer stored, the
                                    // short list is returned as is.
                                    if (validSongs.size < 3 && data.size > 3) {
                                        SuggestCache.clearSignatures(kind)
                                        validSongs.addAll(data.subList(0, 3 - validSongs.size))
                                    }
                                    songs = validSongs
                                } else {
                                    // Every song already shown: clearing this kind's signatures
                                    // starts the cycle over, and the first up to three are
                                    // returned.
                                    SuggestCache.clearSignatures(kind)
                                    songs = data.subList(0, min(3, data.size))
                                }
                            }
                        }
                        return songs
                    }
                })
            }
            "recording" -> {
                Maybe.fromCallable(object : Callable<List<LockSuggest>?> {
                    override fun call(): List<LockSuggest>? {
                        val liveInCache = Math.abs(System.currentTimeMillis() - SuggestCache.recordingCacheTime) <= ONE_DAY_MS
                        var recordings: List<LockSuggest>? = null
                        if (liveInCache) {
                            val recordingInfoStr = DiskCache.getInstance().getString(App.INSTANCE, RECORDING_KEY)
                            val data = Gsons.getGson().fromJson<List<LockSuggest>>(recordingInfoStr, object : TypeToken<List<LockSuggest>>() {}.type)
                            if (!ListUtils.isEmpty(data)) {
                                // Only the first unshown recording is taken.
                                val validRecordings = ArrayList<LockSuggest>(1)
                                for (recording in data) {
                                    if (!isSuggestShown(recording)) {
                                        validRecordings.add(recording)
                                        break
                                    }
                                }
                                if (validRecordings.isNotEmpty()) {
                                    Logger.warningTagged(TAG, "get suggest ${validRecordings.size} recordings from cache")
                                    recordings = validRecordings
                                } else {
                                    // All recordings shown: signatures are cleared and the first
                                    // entry is returned again.
                                    SuggestCache.clearSignatures(kind)
                                    recordings = data.subList(0, min(1, data.size))
                                }
                            }
                        }
                        return recordings
                    }
                })
            }
            "ktv" -> {
                Maybe.fromCallable(object : Callable<List<LockSuggest>?> {
                    override fun call(): List<LockSuggest>? {
                        // Ten-minute window, inclusive here; the live branch below uses a strict <
                        // instead.
                        val liveInCache = Math.abs(System.currentTimeMillis() - SuggestCache.ktvCacheTime) <= CACHE_WINDOW_MS
                        var ktv: List<LockSuggest>? = null
                        if (liveInCache) {
                            val ktvInfoStr = DiskCache.getInstance().getString(App.INSTANCE, KTV_KEY)
                            val data = Gsons.getGson().fromJson<List<LockSuggest>>(ktvInfoStr, object : TypeToken<List<LockSuggest>>() {}.type)
                            if (!ListUtils.isEmpty(data)) {
                                val validKtvs = ArrayList<LockSuggest>()
                                for (songInfo in data) {
                                    if (!isSuggestShown(songInfo)) {
                                        validKtvs.add(songInfo)
                                    }
                                }
                                // Unlike songs and recordings, ktv keeps its signatures when all
                                // are shown; the result stays null and the call falls through to
                                // the network.
                                if (validKtvs.isNotEmpty()) {
                                    Logger.warningTagged(TAG, "get suggest ${validKtvs.size} ktv from cache")
                                    ktv = validKtvs
                                }
                            }

                        }
                        return ktv
                    }
                })
            }
            "live" -> {
                Maybe.fromCallable(object : Callable<List<LockSuggest>?> {
                    override fun call(): List<LockSuggest>? {
                        // e.g. stamped 9 minutes ago gives 540,000 < 600,000 ms, a hit; exactly 10
                        // minutes is already a miss here.
                        val liveInCache = Math.abs(System.currentTimeMillis() - SuggestCache.liveCacheTime) < CACHE_WINDOW_MS
                        var live: List<LockSuggest>? = null
                        if (liveInCache) {
                            val liveInfoStr = DiskCache.getInstance().getString(App.INSTANCE, LIVE_KEY)
                            val data = Gsons.getGson().fromJson<List<LockSuggest>>(liveInfoStr, object : TypeToken<List<LockSuggest>>() {}.type)
                            if (!ListUtils.isEmpty(data)) {
                                val validLives = ArrayList<LockSuggest>()
                                for (songInfo in data) {
                                    if (!isSuggestShown(songInfo)) {
                                        validLives.add(songInfo)
                                    }
                                }
                                // As with ktv, a fully shown list yields an empty Maybe and so a
                                // network fetch.
                                if (validLives.isNotEmpty()) {
                                    Logger.warningTagged(TAG, "get suggest ${validLives.size} live from cache")
                                    live = validLives
                                }
                            }
                        }
                        return live
                    }
                })
            }
            else -> {
                // An unknown kind errors instead of completing empty, so switchIfEmpty does not go
                // on to the network.
                Maybe.error(Exception("kind error"))
            }
        }
    }

    /**
     * Requests 15 songs, 10 recordings, 1 ktv or 1 live. In each chain doOnSuccess saves the full
     * response before flatMap trims or checks it, so later cache reads choose among every fetched
     * item.
     */
    private fun fetchFromNet(kind: String): Single<List<LockSuggest>> = run {
        // The component and client are looked up each time a chain is built, which fetchSuggests
        // does for its fallbacks as well.
        val component = QuasaToApplication.getComponent()
        val apiClient = component.getApiClient()
        when (kind) {
            "song" -> {
                return@run apiClient
                        .getLockScreenRecommend(15, "song")
                        .doOnSuccess(SaveSongSuggestConsumer)
                        .flatMap(SongSuggestTrimmer)
            }
            "recording" -> {
                apiClient
                        .getLockScreenRecommend(10, "recording")
                        .doOnSuccess(SaveRecordingSuggestConsumer)
                        .flatMap(RecordingSuggestTrimmer)
            }
            "ktv" -> {
                apiClient
                        .getLockScreenRecommend(1, "ktv")
                        .doOnSuccess(SaveKtvSuggestConsumer)
                        .flatMap(KtvSuggestRequirer)

            }
            "live" -> {
                apiClient
                        .getLockScreenRecommend(1, "live")
                        .doOnSuccess(SaveLiveSuggestConsumer)
                        .flatMap(LiveSuggestRequirer)
            }
            else -> {
                Single.error<List<LockSuggest>>(Exception("kind error"))
            }
        }
    }

    /**
     * Cache first, network on a miss: switchIfEmpty subscribes to the network Single only when the
     * cache Maybe completes empty, and toSingle turns the result back into a Single; a cache error
     * is passed on without trying the network.
     */
    fun getLiveSuggestions(): Single<List<LockSuggest>> {
        return getSuggestFromCache("live")
                .switchIfEmpty(fetchFromNet("live").toMaybe()).toSingle()
    }

    /**
     * Same cache-then-network shape for ktv, with its ten-minute window.
     */
    fun getKtvSuggestions(): Single<List<LockSuggest>> {
        return getSuggestFromCache("ktv")
                .switchIfEmpty(fetchFromNet("ktv").toMaybe()).toSingle()
    }

    /**
     * Song version; it is the last fallback in the live and ktv branches, so its error is what the
     * subscriber sees when every source fails.
     */
    fun getSongSuggestions(): Single<List<LockSuggest>> {
        return getSuggestFromCache("song").switchIfEmpty(fetchFromNet("song").toMaybe()).toSingle()
    }

    /**
     * Recording version; fetchSuggests uses it directly and as the first fallback after live or
     * ktv fail.
     */
    fun getRecordingSuggestions(): Single<List<LockSuggest>> {
        return getSuggestFromCache("recording").switchIfEmpty(fetchFromNet("recording").toMaybe()).toSingle()
    }

}
