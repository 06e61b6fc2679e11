package com.lorrenia.framework.utils

import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences

class DeepLinkUtils {

    companion object {

        private val celebrityDuetKey = "celebrity_duet"

        /** Paths of the links that the user module opens itself: sign-in and registration. */
        private val userRoutePaths = listOf("/register/email", "/login/email", "/login_dialog", "/login_page")

        /** True for a sign-in or registration link of the app. */
        @JvmStatic
        fun isUserRoute(url: String?): Boolean {
            // Null or empty input is rejected before parsing, so "" never reaches Uri.parse.
            if (url.isNullOrEmpty()) return false
            // A parse failure or a link without a path both end in false through the elvis return
            // below.
            val path = try {
                android.net.Uri.parse(url).path
            } catch (e: Exception) {
                null
            } ?: return false
            // A plain prefix test, so "/login_page/next" matches too, and a path with anything
            // after "/login/email" still counts as a user route.
            return userRoutePaths.any { path.startsWith(it) }
        }

        private val routePatterns = arrayListOf(
            "/recording",
            "recordrankdetail/?",
            "songdetail/?",
            "sing_mysong",
            "sing_collab",
            "joincollab/?",
            "playlist/?",
            "singcategories/?",
            "categorysongs/?",
            "artists/?",
            "playrecording/?",
            "hashtagsquare",
            "topic/rank/?",
            "topic/?",
            "publish/capture/?",
            "trend_topic_popular/?",
            "family_duet",
            "duet_aggregation",
            "bgm/publish?",
            "pick/bgm/?",
            "bgm/video/?",
            "playvideo?",
            "video_groupsquare?",
            "song_player",
            "play_list/home"
        )

        /**
         * Builds "path?key=value&key=value" from the given path and parameters.
         */
        fun buildUrl(path: String?, params: Map<String, Any?>?): String {
            // A null path starts from "", so buildUrl(null, mapOf("a" to 1)) gives "?a=1".
            val builder = StringBuilder(path ?: "")
            // A "?" is added only when the path has none. "home" becomes "home?", while
            // "rankinglive/?" and "family/title?" keep theirs.
            if (path?.contains("?") != true) {
                builder.append("?")
            }
            if (params != null) {
                // When the path already carries a query, as in "a?x=1", the first new pair is
                // joined with "&", giving "a?x=1&b=2".
                if (!builder.endsWith("?")) {
                    builder.append("&")
                }
                for ((key, value) in params) {
                    builder.append(key)
                    builder.append("=")
                    builder.append(value)
                    builder.append("&")
                }
                return builder.substring(0, builder.length - 1)
            }
            // Reached only for a null map, so the "?" added above stays: buildUrl("home", null)
            // gives "home?".
            return builder.toString()
        }

        fun getSplashUrlWithId(smID: String): String {
            return "sm://" + buildUrl("splash", mapOf("sm_id" to smID))
        }

        fun getMeUrl(): String {
            return "sm://me"
        }

        fun getMeChannelUrl(channelId: Int?): String {
            // A null channelId is written as "channel_id=null"; it is not left out.
            return "sm://" + buildUrl("me", mapOf("channel_id" to channelId))
        }

        fun getRankingLiveUrl(uid: String?): String {
            return "sm://" + buildUrl("rankinglive/?", mapOf("uid" to uid))
        }

        fun getPlayerDetailUrl(imageId: String?): String {
            return "sm://" + buildUrl("playerDetail?", mapOf("imageId" to imageId))
        }

        fun getLibraryHomeUrl(): String {
            return "sm://library"
        }

        fun getLibraryTabUrl(tabName: String? = null, keyId: String? = null): String {
            // mapOf keeps insertion order, so tabName always comes before sing_library_key_id in
            // the query.
            return "sm://" + buildUrl("library/?", mapOf("tabName" to tabName, "sing_library_key_id" to keyId))
        }

        @JvmStatic
        fun getLibraryUrl(tabName: String? = null): String {
            return getLibraryTabUrl(tabName, null)
        }

        fun getDetailMedalUrl(imageUrl: String?, name: String?, desc: String?): String {
            return "sm://" + buildUrl(
                "detailmedal/?",
                mapOf(
                    "medal_image_url" to imageUrl,
                    "medal_name" to name,
                    "medal_desc" to desc
                )
            )
        }

        fun getSingCategoriesUrl(from: Int = 0): String {
            return "sm://" + buildUrl("singcategories/?", mapOf("from" to from))
        }

        fun getArtistsUrl(from: Int = 0): String {
            return "sm://" + buildUrl("artists/?", mapOf("from" to from))
        }

        @JvmStatic
        fun getRecordRankDetailUrl(recordingId: String?, rankType: Int, source: Int): String {
            // rankType and source go in as strings, which gives the same text as the Int would,
            // e.g. "rankType=3&source=1".
            return "sm://" + buildUrl(
                "recordrankdetail/?",
                mapOf(
                    "recordingId" to recordingId,
                    "rankType" to "$rankType",
                    "source" to "$source"
                )
            )
        }

        fun getJoinCollabUrl(recordingId: String): String {
            return "sm://" + buildUrl("joincollab/?", mapOf("recordingId" to recordingId))
        }

        fun getSongDetailUrl(songId: String?, songName: String?, from: Int = 0): String {
            return "sm://" + buildUrl(
                "songdetail/?",
                mapOf(
                    "songId" to songId,
                    "songName" to songName,
                    "from" to "$from"
                )
            )
        }

        @JvmStatic
        fun getMySongUrl(): String {
            return getMySongTabUrl()
        }

        fun getMySongTabUrl(tab: String? = null): String {
            // Unlike most helpers, a null tab is left out of the map instead of being written as
            // "null".
            val params = hashMapOf<String, String>()
            if (tab != null) {
                params["tab"] = tab
            }
            return "sm://" + buildUrl("sing_mysong", params)
        }

        fun getPlayListHomeUrl(): String {
            return "sm://play_list/home"
        }

        fun getPlayListUrl(): String {
            return "sm://playlist"
        }

        /** The drafts page (AppUrlRouter: ^/draftsactivity). */
        fun getDraftsUrl(): String {
            return "sm://draftsactivity"
        }

        fun getChatInboxUrl(): String {
            return "sm://chatinbox/?"
        }

        fun getCreateConversationUrl(): String {
            return "sm://chat/create/conversation/?"
        }

        fun getChatUrl(chatType: Int, senderId: String): String {
            return "sm://" + buildUrl("chat", mapOf("chatType" to chatType, "targetId" to senderId))
        }

        fun getProfileSettingUrl(): String {
            return "sm://profile_setting"
        }

        fun getMyRoomUrl(): String {
            return "sm://parties/myroom"
        }

        fun getFamilyHomeBaseUrl(): String {
            return "sm://family/home"
        }

        @JvmStatic
        fun getFamilySquareUrl(): String {
            return "sm://family/square/?"
        }

        @JvmStatic
        fun getFamilyHomeUrl(id: String?): String {
            return "sm://" + buildUrl("family/home/?", mapOf("id" to id))
        }

        fun getFamilyInfoUrl(id: String?): String {
            return "sm://" + buildUrl("family/info/?", mapOf("id" to id))
        }

        fun getFamilyMembersUrl(id: String?, from: Int = 0, taskId: String? = null, familyDt: String? = null, targetId: String? = null): String {
            return "sm://" + buildUrl(
                "family/members/?",
                mapOf("id" to id, "from" to from, "task_id" to taskId, "family_dt" to familyDt, "targetId" to targetId)
            )
        }

        fun getFamilySloganUrl(familyId: String?, familySlogan: String?): String {
            return "sm://" + buildUrl(
                "family/slogan/?",
                mapOf(
                    "familyId" to familyId,
                    "family_slogan" to familySlogan
                )
            )
        }

        fun getFamilyTitleUrl(familyId: String, subPage: Int = 0): String {
            return "sm://" + buildUrl("family/title?", mapOf("familyId" to familyId, "sub_page" to subPage))
        }

        fun getFamilyIntimacyUrl(familyId: String): String {
            return "sm://" + buildUrl("family/intimacy", mapOf("familyId" to familyId))
        }

        fun getFamilyReportUrl(familyId: String?): String {
            return "sm://" + buildUrl("family_report", mapOf("familyId" to familyId))
        }

        fun getVipRechargeTypeUrl(type: String): String {
            return "sm://" + buildUrl("vip/recharge/?", mapOf("recharge_type" to type))
        }

        fun getVipRechargeUrl(): String {
            return getVipRechargeSourceUrl()
        }

        fun getVipRechargeSourceUrl(source: String = ""): String {
            return "sm://" + buildUrl("vip/recharge/?", mapOf("source" to source))
        }

        fun getHomeUrl(): String {
            return "sm://home"
        }

        /** The app's default page (home), opened where no other page is given. */
        @JvmStatic
        fun getDefaultPageUrl(): String {
            // This page link differs from RouteUrls.getDefaultRouteUrl, which returns the "me"
            // link instead.
            return getHomeUrl()
        }

        fun getHomeChannelOneUrl(): String {
            return "sm://" + buildUrl("home", mapOf("channel_id" to 1))
        }

        fun getHomeChannelTwoUrl(showGuide: String = ""): String {
            return "sm://" + buildUrl("home", mapOf("channel_id" to 2, "show_guide" to showGuide))
        }

        fun getHomeChannelFiveUrl(): String {
            return "sm://" + buildUrl("home", mapOf("channel_id" to 5))
        }

        fun getLiveUrl(): String {
            return "sm://live/?"
        }

        @JvmStatic
        fun getSplashUrl(): String {
            return "sm://splash"
        }

        fun getPlatformTasksUrl(): String {
            return "sm://platformtasks/?"
        }

        fun getTrendTopicPopularUrl(): String {
            return "sm://trend_topic_popular/?"
        }

        @JvmStatic
        fun getSpecialRelationUrl(userId: String): String {
            return "sm://" + buildUrl("special_relation", mapOf("userId" to userId))
        }

        @JvmStatic
        fun getFolloweesUrl(userId: String?): String {
            return "sm://followees/" + userId
        }

        @JvmStatic
        fun getFollowersUrl(userId: String?): String {
            return "sm://followers/" + userId
        }

        @JvmStatic
        fun getSocialUrl(isFriendTab: Boolean, userId: String?, index: Int = 0): String {
            // Booleans are written as "true" or "false", e.g.
            // "social?isFriendTab=true&index=0&userId=u".
            return "sm://" + buildUrl(
                "social",
                mapOf("isFriendTab" to isFriendTab, "index" to index, "userId" to userId)
            )
        }

        fun getUserBanUrl(title: String?, msg: String?, deeplink: String?, isBan: Boolean): String {
            // The nested deeplink is the only value in this file passed through UrlUtils.encode
            // before buildUrl joins it; the title and message go in as they are.
            return "sm://" + buildUrl("userban/?", mapOf("user_title" to title, "user_msg" to msg, "deeplink" to UrlUtils.encode(deeplink), "user_is_ban" to isBan))
        }

        @JvmStatic
        fun getProfileInfoUrl(userId: String?): String {
            // A null id is replaced by "", so the link ends in "userId=" instead of "userId=null".
            return "sm://" + buildUrl("profileinfo/?", mapOf("userId" to (userId ?: "")))
        }

        @JvmStatic
        fun getProfileMedalUrl(userId: String?): String {
            return "sm://" + buildUrl("profilemedal/?", mapOf("user_id" to (userId ?: "")))
        }

        fun getIntimacyAuthUrl(userId: String): String {
            return "sm://" + buildUrl("intimacy_auth", mapOf("userId" to userId))
        }

        @JvmStatic
        fun getFindFriendUrl(): String {
            return "sm://findfriend/?"
        }

        @JvmStatic
        fun getRechargeUrl(): String {
            return "sm://recharge/?}"
        }

        @JvmStatic
        fun getThirdPartyUrl(): String {
            return "sm://thirdparty/?"
        }

        fun getMyLevelUrl(): String {
            return "sm://mylevel/?"
        }

        fun getImageCreationUrl(fromPageSource: String = ""): String {
            return "sm://" + buildUrl("image/creation/?", mapOf("from" to fromPageSource))
        }

        fun getCelebrityDuetKey() = celebrityDuetKey

        fun getCelebrityDuetUrl(): String {
            return "sm://" + getCelebrityDuetKey()
        }

        fun getCelebrityReviewsUrl(): String {
            return "sm://celebrity_reviews"
        }

        fun getFrequentIndexTwoUrl(): String {
            return "sm://" + buildUrl("parties/frequent", mapOf("index" to 2))
        }

        fun getFrequentIndexZeroUrl(): String {
            return "sm://" + buildUrl("parties/frequent", mapOf("index" to 0))
        }

        fun getMultiVoiceUrl(page: String?): String {
            return "sm://" + buildUrl("parties/multivoice?", mapOf("page" to page))
        }

        fun getCaptureUrl(album: Boolean): String {
            // getCaptureUrl, getCameraPhotoUrl and getCameraVideoUrl differ only in the mode they
            // pass: 0, 1 and 2.
            return getPublishCaptureUrl(0, album)
        }

        fun getCameraPhotoUrl(album: Boolean): String {
            return getPublishCaptureUrl(1, album)
        }

        fun getCameraVideoUrl(album: Boolean = true): String {
            return getPublishCaptureUrl(2, album)
        }

        fun getPublishCaptureUrl(mode: Int, album: Boolean = true): String {
            // mediaType is fixed at 1 here, while getPublishLibraryUrl fixes it at 2.
            return "sm://" + buildUrl("publish/capture/?", mapOf("mediaType" to 1, "mode" to mode, "album" to album))
        }

        fun getPublishLibraryUrl(): String {
            return "sm://" + buildUrl("publish/library/?", mapOf("mediaType" to 2))
        }

        fun getBgmVideoUrl(recordingId: String?): String {
            return "sm://" + buildUrl("bgm/video/?", mapOf("recordingId" to recordingId))
        }

        fun getPlayVideoUrl(smId: String?): String {
            return "sm://" + buildUrl("playvideo?", mapOf("sm_id" to smId))
        }

        fun getPropSquareUrl(propsId: String): String {
            return "sm://" + buildUrl("propsquare?", mapOf("id" to propsId))
        }

        @JvmStatic
        fun getClearCacheUrl(): String {
            return "sm://flutter_setting/clear_cache"
        }

        private fun matchesRoute(url: String?): Boolean {
            for (pattern in routePatterns) {
                // Only a trailing "/?" is cut: "topic/rank/?" becomes "topic/rank", while
                // "bgm/publish?" is left whole.
                val route = if (pattern.endsWith("/?")) pattern.substring(0, pattern.length - 2) else pattern
                if (url?.contains("/$route") == true) return true
            }
            return false
        }

        /**
         * 判断是否是可接受的route
         */
        @JvmStatic
        fun isDownloadGuideLink(url: String?) = !AppConfig.isMainFlavor() && matchesRoute(url)

        @JvmStatic
        fun getSingerSongUrl(singerName: String, singerId: String, from: Int?, isNewData: Boolean): String {
            // from is an Int?, so a null from shows up as "from=null".
            return "sm://" + buildUrl("singersong/?", mapOf("singerId" to singerId, "name" to singerName, "from" to from, "isNewData" to isNewData))
        }

        @JvmStatic
        fun getAccountPrivateUrl(
            privateAccount: Boolean?, hideTraces: Boolean?,
            hideRelationship: Boolean?, invisibleEntry: Boolean?, visibleOpen: Boolean?, hideIntimacy: Boolean?
        ): String {
            // Each flag turns into "on" only when it is true; false and null both give "off". The
            // query order is fixed by the map, not by the order of the parameters.
            return "sm://" + buildUrl(
                "flutter_setting/account_private",
                mapOf(
                    "private_account" to if (privateAccount == true) "on" else "off",
                    "hide_intimacy" to if (hideIntimacy == true) "on" else "off",
                    "hide_traces" to if (hideTraces == true) "on" else "off",
                    "hide_relationship" to if (hideRelationship == true) "on" else "off",
                    "invisible_entry" to if (invisibleEntry == true) "on" else "off",
                    "visible_open" to if (visibleOpen == true) "on" else "off"
                )
            )
        }

        @JvmStatic
        fun getPartyRoomUrlById(id: Long, source: String): String {
            return getPartyRoomUrl(id.toString(), source)
        }

        @JvmStatic
        fun getPartyRoomUrl(roomId: String, source: String?): String {
            return "sm://" + buildUrl("party_room", mapOf("roomId" to roomId, "source" to source))
        }

        @JvmStatic
        fun getPartyStarRankUrl(type: String, index: Int, roomId: Long, region: String): String {
            return "sm://" + buildUrl("party_star_rank", mapOf("type" to type, "index" to index, "roomId" to roomId, "region" to region))
        }

        fun getContestsUrl(source: String? = "", channel: Int? = 0): String {
            return "sm://" + buildUrl("contests/?", mapOf("channel" to channel, "SOURCE" to source))
        }

        fun getPlayLiveUrl(uid: String?, source: String?, liveId: String? = null): String {
            return "sm://" + buildUrl("playlive", mapOf("uid" to uid, "liveId" to liveId, "source" to source))
        }

        @JvmStatic
        fun getPlayLiveUrlById(id: Long?, source: String?): String {
            // toString on a null Long gives the text "null", so the link then carries "uid=null".
            return getPlayLiveUrl(id.toString(), source)
        }

        @JvmStatic
        fun getPlayRecordingUrl(recordingId: String? = "", smId: String? = "", addComment: Boolean = false): String {
            // smId is wrapped so that null becomes "", while a null recordingId is still written
            // as "null".
            return "sm://" + buildUrl(
                "playrecording/?",
                mapOf(
                    "recordingId" to recordingId,
                    "sm_id" to "${smId ?: ""}",
                    "add_comment" to addComment
                )
            )
        }

        @JvmStatic
        fun getPlayRecordingSourceUrl(smId: String?, fromPageSource: String?): String {
            return "sm://" + buildUrl(
                "playrecording/?",
                mapOf(
                    "sm_id" to "${smId ?: ""}",
                    "from_page_source" to fromPageSource
                )
            )
        }

        fun appendPlayDataSource(url: String, playDatasource: String?): String {
            var result = url
            // The url comes back unchanged when either the url or the source is empty; otherwise
            // StringUtils.appenParamsToUrl adds from_page_source.
            if (!playDatasource.isNullOrEmpty() && url.isNotEmpty()) {
                result = StringUtils.appenParamsToUrl(url, "from_page_source", playDatasource)
            }
            return result
        }

        /**
         * Parses "sm://set_content_language/<language>/<extra>/<subExtra>", stores the optional
         * extra segments and returns the language segment, or null if the url is not such a link.
         */
        fun parseContentLanguage(url: String?): String? {
            if (url != null) {
                val trimmed = url.trim()
                if (trimmed.startsWith("sm://set_content_language")) {
                    var language = ""
                    val parts = trimmed.replace("sm://set_content_language", "").split("/")
                    if (parts.size >= 2) {
                        language = parts[1]
                    }
                    // Segments that StringUtils.isEmpty rejects are not stored, and a missing
                    // segment leaves any value stored earlier untouched.
                    if (parts.size >= 3 && !StringUtils.isEmpty(parts[2])) {
                        AppPreferences.setContentLanguageExtra(parts[2])
                    }
                    if (parts.size >= 4 && !StringUtils.isEmpty(parts[3])) {
                        AppPreferences.setContentLanguageSubExtra(parts[3])
                    }
                    // The preferences are written before the language is returned, so merely
                    // parsing a matching link changes stored state.
                    return language
                }
            }
            return null
        }
    }

