package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean

/** 推荐视频列表展示视图接口。 */
interface RecommendView {

    /** 获得推荐列表数据后刷新 UI。 */
    fun showRecommendData(data: List<PartyYouTubeBean>)
}
