/*
 * Builds the user rank endpoint URL with an optional extra trailing segment and pairs it with
 * UserRankRspBean as the response type. The repository keeps a single SuffixedRankRequest, so a
 * suffix set through request stays in effect for every later url read.
 */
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

    override val request: SuffixedRankRequest
        get() = suffixedRankRequest

    override val modelClass: Class<UserRankRspBean>
        get() = responseType

    private val suffixedRankRequest: SuffixedRankRequest = SuffixedRankRequest()
    private val responseType = UserRankRspBean::class.java

    class SuffixedRankRequest : BaseRequest2() {

        /**
         * An empty value means no extra segment is appended.
         */
        var suffix: String = ""

        override val url: String
            get() {
            // The braced placeholders are left as literal text here. For example, suffix "weekly"
            // gives ".../users/rank/weekly", while an empty suffix gives ".../users/rank" with no
            // trailing slash.
            return "/api/v17/android/sm_in/{language}/phone/{density}/users/rank" + (if (suffix.isEmpty()) "" else "/$suffix")
        }

        override val method: HttpMethod
            get() = HttpMethod.GET
    }
}
