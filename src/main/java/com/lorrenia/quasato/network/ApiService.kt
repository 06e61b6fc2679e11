package com.lorrenia.quasato.network

import com.lorrenia.quasato.rewarded.bean.AdRewardRequest
import com.lorrenia.quasato.rewarded.bean.AdRewardResponse
import retrofit2.x.o

/**
 * Path placeholders flavor, language and density have no matching method parameter.
 */
interface ApiService {

    /**
     * 激励视频获取金币请求
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/money/reward-admod")
    fun getAdRewarded(@retrofit2.x.a adRewardRequest: AdRewardRequest): i.b.o<AdRewardResponse>

}
