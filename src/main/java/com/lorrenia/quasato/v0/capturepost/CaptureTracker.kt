/*
 * Sends click events through AppEventLogger, with each helper building its own params map, and
 * derives a media type and a cover value from a draft's content for use as event data. Every
 * helper passes its arguments to trackClick in the order page, event, source. The shared mutable
 * index is attached to each logCaptureEvent call and is never advanced here.
 */
package com.lorrenia.quasato.v0.capturepost

import androidx.collection.ArrayMap
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.framework.utils.view.ListUtils

/** Capture and post page event logging; callers write CaptureTracker.x. */
object CaptureTracker {
//操作序列
var index: Long = 0

/**
 * A null mediaType or dataSource is still put into the map, as a null value.
 */
fun logCaptureEvent(page: String?, source: String?, event: String?, mediaType: String? = null, dataSource: String? = null) {
    val params = ArrayMap<String, Any?>()
    params["index"] = index
    params["media_type"] = mediaType
    params["data_source"] = dataSource
    AppEventLogger.getInstance().trackClick(page, event, source, params)
}

fun logEvent(page: String?, source: String?, event: String?) {
    AppEventLogger.getInstance().trackClick(page, event, source, null)
}

fun logEventWithParams(page: String?, source: String?, event: String?, params: Map<String, Any>) {
    AppEventLogger.getInstance().trackClick(page, event, source, params)
}

/**
 * The result param is always either "success" or "failed".
 */
fun logResult(page: String?, source: String?, event: String?, success: Boolean) {
    val params = ArrayMap<String, Any>()
    if (success) {
        params["result"] = "success"
    } else {
        params["result"] = "failed"
    }
    AppEventLogger.getInstance().trackClick(page, event, source, params)
}

/**
 * 获取媒体类型，用于tracker
 */
fun getMediaType(content: TweetDraft.TweetDraftContent?): String? {
    // Checks run in priority order: videos, then images, then non-empty text. Content with both
    // videos and images reports "video", and null or fully empty content yields null.
    return when {
        content != null -> when {
            !ListUtils.isEmpty(content.videos) -> {
                "video"
            }
            !ListUtils.isEmpty(content.images) -> {
                "image"
            }
            content.text?.isNotEmpty() == true -> {
                "text"
            }
            else -> null
        }
        else -> null
    }
}

fun logRecommendTopic(page: String?, source: String?, topicId: String?, name: String?) {
    val params = ArrayMap<String, Any?>()
    params["name"] = name
    params["topic_id"] = topicId
    AppEventLogger.getInstance().trackClick(page, "recommend_topic", source, params)
}

/**
 * For videos this gives the first video's source. For images it gives one source, or "mix" when
 * the sources differ. It gives null for null content, or for content with neither videos nor
 * images.
 */
fun getCoverPath(content: TweetDraft.TweetDraftContent?): String? {
    return when {
        content != null -> when {
            !ListUtils.isEmpty(content.videos) -> {
                content.videos?.getOrNull(0)?.source
            }
            !ListUtils.isEmpty(content.images) -> {
                // A LinkedHashSet drops repeated sources but keeps their order. So sources [a, a]
                // give {a} and return "a", while [a, b] give a set of size 2 and return "mix". If
                // every source is null, the result is null.
                val set = LinkedHashSet<String?>()
                content.images?.forEach {
                    set.add(it.source)
                }
                if (set.size >= 2) {
                    "mix"
                } else {
                    set.firstOrNull()
                }
            }
            else -> null
        }
        else -> null
    }
}
}
