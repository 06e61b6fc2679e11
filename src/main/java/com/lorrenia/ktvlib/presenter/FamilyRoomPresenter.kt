package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.ktv.bean.RoomListBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.user.UserManager
import i.b.c0.d
import i.b.c0.f_2
import i.b.c0.g_2
import i.b.o

class FamilyRoomPresenter : PartySingleRowPresenter() {
    /**
     * Throwing turns a failed or data-less response into a stream error instead of a silent skip,
     * so this test only ever returns true.
     */
    private object SuccessResponseFilter : g_2<BaseResponseBean<RoomListBean>> {
        fun checkSuccess(bean: BaseResponseBean<RoomListBean>): Boolean {
            if (!bean.isSuccess || bean.data == null) {
                throw Exception()
            }
            return bean.isSuccess
        }

        override fun test(bean: BaseResponseBean<RoomListBean>): Boolean = checkSuccess(bean)
    }

    private object RoomListExtractor : f_2<BaseResponseBean<RoomListBean>, RoomListBean> {
        /**
         * The non-null assertion relies on the filter having already rejected responses without
         * data.
         */
        fun extractData(bean: BaseResponseBean<RoomListBean>): RoomListBean = bean.data!!

        override fun apply(bean: BaseResponseBean<RoomListBean>): RoomListBean = extractData(bean)
    }

    class RoomListTypeToken : TypeToken<BaseResponseBean<RoomListBean>>()

    override fun fetchRooms(cached: Boolean): o<RoomListBean> {
        /**
         * The cache key includes the current user id, so cached family rooms are never shared
         * between users.
         */
        val request = if (cached) {
            ApiServiceProvider.getService()
                .getFamilyKtvRoom()
                .m(
                    CacheTransformers.cacheFirst(
                        "ktv_family_${UserManager.instance.getCurrentUserId()}",
                        RoomListTypeToken().type
                    )
                )
        } else {
            // A follow-up request is made only with a non-empty tag, which holds the callback from
            // the previous response.
            if (tag?.isNotEmpty() == true) ApiServiceProvider.getService().getFamilyKtvRoom(tag) else o.L()
        }
        return request
            .m(CacheTransformers.defaultTransformer())
            .O(SuccessResponseFilter)
            .i0(RoomListExtractor)
            .I(object : d<RoomListBean> {
                override fun accept(bean: RoomListBean) {
                    handleRooms(bean)
                }

                fun handleRooms(bean: RoomListBean) {
                    // Kept as the tag for the next uncached fetch.
                    tag = bean.callback
                }
            })
    }
}
