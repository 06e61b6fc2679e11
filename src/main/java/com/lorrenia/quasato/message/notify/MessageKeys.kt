/*
 * Produces per-user storage keys for message categories by joining the current user id, an
 * underscore and one of the fixed message_ suffixes. Every getter repeats the same three steps and
 * differs only in the suffix it appends, which the comment on each getter states. Nothing is
 * cached: each call reads UserManager2.getCurrentUserId() again, so the keys follow the user who
 * is current at that moment. With no current user the id part is empty, and the key starts with
 * the underscore.
 */
package com.lorrenia.quasato.message.notify

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.UserManager2

object MessageKeys {
    private val youKey = "message_you"
    private val followingKey = "message_following"
    private val systemKey = "message_aggregation_system"
    private val supportKey = "message_aggregation_support"
    private val visitorKey = "message_aggregation_visitor"
    private val giftKey = "message_aggregation_gift"
    private val collabKey = "message_aggregation_collaboration"
    private val mentionKey = "message_aggregation_mention"
    private val commentKey = "message_aggregation_comment"
    private val fansKey = "message_aggregation_fans"
    private val likesKey = "message_aggregation_likes"
    /**
     * Returns <userId>_message_aggregation_collaboration, e.g.
     * 42_message_aggregation_collaboration for user 42.
     */
    fun getYouKey(): String {
        AppMethodBeat.i(38755)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(collabKey)
        val key = sb.toString()
        AppMethodBeat.o(38755)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_comment.
     */
    fun getFollowingKey(): String {
        AppMethodBeat.i(38765)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(commentKey)
        val key = sb.toString()
        AppMethodBeat.o(38765)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_fans.
     */
    fun getSystemKey(): String {
        AppMethodBeat.i(38768)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(fansKey)
        val key = sb.toString()
        AppMethodBeat.o(38768)
        return key
    }

    /**
     * Returns <userId>_message_following.
     */
    fun getSupportKey(): String {
        AppMethodBeat.i(38727)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(followingKey)
        val key = sb.toString()
        AppMethodBeat.o(38727)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_gift.
     */
    fun getVisitorKey(): String {
        AppMethodBeat.i(38747)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(giftKey)
        val key = sb.toString()
        AppMethodBeat.o(38747)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_likes.
     */
    fun getGiftKey(): String {
        AppMethodBeat.i(38772)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(likesKey)
        val key = sb.toString()
        AppMethodBeat.o(38772)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_mention.
     */
    fun getCollabKey(): String {
        AppMethodBeat.i(38761)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(mentionKey)
        val key = sb.toString()
        AppMethodBeat.o(38761)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_support.
     */
    fun getMentionKey(): String {
        AppMethodBeat.i(38733)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(supportKey)
        val key = sb.toString()
        AppMethodBeat.o(38733)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_system.
     */
    fun getCommentKey(): String {
        AppMethodBeat.i(38731)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(systemKey)
        val key = sb.toString()
        AppMethodBeat.o(38731)
        return key
    }

    /**
     * Returns <userId>_message_aggregation_visitor.
     */
    fun getFansKey(): String {
        AppMethodBeat.i(38742)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(visitorKey)
        val key = sb.toString()
        AppMethodBeat.o(38742)
        return key
    }

    /**
     * Returns <userId>_message_you; with no user it is _message_you.
     */
    fun getLikesKey(): String {
        AppMethodBeat.i(38724)
        val sb = StringBuilder(UserManager2.getCurrentUserId() ?: "")
        sb.append("_")
        sb.append(youKey)
        val key = sb.toString()
        AppMethodBeat.o(38724)
        return key
    }
}
