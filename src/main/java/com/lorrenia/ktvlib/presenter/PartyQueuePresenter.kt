/*
 * Keeps a KTV room's singing queue on screen: it fetches the queue through KtvRoomManager, stores
 * it in the room state, hands the current singer and queued items to the view, and posts a
 * GetQueueEvent. loadQueue only subscribes to room-info changes and sets the queue tip text.
 * Fetches happen on refreshQueue and on the room messages that handleQueueMessage passes on.
 * Subscriptions are registered through addDisposable so that the base presenter owns their
 * lifetime.
 */
package com.lorrenia.ktvlib.presenter

import android.os.Message
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.QueuePresenter
import com.lorrenia.ktvlib.event.GetQueueEvent
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.ktvlib.request.PartyBaseModel
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PartyQueuePresenter : QueuePresenter() {
    private fun subscribeRefreshEvent() {
        // Switches to the main thread because the handler updates the view. Only changeType 0
        // refreshes the tips.
        addDisposable(RxEventBus.getInstance().observe(RoomInfoChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<RoomInfoChangedEvent> {
                override fun accept(value: RoomInfoChangedEvent) {
                    if (value.changeType == 0) {
                        updateQueueTips()
                    }
                }
            })
        )
    }

    private fun fetchQueue() {
        // This is true when the view is null or shows nothing, so the loading state never covers a
        // list that is already shown.
        if (view?.isEmpty() != false) {
            view?.showLoading()
        }
        val observer = object : PartyBaseModel<GetQueueRes>() {
            // Records whether onResult ran, so that onComplete can show the empty state when the
            // stream ends without a value.
            private var result: GetQueueRes? = null
            private fun handleQueue(queue: GetQueueRes) {
                result = queue
                // The room state is updated first, and then the singer's current_time is
                // overwritten with the room state's current time before the view gets it.
                KtvRoomManager.roomState.updateQueue(queue)
                val currentSinger = queue.singer
                val queueItems = queue.queueItems
                currentSinger?.current_time = KtvRoomManager.roomState.getCurrentTime()
                view?.onDataLoaded(currentSinger, queueItems)
                RxEventBus.getInstance().post(GetQueueEvent(queue))
                // Shows empty only when there is no active singer and no queued items. An active
                // singer with an empty queue still shows content.
                if (!Singer.isSingerActive(currentSinger) && (queueItems == null || queueItems.isEmpty())) {
                    view?.showEmpty()
                } else {
                    view?.showContent()
                }
            }

            override fun onResult(t: GetQueueRes) {
                handleQueue(t)
            }

            override fun onComplete() {
                if (result == null) {
                    view?.showEmpty()
                }
            }

            // The error page appears only when nothing is shown; otherwise the stale queue stays
            // visible.
            override fun onError(e: Throwable) {
                if (view?.isEmpty() == true) {
                    view?.showNetworkError(ResourceUtils.getString(R.string.W5))
                }
            }
        }
        KtvRoomManager.getQueue(0).subscribe(observer)
        addDisposable(observer.disposable)
    }

    private fun handleRoomMessage(command: RoomMessageCommand) {
        // Each of the six listed notify types triggers a full refetch, and any other type is
        // ignored.
        when (command.notifyType) {
            NOTIFY_TYPE_FOLLOW -> {
                fetchQueue()
            }
            NOTIFY_TYPE_QUEUE_OUT -> {
                fetchQueue()
            }
            NOTIFY_TYPE_PERMISSION -> {
                fetchQueue()
            }
            NOTIFY_TYPE_REQUEST -> {
                fetchQueue()
            }
            NOTIFY_TYPE_ORDER -> {
                fetchQueue()
            }
            NOTIFY_TYPE_ORDER_QUEUE -> {
                fetchQueue()
            }
        }
    }

    private fun updateQueueTips() {
        val roomBean = KtvRoomManager.roomState.getRoom()
        // When the room's isWhoCanSingFollow flag is set, the tip depends on whether either party
        // follows the other. Otherwise the general tip is used.
        if (roomBean?.isWhoCanSingFollow == true) {
            val followedBySelf = KtvRoomManager.roomState.isFollowingFounder()
            val followedByFounder = KtvRoomManager.roomState.getRelation().isFollowedByFounder
            if (followedBySelf || followedByFounder) {
                view?.setQueueTips(ResourceUtils.getString(R.string.N9))
            } else {
                view?.setQueueTips(ResourceUtils.getString(R.string.P9))
            }
        } else {
            view?.setQueueTips(ResourceUtils.getString(R.string.O9))
        }
    }

    override fun handleQueueMessage(message: Message?) {
        // Only messages with what 900403 that carry a RoomMessageCommand are handled. Any other
        // message is dropped.
        if (message?.what == 900403) {
            val body = message.obj
            if (body is RoomMessageCommand) {
                handleRoomMessage(body)
            }
        }
    }

    /**
     * No queue fetch happens here. The list loads on refreshQueue or on a matching room message.
     */
    override fun loadQueue() {
        subscribeRefreshEvent()
        updateQueueTips()
    }

    override fun refreshQueue() {
        fetchQueue()
    }

    companion object {
        private val NOTIFY_TYPE_FOLLOW = 7
        private val NOTIFY_TYPE_PERMISSION = 6
        private val NOTIFY_TYPE_ORDER_QUEUE = 0
        private val NOTIFY_TYPE_ORDER = 1
        private val NOTIFY_TYPE_REQUEST = 3
        private val NOTIFY_TYPE_QUEUE_OUT = 4
    }
}
