package com.lorrenia.quasato.share

import com.lorrenia.quasato.share.model.ShareCountModel

/**
 * Each implementation returns the platforms shown for one region. Entries it creates when no
 * stored count exists carry its regionCode.
 */
interface ShareCountProvider {
    /**
     * 获取区域信息,如获取印度区域时返回"IN"
     */
    val regionCode: String

    /**
     * 获取分享平台数量
     * @param showVideo 是否展示视频相关平台
     * @param isRestricted 是否是禁闭用户
     * @param showExtra 是否展示更多社交平台
     * @param showMore 是否展示更多平台
     * @param showMessenger 是否展示Messenger分享
     * @param isGuest 是否是游客
     * @return 返回展示平台列表
     */
    fun getShareCounts(showVideo: Boolean,
                       isRestricted: Boolean,
                       showExtra: Boolean,
                       showMore: Boolean,
                       showMessenger: Boolean,
                       isGuest: Boolean): ArrayList<ShareCountModel>
}
