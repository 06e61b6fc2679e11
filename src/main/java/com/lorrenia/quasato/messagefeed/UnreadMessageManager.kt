package com.lorrenia.quasato.messagefeed

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.message.bean.UnReadNumEvent
import com.lorrenia.quasato.message.bean.UnReadNumModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the unread counts of the message tab (messages/new) and of the following feed, and
 * broadcasts them: an UnReadNumEvent for the message tab, a FollowingUnreadCount for the feed.
 */
class UnreadMessageManager private constructor() {

    /**
     * Sent on the event bus when the following feed's unread count changes.
     */
    class FollowingUnreadCount(val count: Int)

    var unreadModel: UnReadNumModel? = null
        private set

    var followingCount: FollowingUnreadCount? = null
        private set

    private var unreadRequest: Disposable? = null
    private var followingRequest: Disposable? = null

    /**
     * Fetches the message tab's counts and the following feed's count; each result is posted.
     */
    fun fetchUnreadModel() {
        val api = QuasaToApplication.getApplicationComponent()?.apiClient ?: return
        unreadRequest?.dispose()
        unreadRequest = api.unreadMessageCount
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                unreadModel = model
                RxEventBus.getInstance().post(UnReadNumEvent(model.num, model.comments > 0, model, model.num > 0))
            }, { })
        followingRequest?.dispose()
        followingRequest = api.apiService.getUnreadFollowingMessageNum()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count ->
                val event = FollowingUnreadCount(count.count)
                followingCount = event
                RxEventBus.getInstance().post(event)
            }, { })
    }

    fun refresh() {
        fetchUnreadModel()
    }

    /**
     * The following feed was seen: its count is zero now.
     */
    fun clearFollowingUnread() {
        val event = FollowingUnreadCount(0)
        followingCount = event
        RxEventBus.getInstance().post(event)
    }

    /**
     * The message tab's counts were seen: all are zero now.
     */
    fun clearUnread() {
        unreadModel = UnReadNumModel()
        RxEventBus.getInstance().post(UnReadNumEvent(0, false, unreadModel, false))
    }

    fun getFamilyUnreadCount(): Int = unreadModel?.family ?: 0

    fun getSupportUnreadCount(): Int = unreadModel?.support ?: 0

    companion object {
        private val sharedInstance by lazy { UnreadMessageManager() }

        @JvmStatic
        fun getInstance(): UnreadMessageManager = sharedInstance

        /**
         * Whether the following feed is on screen (its new posts then count as seen).
         */
        @JvmStatic
        var visible: Boolean = false
            @JvmName("visibleValue") get
            @JvmName("visibleValue") set

        @JvmStatic
        fun setVisible(value: Boolean) {
            visible = value
        }

        @JvmStatic
        fun isVisible(): Boolean = visible
    }
}