    /**
     * Routes by purpose, built from the companion's URL helpers (also reachable as
     * com.lorrenia.framework.utils.RouteUrls).
     */
    object RouteUrls {

        /** Links that in the secondary apps lead to the download page of the main app. */
        @JvmStatic
        fun isDownloadGuideUrl(url: String?): Boolean = isDownloadGuideLink(url)

        /** A route without a scheme gets "sm://". */
        @JvmStatic
        fun buildUrl(url: String?): String {
            val route = url ?: ""
            return if (route.contains("://")) route else "sm://$route"
        }

        @JvmStatic
        fun artistsUrl(): String = getArtistsUrl()

        @JvmStatic
        fun categoriesUrl(): String = getSingCategoriesUrl()

        @JvmStatic
        fun mySongsUrl(): String = getMySongUrl()

        @JvmStatic
        fun mySongsLabelUrl(): String = getMySongUrl()

        /**
         * A fixed link; the same route appears as "sing_collab" in routePatterns, so
         * isDownloadGuideUrl matches it.
         */
        @JvmStatic
        fun collabUrl(): String = "sm://sing_collab"

        /**
         * The getter runs on each read and returns the same text as findFriendsUrl().
         */
        val findFriendUrl: String
            get() = getFindFriendUrl()

        @JvmStatic
        fun findFriendsUrl(): String = getFindFriendUrl()

