package com.lorrenia.quasato.profile.rank.user.repository

import com.lorrenia.framework.base.cache.BaseRequest2
import com.lorrenia.framework.base.cache.HttpMethod
import com.lorrenia.framework.base.mvvm.base.BaseRepository
import com.lorrenia.quasato.profile.bean.UserRankRspBean

/**
 * 使用后缀的用户排行榜
 *
 */
class UserRankSuffixRepository : BaseRepository<UserRankRspBean> {

    override fun getRequest(): SuffixedRankRequest {
        return request3
    }

    override fun getModelClass(): Class<UserRankRspBean> {
        return responseType
    }

    /**
     * getRequest() always returns this instance, so a suffix persists across requests.
     */
    private val request3: SuffixedRankRequest = SuffixedRankRequest()
    private val responseType = UserRankRspBean::class.java

    class SuffixedRankRequest : BaseRequest2() {

        var suffix: String = ""

        override fun getUrl(): String {
            // An empty suffix gives the bare rank path. Otherwise the suffix goes after a slash:
            // "weekly" gives ".../users/rank/weekly". The {language} and {density} placeholders
            // stay unfilled here.
            return "/api/v17/android/sm_in/{language}/phone/{density}/users/rank" + (if (suffix.isEmpty()) "" else "/$suffix")
        }

        override fun getMethod(): HttpMethod {
            return HttpMethod.GET
        }
    }
}
