/*
 * Reports notification-page analytics events through AppEventLogger. Most methods pass the shared
 * pageName and pageSource fields into the private track helper, which sends a click event. Callers
 * must therefore set these fields before tracking if the defaults do not fit the current page.
 * DeepLinkRouter also reads pageName when it builds recording links. Result-bearing events fold
 * success or failure into one result string, and the request events take their source name from
 * StateManager instead of pageSource.
 */
package com.lorrenia.quasato.message.notify

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.quasato.user.UserManager2

object NotificationTracker {
    /**
     * Mutable shared state read at each call, not captured; pageSource starts empty.
     */
    var pageName = "notification_you"
    var pageSource = ""

    /**
     * Sends through trackClick, unlike the overload that takes a page, which reports a visit event
     * with pageSource as its source.
     */
    fun trackVisitTraces() {
        AppMethodBeat.i(38745)
        AppEventLogger.getInstance().trackClick("notification", "visit_traces", "", null)
        AppMethodBeat.o(38745)
    }

    fun trackUnreadMessages(source: String?, unreadCount: Int?) {
        AppMethodBeat.i(38754)
        // Uses page notification and the caller's source instead of the shared fields; a null
        // count is sent as 0.
        track("notification", source, "tab", CollectionUtils.buildMap("unread_message_num", unreadCount ?: 0))
        AppMethodBeat.o(38754)
    }

    fun trackVisitTraces(page: String?) {
        AppMethodBeat.i(38743)
        AppEventLogger.getInstance().reportEvent(page, "visit", "", pageSource, null)
        AppMethodBeat.o(38743)
    }

    fun trackCheckAll() {
        AppMethodBeat.i(38787)
        track(pageName, pageSource, "check_all", null)
        AppMethodBeat.o(38787)
    }

    fun trackUserName(id: Int) {
        AppMethodBeat.i(38773)
        track(pageName, pageSource, "user_name", CollectionUtils.buildMap("push_id", id))
        AppMethodBeat.o(38773)
    }

    fun trackCover(id: Int) {
        AppMethodBeat.i(38766)
        track(pageName, pageSource, "cover", CollectionUtils.buildMap("push_id", id))
        AppMethodBeat.o(38766)
    }

    fun trackSongName(id: Int) {
        AppMethodBeat.i(38770)
        track(pageName, pageSource, "song_name", CollectionUtils.buildMap("push_id", id))
        AppMethodBeat.o(38770)
    }

    fun trackImage(id: Int) {
        AppMethodBeat.i(38762)
        track(pageName, pageSource, "image", CollectionUtils.buildMap("push_id", id))
        AppMethodBeat.o(38762)
    }

    fun trackReply(str: String?, str2: String?, recordingId: String?) {
        AppMethodBeat.i(38784)
        track(pageName, pageSource, "reply", CollectionUtils.buildMap("recording_id", recordingId))
        AppMethodBeat.o(38784)
    }

    /**
     * The result text is success, or failed followed by code and message, e.g. failed 404 not
     * found; trackSend, trackFollow and trackUnreadRequest build it the same way.
     */
    fun trackJoin(id: Int, result: Boolean, code: Int, message: String?) {
        var resultText: String
        AppMethodBeat.i(38777)
        val sb = StringBuilder()
        sb.append(if (result) "success" else "failed")
        resultText = sb.toString()
        // Code and message are added only on failure, so a success result never carries them.
        if (!result) {
            val sb2 = StringBuilder()
            sb2.append(resultText)
            sb2.append(" ")
            sb2.append(code)
            sb2.append(" ")
            sb2.append(message)
            resultText = sb2.toString()
        }
        track(pageName, pageSource, "join", CollectionUtils.buildMap("push_id", id, "result", resultText))
        AppMethodBeat.o(38777)
    }

    fun trackSend(result: Boolean, recordingId: String?, code: Int, message: String?) {
        var resultText: String
        AppMethodBeat.i(38795)
        val sb = StringBuilder()
        sb.append(if (result) "success" else "failed")
        resultText = sb.toString()
        if (!result) {
            val sb2 = StringBuilder()
            sb2.append(resultText)
            sb2.append(" ")
            sb2.append(code)
            sb2.append(" ")
            sb2.append(message)
            resultText = sb2.toString()
        }
        track(pageName, pageSource, "send", CollectionUtils.buildMap("recording_id", recordingId, "result", resultText))
        AppMethodBeat.o(38795)
    }

