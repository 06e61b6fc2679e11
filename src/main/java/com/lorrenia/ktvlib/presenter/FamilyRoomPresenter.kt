/*
 * Supplies the family KTV room list to a single-row party presenter. fetchRooms either reads the
 * list through a cache-first request or, when not cached, requests rooms using the inherited tag.
 * Both paths then pass through the same checks, keep only the data payload and store its callback
 * value back into tag for the next uncached call.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.ktv.bean.RoomListBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.user.UserManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable

class FamilyRoomPresenter : PartySingleRowPresenter() {
    private object SuccessResponseFilter : Predicate<BaseResponseBean<RoomListBean>> {
        fun checkSuccess(bean: BaseResponseBean<RoomListBean>): Boolean {
            // Throws instead of returning false, so a failed or data-less response ends the stream
            // with an error rather than being skipped.
            if (!bean.isSuccess || bean.data == null) {
                throw Exception()
            }
            return bean.isSuccess
        }

        override fun test(bean: BaseResponseBean<RoomListBean>): Boolean = checkSuccess(bean)
    }

    private object RoomListExtractor : Function<BaseResponseBean<RoomListBean>, RoomListBean> {
        /**
         * Relies on SuccessResponseFilter running first, since that filter has already rejected
         * responses with null data.
         */
        fun extractData(bean: BaseResponseBean<RoomListBean>): RoomListBean = bean.data!!

        override fun apply(bean: BaseResponseBean<RoomListBean>): RoomListBean = extractData(bean)
    }

    class RoomListTypeToken : TypeToken<BaseResponseBean<RoomListBean>>()

    override fun fetchRooms(cached: Boolean): Observable<RoomListBean> {
        /**
         * The cache key includes the current user id, so each user has a separate cached list.
         */
        val request = if (cached) {
            ApiServiceProvider.getService()
                .getFamilyKtvRoom()
                .compose(
                    CacheTransformers.cacheFirst(
                        "ktv_family_${UserManager.getCurrentUserId()}",
                        RoomListTypeToken().type
                    )
                )
        } else {
            // Without a non-empty tag no request is made, and the empty Observable completes
            // without emitting rooms.
            if (tag?.isNotEmpty() == true) ApiServiceProvider.getService().getFamilyKtvRoom(tag) else Observable.empty()
        }
        return request
            .compose(CacheTransformers.defaultTransformer())
            .filter(SuccessResponseFilter)
            .map(RoomListExtractor)
            .doOnNext(object : Consumer<RoomListBean> {
                override fun accept(bean: RoomListBean) {
                    handleRooms(bean)
                }

                fun handleRooms(bean: RoomListBean) {
                    // Each emitted list replaces tag, so the next uncached fetch sends this value.
                    tag = bean.callback
                }
            })
    }
}
