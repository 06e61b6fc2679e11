package com.lorrenia.quasato.ads

/**
 * The pages that show native ads in their lists. [key] is the page's "place" in the server's ad
 * config (AdConfigBean.place), which NativeAdManager.setPage looks the ad units up by.
 */
enum class AdPage(val key: String) {
    SING_PAGE("sing_page"),
    MY_SONGS_PAGE("my_songs_page"),
    SONG_DETAIL_PAGE("song_detail_page"),
    PLAY_DETAIL_PAGE("play_detail_page"),
    DISCOVER_PAGE("discover_page"),
    PERSONAL_PAGE("personal_page"),
    FAMILY_PAGE("family_page"),
    FOLLOWING_PAGE("following_page"),
    FOLLOWERS_PAGE("followers_page"),
    DRAFT_PAGE("draft_page"),
    RECORD_EXIT_PAGE("record_exit_page"),
    SEARCH_PAGE("search_page"),
    SEARCH_ALL_PAGE("search_all_page"),
    SEARCH_SONGS_PAGE("search_songs_page"),
    CHAT_PAGE("chat_page"),
    NOTIFICATION_COMMENT_PAGE("notification_comment_page"),
    NOTIFICATION_GIFT_PAGE("notification_gift_page"),
    NOTIFICATION_MENTION_PAGE("notification_mention_page"),
    NOTIFICATION_SYSTEM_PAGE("notification_system_page"),
    NOTIFICATION_FOLLOWING_PAGE("notification_following_page"),
    KTV_HISTORY_PAGE("ktv_history_page"),
    MULTI_FEED_PAGE("multi_feed_page"),
    SOLO_FEED_PAGE("solo_feed_page")
}