    fun trackFollow(id: Int, result: Boolean, code: Int, message: String?) {
        var resultText: String
        AppMethodBeat.i(38781)
        val sb = StringBuilder()
        sb.append(if (result) "success" else "failed")
        resultText = sb.toString()
        if (!result) {
            val sb2 = StringBuilder()
            sb2.append(resultText)
            sb2.append(" ")
            sb2.append(code)
            sb2.append(" ")
            sb2.append(message)
            resultText = sb2.toString()
        }
        track(pageName, pageSource, "follow", CollectionUtils.buildMap("push_id", id, "result", resultText))
        AppMethodBeat.o(38781)
    }

    fun trackMessageItem(id: Int) {
        AppMethodBeat.i(38757)
        track(pageName, pageSource, "message_item", CollectionUtils.buildMap("push_id", id))
        AppMethodBeat.o(38757)
    }

    /**
     * Sends the caller's map as it is, under the same message_item object as trackMessageItem.
     */
    fun trackMessageItemMap(map: Map<String, Any?>?) {
        AppMethodBeat.i(38790)
        track(pageName, pageSource, "message_item", map)
        AppMethodBeat.o(38790)
    }

    fun trackUnreadRequest(result: Boolean, code: Int, message: String) {
        var resultText: String
        AppMethodBeat.i(38799)
        val sb = StringBuilder()
        sb.append(if (result) "success" else "failed")
        resultText = sb.toString()
        if (!result) {
            val sb2 = StringBuilder()
            sb2.append(resultText)
            sb2.append(" ")
            sb2.append(code)
            sb2.append(" ")
            sb2.append(message)
            resultText = sb2.toString()
        }
        // Reports under page notification_new, with StateManager's current source name in the
        // source position instead of pageSource.
        AppEventLogger.getInstance().reportEvent("notification_new", "request", "unread", StateManager.getInstance().currentSourceName, CollectionUtils.buildMap("result", resultText))
        AppMethodBeat.o(38799)
    }

    fun trackNotificationRequest() {
        AppMethodBeat.i(38797)
        // Here the current source name goes third and notification_new fourth, with no map.
        AppEventLogger.getInstance().reportEvent("notification_new", "request", StateManager.getInstance().currentSourceName, "notification_new", null)
        AppMethodBeat.o(38797)
    }

    fun trackNotificationShow(messageNumber: Int, fanNumber: Int, commentNumber: Int, mentionNumber: Int, giftNumber: Int) {
        AppMethodBeat.i(38803)
        // All five counts go into one show event, keyed by fixed names such as unread_fan_number.
        AppEventLogger.getInstance().reportEvent("notification_new", "show", "unread", "notification_new",
                                            CollectionUtils.buildMap("unread_message_num", messageNumber, "unread_fan_number", fanNumber, "unread_comment_number", commentNumber, "unread_mention_number", mentionNumber, "unread_gift_num", giftNumber))
        AppMethodBeat.o(38803)
    }

    fun trackShowMessageItem(id: Int, action: String?) {
        AppMethodBeat.i(38806)
        AppEventLogger.getInstance().reportEvent(
                pageName, "show", "message_item", pageSource, CollectionUtils.buildMap(
                "user_id",
                UserManager2.getCurrentUserId() ?: "userId is null or empty",
                "push_id",
                id,
                "action",
                action))
        AppMethodBeat.o(38806)
    }

    /**
     * Sends a "click" event. Note the argument order: page is the page, clicked the clicked object,
     * and source the source, which reportEvent takes fourth.
     */
    private fun track(page: String?, source: String?, clicked: String?, map: Map<String, Any?>?) {
        AppMethodBeat.i(38750)
        // Every click event sent by this object goes through this single call.
        AppEventLogger.getInstance().reportEvent(page, "click", clicked, source, map)
        AppMethodBeat.o(38750)
    }
}
