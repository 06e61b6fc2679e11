/*
 * Builds app deep-link strings and opens them through LinkRouter. Each open method builds its URL
 * with the matching build method and hands it to openUrl. Each build method pairs keys and values
 * with CollectionUtils.buildMap and passes them, with a type number, to buildDeepLink, which picks
 * the scheme prefix and appends the query. The recording link also reads
 * NotificationTracker.pageName at build time, so its source value follows whatever that tracker
 * currently holds.
 */
package com.lorrenia.quasato.message.notify

import android.content.Context
import android.net.Uri
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.user.UserManager2

object DeepLinkRouter {
    /**
     * These match the 1 and 2 cases in buildDeepLink.
     */
    val profileType = 1
    /**
     * Public like profileType; buildDeepLink matches type 2 to the playrecording prefix, so
     * changing either value changes which prefix that type gets.
     */
    val recordingType = 2
    /**
     * Types 3 to 7 are private, so outside callers reach those prefixes only through the builders
     * below or by passing the raw number to buildDeepLink.
     */
    private const val TYPE_STAR_RANKING = 3
    private const val TYPE_GIFT_RANKING = 4
    private const val TYPE_FOLLOWERS = 5
    private const val TYPE_SONG_DETAIL = 6
    private const val TYPE_ROLL_PLAY = 7

    fun openRecording(context: Context, recordingId: String?) {
        AppMethodBeat.i(38759)
        openUrl(context, buildRecordingUrl(recordingId))
        AppMethodBeat.o(38759)
    }

    fun openProfile(context: Context, userId: String?) {
        AppMethodBeat.i(38741)
        openUrl(context, buildProfileUrl(userId))
        AppMethodBeat.o(38741)
    }

    fun openCollabProfile(context: Context, userId: String?) {
        AppMethodBeat.i(38746)
        openUrl(context, buildCollabProfileUrl(userId, "collab"))
        AppMethodBeat.o(38746)
    }

    fun openStarRanking(context: Context, userId: String?, rankType: Int?, from: Int?) {
        AppMethodBeat.i(38767)
        openUrl(context, buildStarRankingUrl(userId, rankType, from))
        AppMethodBeat.o(38767)
    }

    fun openGiftRanking(context: Context, userId: String?, from: Int?) {
        AppMethodBeat.i(38775)
        openUrl(context, buildGiftRankingUrl(userId, from))
        AppMethodBeat.o(38775)
    }

    /**
     * Every open method ends here; the URL string is passed unchanged to
     * LinkRouter.openWithDefault.
     */
    fun openUrl(context: Context, url: String?) {
        AppMethodBeat.i(38737)
        LinkRouter.openWithDefault(context, url)
        AppMethodBeat.o(38737)
    }

    fun openFollowers(context: Context) {
        AppMethodBeat.i(38782)
        openUrl(context, buildFollowersUrl())
        AppMethodBeat.o(38782)
    }

    fun buildFollowersUrl(): String {
        AppMethodBeat.i(38786)
        val sb = StringBuilder(buildDeepLink(TYPE_FOLLOWERS, null))
        sb.append(UserManager2.getCurrentUserId())
        val url = sb.toString()
        AppMethodBeat.o(38786)
        return url
    }

    fun buildRecordingUrl(recordingId: String?): String {
        AppMethodBeat.i(38764)
        // source carries NotificationTracker.pageName as it is when this runs, notification_you
        // unless something has set it.
        val url = buildDeepLink(recordingType, CollectionUtils.buildMap("recordingId", recordingId, "source", NotificationTracker.pageName))
        AppMethodBeat.o(38764)
        return url
    }

    fun buildProfileUrl(userId: String?): String {
        AppMethodBeat.i(38751)
        val url = buildDeepLink(profileType, CollectionUtils.buildMap("userId", userId))
        AppMethodBeat.o(38751)
        return url
    }

    fun buildCollabProfileUrl(userId: String?, collab: String): String {
        AppMethodBeat.i(38756)
        // Same profile prefix as buildProfileUrl, plus an is_collab pair whose value is whatever
        // the caller passes, collab from openCollabProfile.
        val url = buildDeepLink(profileType, CollectionUtils.buildMap("userId", userId, "is_collab", collab))
        AppMethodBeat.o(38756)
        return url
    }

    fun buildSongDetailUrl(songName: String, songId: String): String {
        AppMethodBeat.i(38792)
        val url = buildDeepLink(TYPE_SONG_DETAIL, CollectionUtils.buildMap("songName", songName, "songId", songId, "from", "0"))
        AppMethodBeat.o(38792)
        return url
    }

    fun buildStarRankingUrl(userId: String?, rankType: Int?, from: Int?): String {
        AppMethodBeat.i(38771)
        // A null from or rankType falls back to the text 2 or 1; otherwise the Int is turned into
        // its decimal text, so from = 5 gives from=5.
        val url = buildDeepLink(TYPE_STAR_RANKING, CollectionUtils.buildMap("userId", userId, "from", (from ?: "2").toString(), "rank_type", (rankType ?: "1").toString()))
        AppMethodBeat.o(38771)
        return url
    }

    fun buildGiftRankingUrl(userId: String?, from: Int?): String {
        AppMethodBeat.i(38779)
        // Unlike the star ranking, rank_type is fixed at 2 here and cannot be chosen by the
        // caller.
        val url = buildDeepLink(TYPE_GIFT_RANKING, CollectionUtils.buildMap("userId", userId, "from", (from ?: "2").toString(), "rank_type", "2"))
        AppMethodBeat.o(38779)
        return url
    }

    /**
     * Unknown or null types get an empty prefix; a null map skips the query loop and returns the
     * prefix alone.
     */
    fun buildDeepLink(type: Int?, map: Map<out String?, String?>?): String {
        val prefix: String
        AppMethodBeat.i(38800)
        val sb = StringBuilder()
        when (type) {
            recordingType -> prefix = "sm://playrecording/?"
            profileType -> prefix = "sm://profileinfo/?"
            TYPE_STAR_RANKING -> prefix = "sm://starranking/?"
            TYPE_GIFT_RANKING -> prefix = "sm://giftranking/?"
            TYPE_FOLLOWERS -> prefix = "sm://followers/"
            TYPE_SONG_DETAIL -> prefix = "sm://songdetail/?"
            TYPE_ROLL_PLAY -> prefix = "sm://roll_play/?"
            else -> prefix = ""
        }
        sb.append(prefix)
        map?.let {
            for ((key, value) in it) {
                sb.append(key).append("=").append(Uri.encode(value ?: "")).append("&")
            }
            // drop the last character (the trailing "&")
            val url = sb.toString().substring(0, sb.length - 1)
            AppMethodBeat.o(38800)
            return url
        }
        val url = sb.toString()
        AppMethodBeat.o(38800)
        return url
    }
}
