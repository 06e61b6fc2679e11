package com.lorrenia.quasato.ads

import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.nativead.provider.GoogleNativeAdProvider
import com.lorrenia.quasato.nativead.provider.TopOnNativeAdProvider
import com.lorrenia.quasato.bean.AdConfigBean

object NativeAdFactory {

    /**
     * 根据页面id产生对应的配置实例
     *
     * @param key 页面Id（名称）
     */
    fun getAdConfig(key: String): AdConfigBean? {
        return AdvHelper.findAdConfigByPlace(key)
    }

    /**
     * 创建系统广告加载器
     *
     * @param adType 广告SDK类型
     */
    fun createLoader(adType: AdSdkType): NativeAdLoader? {
        // Null for an unavailable type and for Facebook and MoPub; callers then never load.
        if (!AdvHelper.isAdTypeAvailable(adType)) return null
        // Used as an expression without else, so every AdSdkType must be listed here.
        return when (adType) {
            AdSdkType.FACEBOOK -> {
                null
            }
            AdSdkType.MOPUB -> {
                null
            }
            AdSdkType.GOOGLE -> {
                GoogleNativeAdProvider()
            }
            AdSdkType.TOPON -> {
                TopOnNativeAdProvider()
            }
        }
    }
}
