/*
 * Pairs one GET request, whose URL is exactly the path a caller assigns, with UserRankRspBean as
 * the type BaseRepository is given for the response.
 */
package com.lorrenia.quasato.profile.rank.user.repository

import com.lorrenia.framework.base.cache.BaseRequest2
import com.lorrenia.framework.base.cache.HttpMethod
import com.lorrenia.framework.base.mvvm.base.BaseRepository
import com.lorrenia.quasato.profile.bean.UserRankRspBean

class UserRankRepository : BaseRepository<UserRankRspBean> {

    /**
     * Each read returns the same stored instance, so a path set through it stays in place for
     * later reads.
     */
    override val request: UserRankRequest
        get() = userRankRequest

    override val modelClass: Class<UserRankRspBean>
        get() = responseType

    private val userRankRequest: UserRankRequest = UserRankRequest()
    private val responseType = UserRankRspBean::class.java

    class UserRankRequest : BaseRequest2() {

        /**
         * Stays empty, and so does url, until a caller assigns it.
         */
        var path: String = ""

        override val url: String
            get() {
            return path
        }

        override val method: HttpMethod
            get() = HttpMethod.GET
    }

}
