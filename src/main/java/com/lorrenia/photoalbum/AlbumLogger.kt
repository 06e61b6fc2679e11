/*
 * Reports a tap on an album item to two sinks at once: the app's own event logger and Firebase
 * Analytics. logClick fills a map and a Bundle with the same keys from the item and sends both.
 * Any exception while building or sending is swallowed, so logging never breaks the caller.
 */
package com.lorrenia.photoalbum

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.photoalbum.internal.entity.Item

object AlbumLogger {

    /**
     * Only fields with content are sent: a null or empty mime type or path, or a size or duration
     * of zero or less, is left out of both payloads.
     */
    fun logClick(context: Context, item: Item) {
        AppMethodBeat.i(85251)
        try {
            val params = HashMap<String, Any>()
            val bundle = Bundle()
            if (!item.mimeType.isNullOrEmpty()) {
                params["mimeType"] = item.mimeType
                bundle.putString("mimeType", item.mimeType)
            }
            if (!item.path.isNullOrEmpty()) {
                params["path"] = item.path
                bundle.putString("path", item.path)
            }
            if (item.size > 0) {
                params["size"] = item.size
                bundle.putLong("size", item.size)
            }
            if (item.duration > 0) {
                params["duration"] = item.duration
                bundle.putLong("duration", item.duration)
            }
            AppEventLogger.getInstance().reportEvent("tmp_album", "click", null, null, params)
            val analytics = FirebaseAnalytics.getInstance(context)
            analytics.logEvent("tmp_album_click", bundle)
        } catch (e: Exception) {
            //do nothing
        }
        AppMethodBeat.o(85251)
    }


}
