/*
 * Turns a feed page's loaded items into player media items, choosing the conversion by the
 * request's url string and, for some pages, by the page tag. Most branches return the list to the
 * caller. The tweet-feed branches instead push their list to PlayerController through
 * submitTweetPlaylist and return null. Any item whose content id matches the player's current
 * media is replaced by that current instance. Two more helpers use the same url strings: one
 * extends a page-tracking path with a play-detail step, the other checks whether
 * PlayerController's current playlist tag is a known feed source.
 */
package com.lorrenia.quasato.player

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.TrackInfo
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.player.PlayExtras.PlayListType
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.toMediaSrcEntityFromTweet
import com.lorrenia.quasato.player.playlist.toMediaSrcEntityWithDefaults
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel
import com.lorrenia.quasato.tweet.model.TweetContainerBean

object PlayerListHelper {

/**
 * 构建播放列表
 */
fun buildPlayerList(playerListAddDataEvent: StreamRequest, recommendList: List<Any>?, pageTag: String, sourceData: List<Any>): List<MediaItem>? {
    // Every return path pairs this Matrix trace entry mark with an AppMethodBeat.o call that uses
    // the same id.
    AppMethodBeat.i(48940)

    val url = playerListAddDataEvent.url

    // A null or empty url matches no branch, so the method returns null before building anything.
    if (url.isNullOrEmpty()) {
        AppMethodBeat.o(48940)
        return null
    }

    var result = recommendList

    // The recommendation list takes priority; when ListUtils.isEmpty reports it empty, the page's
    // own sourceData is used instead.
    if (ListUtils.isEmpty(result)) {
        result = sourceData
    }

    // Exact url strings are checked first, so the pageTag and url substring tests in the else
    // branch only see urls not listed here. The playlist_detail, playdetail_recommend,
    // playlist_manager and song_detail_* urls return null without building a list.
    val mediaList = when (url) {

        "trend_top_share",
        "trend_country_rising_stars",
        "trend_country_rank",
        "trend_country_top_trend" -> {
            result?.filter { it is BillboardHotModel }?.mapNotNull {
                val bean = it as BillboardHotModel
                // The tweet's rInfo is copied onto the new item's recordings, so the item carries
                // the same rInfo as the feed entry.
                bean.tweetBean.recoding.toMediaSrcEntityWithDefaults(null, PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)?.also {
                    it.getRecordings()?.rInfo = bean.tweetBean.rInfo
                }?.let { item ->
                    val homePlaying = item.isSame(PlayerController.getCurrentMedia()?.contentId().orEmpty())
                    // If the built item matches the media already playing, the list holds the
                    // player's own current object rather than a duplicate.
                    if (homePlaying) {
                        PlayerController.getCurrentMedia()
                    } else {
                        item
                    }
                }
            }?.toCollection(ArrayList())
        }

        "trend_popular",
        "trend_following",
        "trend_square",
        "trend_family_main_moment",
        "sing_nearby",
        "trend_explore",
        "sing_recommend" -> {
            // The list goes straight to PlayerController.addToPlayList, so the caller receives
            // null even though the playlist was updated.
            submitTweetPlaylist(result)
            null
        }

        "music_list" -> result?.mapNotNull {
            // The cast is unchecked, so every element on this path must be a TweetContainerBean.
            // Tweets without a recording map to null and are dropped.
            it as TweetContainerBean
            it.tweetBean?.recoding?.let { recoding -> recoding.toMediaSrcEntityWithDefaults(null, PlayListType.PLAYLIST_CUSTOM_COLLECTIONS) }
        }?.toCollection(ArrayList())

        "trend_nearby" -> result?.filter { it is TweetUserViewModel }?.mapNotNull {
            val bean = it as TweetUserViewModel
            // Unlike the billboard branch, the current media is passed into the conversion itself
            // as well as compared afterwards.
            bean.toMediaSrcEntityFromTweet(null, PlayerController.getCurrentMedia(), PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)?.also { item ->
                item.getRecordings()?.rInfo = bean.tweetBean?.rInfo
            }?.let { item ->
                val homePlaying = item.isSame(PlayerController.getCurrentMedia()?.contentId().orEmpty())
                if (homePlaying) {
                    PlayerController.getCurrentMedia()
                } else {
                    item
                }
            }
        }?.toCollection(ArrayList())

        "playlist_detail",
        "playdetail_recommend",
        "playlist_manager",
        "song_detail_daily",
        "song_detail_total",
        "song_detail_collab" -> null


        else -> when {

            // The pageTag test comes before the url test. A page tagged with "profile_moments" is
            // therefore submitted directly even when its url contains "profile_covers".
            pageTag.contains("profile_moments")
                    || pageTag.contains("topic_popular")
                    || pageTag.contains("topic_latest") -> {
                submitTweetPlaylist(result)
                null
            }

            url.contains("profile_covers") || url.contains("profile_collabs") -> result?.filter { it is Recordings || it is TrackInfo }?.mapNotNull {
                when (it) {
                    is TrackInfo -> {
                        // TrackInfo.path is parsed as JSON into Recordings. A parse exception
                        // yields null and the element is dropped instead of failing the whole
                        // list.
                        val recordings = try {
                            Gsons.defaultGson().fromJson(it.path, Recordings::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        // Parsed tracks use the default conversion arguments, while plain
                        // Recordings get the custom-collections playlist type.
                        recordings?.let { recording -> recording.toMediaSrcEntityWithDefaults() }
                    }
                    is Recordings -> it.toMediaSrcEntityWithDefaults(null, PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
                    else -> null

                }?.let { item ->
                    val homePlaying = item.isSame(PlayerController.getCurrentMedia()?.contentId().orEmpty())
                    if (homePlaying) {
                        PlayerController.getCurrentMedia()
                    } else {
                        item
                    }
                }

            }?.toCollection(ArrayList())

            else -> null
        }
    }

    // Every branch that reaches here, including the ones that submitted their own list, returns
    // mediaList, which may be null.
    AppMethodBeat.o(48940)
    return mediaList
}

private fun submitTweetPlaylist(result: List<Any>?) {
    AppMethodBeat.i(48945)
    var list: ArrayList<MediaItem>? = null
    // Only video and audio tweet view models are kept; every other feed element is ignored.
    val tweetMusicVideoModels = result?.filter { it is TrendTweetMusicVideoViewModel || it is TrendTweetMusicAudioViewModel }
    // A null source leaves list null, so nothing is submitted. An empty source still submits an
    // empty list.
    if (tweetMusicVideoModels != null) {
        list = tweetMusicVideoModels.mapNotNull {
            it as TweetBaseViewModel
            val tweetBean = it.tweetBean
            // For a repost, the reposted tweet's recording is used, but rInfo is still taken from
            // the outer tweet.
            val result = if (tweetBean?.repost != null) {
                tweetBean.repost?.recoding?.let { recording -> recording.toMediaSrcEntityWithDefaults(null, PlayListType.PLAYLIST_CUSTOM_COLLECTIONS) }
            } else {
                tweetBean?.recoding?.let { recording -> recording.toMediaSrcEntityWithDefaults(null, PlayListType.PLAYLIST_CUSTOM_COLLECTIONS) }
            }
            result?.recordings?.rInfo = tweetBean?.rInfo
            // When the item is null, homePlaying is false and null is returned, which mapNotNull
            // then drops.
            val homePlaying = result?.isSame(PlayerController.getCurrentMedia()?.contentId().orEmpty()) ?: false

            if (homePlaying) {
                PlayerController.getCurrentMedia()
            } else {
                result
            }

        }.toCollection(ArrayList())
    }
    list?.let { PlayerController.addToPlayList(it) }
    AppMethodBeat.o(48945)
}

fun appendPlayDetailTracker(tracker: String?, url: String?): String {
    AppMethodBeat.i(48950)
    // For trend feeds and profile pages, the tracker becomes the PageTracker path plus
    // "&playdetail". For example, a path of "home&trend" gives "home&trend&playdetail".
    val result = when (url) {
        "trend_top_share",
        "trend_popular",
        "trend_country_rising_stars",
        "trend_country_rank",
        "trend_following",
        "trend_square",
        "trend_family_main_moment",
        "trend_country_top_trend" -> {
            val path = StringBuffer(PageTracker.instance.buildPathString(3) ?: "")
            if (path.isNotEmpty()) {
                path.append("&")
                path.append("playdetail")
                path.toString()
            } else {
                // A missing or empty path falls back to the caller's tracker, and to "" if that is
                // null too.
                tracker.orEmpty()
            }
        }
        else -> {
            if (url?.contains("profile_moments") == true
                    || url?.contains("profile_covers") == true
                    || url?.contains("profile_collabs") == true) {
                val path = StringBuffer(PageTracker.instance.buildPathString(3) ?: "")
                if (path.isNotEmpty()) {
                    path.append("&")
                    path.append("playdetail")
                    path.toString()
                } else {
                    tracker.orEmpty()
                }
            } else {
                tracker.orEmpty()
            }
        }
    }
    AppMethodBeat.o(48950)
    return result
}

fun isPlaylistSource(): Boolean {
    AppMethodBeat.i(48949)
    // The check reads the tag of the playlist PlayerController holds now, not a url passed in by
    // the caller.
    val url = PlayerController.getPlayListTag()
    if (url.isNullOrEmpty()) {
        AppMethodBeat.o(48949)
        return false
    }
    val result = when (url) {
        "trend_top_share",
        "trend_popular",
        "trend_country_rising_stars",
        "trend_country_rank",
        "trend_following",
        "music_list",
        "trend_nearby",
        "playdetail_recommend",
        "trend_square",
        "trend_country_top_trend",
        "song_detail_daily",
        "song_detail_total",
        "song_detail_collab" -> true
        else ->
            when {
                // Any tag containing one of these fragments counts as a source, even if it is not
                // an exact match above.
                url.contains("profile_moments")
                        || url.contains("topic_popular")
                        || url.contains("topic_latest")
                        || url.contains("profile_covers")
                        || url.contains("profile_collabs") -> true

                else -> false
            }
    }

    AppMethodBeat.o(48949)
    return result
}
}
