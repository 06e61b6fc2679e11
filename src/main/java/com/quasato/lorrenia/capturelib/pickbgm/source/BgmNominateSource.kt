/*
 * Loads recommended BGM recordings page by page. A refresh fetches by recording id through a
 * cache-first transformer, and later pages fetch by the cursor passed as query. lastQuery persists
 * between calls to stop the same cursor being fetched twice in a row.
 */
package com.quasato.lorrenia.capturelib.pickbgm.source

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.pickbgm.mapper.RecordingListMapper
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmRecordingRes
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable
import java.security.MessageDigest

class BgmNominateSource(private val recordingId: String = "", private val suffix: String = "") : DataSource<Any> {
    private val cacheKey = "pick_bgm_data_$suffix"
    private var lastQuery: String? = ""

    /**
     * Returns the lowercase hex MD5 of the string, 32 characters for the 16 digest bytes, or an
     * empty string if hashing throws.
     */
    private fun md5(string: String?): String {
        var result = ""
        try {
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            md.update(string?.toByteArray())
            val digest: ByteArray = md.digest()
            result = digest.joinToString("") {
                String.format("%1\$02x", it)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return result
    }

    override fun load(isRefresh: Boolean, query: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        val observable = if (isRefresh) {
            val filedId = recordingId
            lastQuery = ""
            // The key combines suffix and id hash, so suffix "a" gives pick_bgm_data_a_ followed
            // by 32 hex digits.
            val tCacheKey = "${cacheKey}_${md5(recordingId)}"
            ApiClient.service.getBgmRecording(filedId)
                    .compose(CacheTransformers.cacheFirst(tCacheKey,
                            BgmRecordingRes::class.java))
        } else {
            // The same cursor as the last request ends paging with an empty result
            if (lastQuery == query) {
                // Clearing to null lets the same cursor be fetched again later, so "c", "c", "c"
                // gives a fetch, an empty result, then a fetch.
                lastQuery = null
                Observable.empty()
            } else {
                lastQuery = query
                ApiClient.service.getBgmRecording(query)
            }
        }
        return observable.map(RecordingListMapper())
    }
}
