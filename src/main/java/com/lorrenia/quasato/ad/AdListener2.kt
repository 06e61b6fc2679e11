package com.lorrenia.quasato.ad

/**
 * Rewarded-video events from an AdProvider. onAdLoaded's pendingShow reports whether show was
 * requested during loading.
 */
interface AdListener2 {
    /**
     * 激励视频广告加载成功
     *
     * @param advProvider 广告SDK
     * @param pendingShow 是否正在等待展示广告
     */
    fun onAdLoaded(advProvider: AdProvider, pendingShow: Boolean)

    /**
     * 激励视频广告展示
     */
    fun onAdShown()

    /**
     * 激励视频广告加载失败
     *
     * @param errorCode 错误码
     */
    fun onLoadFailed(errorCode: Int)

    /**
     * 激励视频广告达到奖励条件
     *
     * @param advProvider 广告SDK
     */
    fun onRewardEarned(advProvider: AdProvider)

    /**
     * 激励视频广告展示失败
     *
     * @param errorCode 错误码
     */
    fun onShowFailed(errorCode: Int)

    /**
     * 激励视频广告关闭
     */
    fun onAdClosed()
}
