/*
 * Declares shared constants for the home tabs: numeric tab ids, tab and sub-tab keys, names of
 * logging objects and pages, and the video display states.
 */
package com.lorrenia.quasato.newsing.bean

/**
 * 上方 tab 的 key
 */
const val TAB_ID_HOME_SING = 9

/**
 * tab key
 */
const val TAB_KEY_SING = "Sing"

// 大咖 - 大咖区subTab
const val CELEBRITY_REVIEWS_ALL = "celebrity_reviews_all"
const val CELEBRITY_REVIEWS_CARD = "celebrity_reviews_card"

// 大咖 - 暖场区subTab
const val CELEBRITY_PIN_TWEET = "video_pin"

// 特制页面
const val TAB_KEY_CELEBRITY = "Celebrity"
/**
 * The tab ids 8, 9, 10 and 11 in this file are all distinct.
 */
const val TAB_ID_HOME_CELEBRITY = 10
// 明星页面(大咖/红人)
const val TAB_KEY_TALENT = "Talents"
/**
 * The talent star id and the home talent id are two separate ids that share the Talents key.
 */
const val TAB_ID_TALENT_STAR = 8
const val TAB_ID_HOME_TALENT = 11

const val LOG_OBJ_CELEBRITY_TAB = "celebrity_tab"
const val LOG_OBJ_SING_TAB = "sing_tab"
const val LOG_OBJ_TALENT_TAB = "talent_tab"

const val LOG_PAGE_CELEBRITY = "celebrity_page"
const val LOG_PAGE_HOME = "home_page"
const val LOG_PAGE_DUET_CELEBRITY = "duet_celebrity"
const val LOG_PAGE_TALENT_STAR = "talent_star_page"

// 大咖模块的一些埋点页面
// 置顶贴详情（视频播放页）
const val CELEBRITY_PIN_TWEET_PLAY = "video_pin_play"
const val CELEBRITY_PIN_TWEET_SHARE = "video_pin_share"
const val CELEBRITY_PIN_TWEET_COMMENT = "video_pin_comment"
const val LOG_PAGE_CELEBRITY_DUET_ALL = "celebrity_duet_all"
/**
 * The value is celebrity_duet_detail even though the constant is named as a list page.
 */
const val LOG_PAGE_CELEBRITY_LIST_PAGE = "celebrity_duet_detail"
const val CELEBRITY_REVIEWS_LIKE = "celebrity_reviews_like"
const val CELEBRITY_REVIEWS_UNLIKE = "celebrity_reviews_unlike"
const val CELEBRITY_REVIEWS_COMMENT = "celebrity_reviews_comment"
const val CELEBRITY_REVIEWS_DETAIL_PAGE = "celebrity_reviews_detail"

// 视频显示错误
const val SHOW_STATUS_ERROR = 0
// 视频加载
const val SHOW_STATUS_LOAD = 1
// 视频播放Cover
const val SHOW_STATUS_PLAY = 2
