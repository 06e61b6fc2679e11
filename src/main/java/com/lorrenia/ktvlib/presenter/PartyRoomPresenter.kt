/*
 * Prepares a party-room screen's intent and loads the room to show. setIntent normalises extras
 * before passing the intent to the parent. The lazy fromRoute and roomEnterId read those extras on
 * first access, so they must not be read before setIntent runs. startCountdown either fetches the
 * room by id when the intent came through routing, or shows the room bean carried in the intent.
 * In both cases it then triggers the announcement entry fetch.
 */
package com.lorrenia.ktvlib.presenter

import android.content.Intent
import android.os.Parcelable
import app.route.core.RouteIntents
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.contract.CountdownPresenter
import com.lorrenia.ktvlib.entity.PartyFeedJumpRoomParam
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager
import io.reactivex.functions.Function

class PartyRoomPresenter : CountdownPresenter() {
    private val fromRoute: Boolean by lazy {
        intent.getBooleanExtra("party_from_route", false)
    }

    private val roomEnterId: Long by lazy {
        intent.getLongExtra("party_room_enter_id", 0L)
    }

    override fun setIntent(intent: Intent) {
        val fromRoute = RouteIntents.instance.isFromRoute(intent)
        val roomBean = intent.getParcelableExtra<RoomBean>("ktv_room_bean")
        val roomId =
            roomBean?.id ?: intent.getStringExtra("roomId").toLongOrZero()
        val roomFeed = intent.getParcelableExtra<Parcelable>("party_feed_jump_room_params")
        // An existing feed param is left as is. A new one gets jumpType 0 for routed intents and 1
        // otherwise.
        if (roomFeed == null) {
            intent.putExtra(
                "party_feed_jump_room_params",
                PartyFeedJumpRoomParam().apply { jumpType = if (fromRoute) 0 else 1 }
            )
        }
        intent.putExtra("party_from_route", fromRoute)
        // Every intent passing through here is marked as a first enter.
        intent.putExtra("party_room_first_enter", true)
        intent.putExtra("party_room_enter_id", roomId)
        super.setIntent(intent)
    }

    override fun isCountingDown(): Boolean {
        // Routed intents take the network path in startCountdown.
        return fromRoute
    }

    override fun getRemainingTime(): Long {
        return roomEnterId
    }

    override fun startCountdown() {
        if (isCountingDown()) {

            // Fetches by roomEnterId through getRemainingTime, and only the nested room is passed
            // on.
            ApiServiceProvider.getService().getKtvRoom(getRemainingTime())
                .map(RoomExtractor)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<RoomBean>() {

                    override fun onData(bean: RoomBean) {
                        handleRoom(bean)
                    }

                    override fun onNetworkError(e: Throwable) {
                        Logger.criticalTagged(TAG, "onNetError: ")
                    }

                    override fun onServerError(code: Int, message: String) {
                        Logger.criticalTagged(TAG, "onApiError: code = $code, message = $message")
                    }

                    override fun onFinished() {
                        // Closes the screen unless isDelivered reports true once the request ends,
                        // which also covers both error callbacks.
                        if (!isDelivered()) {
                            view?.finish()
                        }
                    }

                    fun handleRoom(bean: RoomBean) {
                        // A room with no streams closes the screen instead of being shown.
                        if (ListUtils.isEmpty(bean.streams)) {
                            view?.finish()
                        } else {
                            view?.onDataChanged(bean)
                        }
                    }
                })
        } else {
            val data = intent.getParcelableExtra<RoomBean>("ktv_room_bean")
            // A non-routed intent without a room bean shows nothing.
            if (data != null) {
                view?.onDataChanged(data)
            }
        }

        UserAnnouncementManager.fetchEntry()

    }

    private object RoomExtractor : Function<RoomExtraBean, RoomBean> {
        override fun apply(bean: RoomExtraBean): RoomBean = bean.room
    }

    companion object {
        @JvmStatic
        private val TAG = "PartyPresenterImpl"
    }
}
