package com.lorrenia.livelib.bean

import com.lorrenia.quasato.general.bean.BannerBean

/**
 * 直播首页Banner 数据bean类
 */

data class LiveHomeBannerBean(
    val data : List<BannerBean>?
) {

}
