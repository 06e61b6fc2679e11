/*
 * Loads the room's chat messages for the user to pick from, tracks which ones are picked, and
 * turns the picks into `ChatSelectBean`s. `refreshComments` builds comment entries from the room
 * binder on an IO thread and hands them to the view on the main thread. `setCommentCallback` keeps
 * the `messages` selection list in step with each entry's `selected` flag and caps it at 20.
 * `getChatSelects` and `isCommentEnabled` both read that shared list.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.ktvlib.component.MessageCommentComponent
import com.lorrenia.ktvlib.contract.MessageCommentPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.UserMentionSpan
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean
import com.lorrenia.quasato.online.bean.MessageCommentBean
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

class ChatSelectPresenter : MessageCommentPresenter() {

    private val messages = ArrayList<MessageCommentComponent.CommentEntry>()
    /**
     * Read once when the presenter is built, falling back to 0 when there is no room, and used as
     * the `targetId` of every converted bean.
     */
    private val roomId: Long = KtvRoomManager.roomState.getRoom()?.id ?: 0
    /**
     * Selection count after the previous callback, kept so the limit check can tell when the count
     * crosses 20 rather than merely sits at it.
     */
    private var previousSize = 0

    /**
     * Each subscription walks the binder afresh, keeps only `MessageCommentBean` items wrapped in
     * new entries, emits that one list and completes.
     */
    private object LoadMessagesOnSubscribe : ObservableOnSubscribe<List<MessageCommentComponent.CommentEntry>> {
        override fun subscribe(e: ObservableEmitter<List<MessageCommentComponent.CommentEntry>>) {
            val list = LinkedList<MessageCommentComponent.CommentEntry>()
            KtvRoomManager.roomState.getBinder().forEach {
                if (it is MessageCommentBean) {
                    list.add(MessageCommentComponent.CommentEntry().apply { comment = it })
                }
            }
            e.onNext(list)
            e.onComplete()
        }
    }

    override fun refreshComments() {
        val observer = object : DisposableCacheObserver<List<MessageCommentComponent.CommentEntry>>() {
            override fun onNext(list: List<MessageCommentComponent.CommentEntry>) {
                loadComments(list)
            }

            private fun loadComments(list: List<Any>) {
                view?.onDataLoaded(list)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        }
        // Binder reading runs on the IO scheduler and delivery on the main thread, and the
        // observer's disposable is registered so the load can be cancelled with the presenter.
        Observable.create(LoadMessagesOnSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        addDisposable(observer.getDisposable())
    }

    override fun setCommentCallback(message: MessageCommentComponent.CommentEntry?) {
        if (message == null) return
        if (message.selected) {
            // The `contains` check stops an entry already selected from being counted twice toward
            // the limit.
            if (!messages.contains(message)) {
                messages.add(message)
            }
        } else {
            messages.remove(message)
        }
        val listSize = messages.size
        // refresh only when the selection reaches or drops below the limit of 20
        if (previousSize < 20 && listSize == 20) {
            view?.refreshList()
        } else if (listSize < 20 && previousSize == 20) {
            view?.refreshList()
        }
        previousSize = listSize
    }

    override fun getChatSelects(): List<ChatSelectBean>? {
        // Beans come out in the order the entries were selected.
        return messages.mapNotNull { it.toChatSelectBean() }
    }

    override fun isCommentEnabled(): Boolean {
        // Once 20 entries are selected, further selection is turned off.
        return messages.size < 20
    }

    private fun MessageCommentComponent.CommentEntry.toChatSelectBean(): ChatSelectBean? {
        val data = ChatSelectBean()
        val message = comment
        data.targetId = roomId.toString()
        // The sender is an empty string when the comment or its user is missing.
        data.sender = if (message?.userBean == null) "" else message.userBean?.uid.toString()
        // The millisecond timestamp is turned into whole seconds, for example 5,500 becomes 5, and
        // a missing comment gives 0.
        data.msgTime = ((message?.timeStamp ?: 0L) / 1000).toInt()
        data.chatType = 2
        data.msgType = 0
        // The message text passes through `linkifyHashtags` and becomes an empty string when that
        // returns null.
        data.msg = UserMentionSpan.linkifyHashtags(message?.message, null)?.toString() ?: ""
        data.msgServerId = message?.msgId?.toLong()
        return data
    }
}
