/*
 * Records analytics for comment actions on two screens: a play detail screen and an image detail
 * screen, each with its own event name. Every method builds a fresh parameter map and fills it
 * with ids, a count or a result string. It then passes the event name, a click object such as
 * add_comment or reply, an optional source and the map to the shared AppEventLogger instance. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.lorrenia.quasato.comment.callback

import androidx.collection.ArrayMap
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

object CommentLogger {
    private const val eventName = "playdetail:comments"
    private const val imageEventName = "imagedetail:comments"
    private const val recordingIdKey = "recording_id"
    private const val imageIdKey = "image_id"
    private const val commentCountKey = "comment_count"
    private const val mediaTypeKey = "media_type"
    private const val commentIdKey = "comment_id"
    private const val authorKey = "author"
    /**
     * resultKey carries the outcome for delete, post, resend and the module result methods: true
     * becomes successValue and false becomes failedValue.
     */
    private const val resultKey = "result"
    private const val addCommentKey = "add_comment"
    private const val commentKey = "comment"
    private const val deleteKey = "delete"
    private const val postKey = "post"
    private const val replyKey = "reply"
    private const val resendKey = "resend"
    private const val successValue = "success"
    private const val failedValue = "failed"

    @JvmStatic
    fun addPlayComment(source: String?, recordingId: String?, commentCount: Int, mediaType: String?, bean: TweetTrendLogBean?) {
        val map = ArrayMap<String, Any?>()
        map[recordingIdKey] = recordingId
        map[commentCountKey] = commentCount
        map[mediaTypeKey] = mediaType
        // The bean adds its own parameters to the map that already holds recording_id,
        // comment_count and media_type, so the event carries both sets of values.
        TweetTrendLogBean.CREATOR.toParams(map, bean)
        // add_comment is the click object, and source is passed through unchanged even when it is
        // null.
        AppEventLogger.getInstance().trackClick(eventName, addCommentKey, source, map)
    }

    /**
     * module is used as the click object. No source is sent.
     */
    @JvmStatic
    fun reportPlayDetailResult(module: String, success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        AppEventLogger.getInstance().trackClick(eventName, module, null, map)
    }

    @JvmStatic
    fun reportPlayReply(source: String, recordingId: String?, commentId: String?, author: String?) {
        val emptyValue: String? = ""
        val map = ArrayMap<String, Any?>()
        // Null arguments become an empty string, so recording_id, comment_id and author are always
        // present; for example, commentId = null is sent as comment_id = "".
        map[recordingIdKey] = recordingId.let { if (it == null) emptyValue else it }
        map[commentIdKey] = commentId.let { if (it == null) emptyValue else it }
        map[authorKey] = author.let { if (it == null) emptyValue else it }
        AppEventLogger.getInstance().trackClick(eventName, replyKey, source, map)
    }

    @JvmStatic
    fun reportPlayDelete(success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        // Deletes pass a null source and record only the result.
        AppEventLogger.getInstance().trackClick(eventName, deleteKey, null, map)
    }

    @JvmStatic
    fun reportPlayPost(source: String, success: Boolean, bean: TweetTrendLogBean?) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        // Here the bean parameters are added after the result, as in addPlayComment.
        TweetTrendLogBean.CREATOR.toParams(map, bean)
        AppEventLogger.getInstance().trackClick(eventName, postKey, source, map)
    }

    @JvmStatic
    fun reportPlayResend(source: String, success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        AppEventLogger.getInstance().trackClick(eventName, resendKey, source, map)
    }


    @JvmStatic
    fun addImageComment(source: String?, imageId: String?, commentCount: Int, mediaType: String?) {
        val map = ArrayMap<String, Any?>()
        map[imageIdKey] = imageId
        map[commentCountKey] = commentCount
        map[mediaTypeKey] = mediaType
        AppEventLogger.getInstance().trackClick(imageEventName, addCommentKey, source, map)
    }

    @JvmStatic
    fun reportImageDetailResult(module: String, success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        AppEventLogger.getInstance().trackClick(imageEventName, module, null, map)
    }

    @JvmStatic
    fun reportImageReply(source: String, imageId: String?, commentId: String?, author: String?) {
        val emptyValue: String? = ""
        val map = HashMap<String, Any?>()
        // This applies the same null-to-empty substitution as reportPlayReply, keyed by image_id
        // instead of recording_id.
        map[imageIdKey] = imageId.let { if (it == null) emptyValue else it }
        map[commentIdKey] = commentId.let { if (it == null) emptyValue else it }
        map[authorKey] = author.let { if (it == null) emptyValue else it }
        AppEventLogger.getInstance().trackClick(imageEventName, replyKey, source, map)
    }

    @JvmStatic
    fun reportImageDelete(success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        AppEventLogger.getInstance().trackClick(imageEventName, deleteKey, null, map)
    }

    @JvmStatic
    fun reportPlayComment(imageId: String, commentCount: Int, mediaType: String, source: String) {
        val map = HashMap<String, Any?>()
        map[imageIdKey] = imageId
        map[commentCountKey] = commentCount
        map[mediaTypeKey] = mediaType
        // This is sent as a show event rather than a click, under the play detail event name, with
        // comment as the object and the id stored under image_id.
        AppEventLogger.getInstance().trackShow(eventName, commentKey, source, map)
    }

    @JvmStatic
    fun reportImagePost(source: String, success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        // This mirrors reportPlayPost under the image event name, without bean parameters.
        AppEventLogger.getInstance().trackClick(imageEventName, postKey, source, map)
    }

    @JvmStatic
    fun reportImageResend(source: String, success: Boolean) {
        val map = HashMap<String, Any?>()
        map[resultKey] = if (success) successValue else failedValue
        // This mirrors reportPlayResend but is logged under the image detail event name.
        AppEventLogger.getInstance().trackClick(imageEventName, resendKey, source, map)
    }
}