        @JvmStatic
        fun getRecommendFriendsUrl(): String = getFindFriendUrl()

        @JvmStatic
        fun getRecommendUserUrl(): String = getFindFriendUrl()

        /** Where an empty profile sends the user: the song library, to sing something. */
        @JvmStatic
        fun getEmptyStateLink(): String = getLibraryHomeUrl()

        @JvmStatic
        fun getChatHomeUrl(): String = getChatInboxUrl()

        @JvmStatic
        fun getUserProfileUrl(userId: String?): String = getProfileInfoUrl(userId)

        /**
         * The name is qualified because an unqualified call inside this object would resolve to
         * this same method and recurse; the same applies to the next two delegates.
         */
        @JvmStatic
        fun getIntimacyAuthUrl(userId: String): String = DeepLinkUtils.getIntimacyAuthUrl(userId)

        @JvmStatic
        fun getLiveRoomUrl(uid: String?, source: String?, liveId: String? = null): String = getPlayLiveUrl(uid, source, liveId)

        @JvmStatic
        fun getPartyRoomUrlById(id: Long, source: String): String = DeepLinkUtils.getPartyRoomUrlById(id, source)

        @JvmStatic
        fun getFamilyHomeUrl(id: String?): String = DeepLinkUtils.getFamilyHomeUrl(id)

        /** Families to join are listed in the family square. */
        @JvmStatic
        fun familyJoinUrl(): String = getFamilySquareUrl()

        /** After a publish: the family home for family members, otherwise the user's own page. */
        @JvmStatic
        fun getFamilyRouteUrl(): String = getFamilyHomeBaseUrl()

        /**
         * Returns the "me" link, unlike the companion's getDefaultPageUrl, which returns home.
         */
        @JvmStatic
        fun getDefaultRouteUrl(): String = getMeUrl()

        /** Rewards and tasks are explained on the platform tasks page. */
        @JvmStatic
        fun incentiveRewardUrl(): String = getPlatformTasksUrl()

        /**
         * Gives the same platform tasks link as incentiveRewardUrl.
         */
        @JvmStatic
        fun taskDescUrl(): String = getPlatformTasksUrl()
    }
}
