/*
 * Mirrors tweet-related bus events into a caller-owned list of feed items, changing the matching
 * TweetBaseViewModel entries in place and reporting each change through the Callback.
 * subscribeEvents registers one subscription per event type, and most of them are observed on the
 * Android main thread. Each handler routes into a private helper that scans the whole list by id,
 * matching either an item's own tweet or the tweet it reposts. Most helpers write both the view
 * model field and the matching tweetBean field, so the two stay equal. Removals shrink the
 * caller's list directly, and the caller hears about them through onListChanged. Call
 * subscribeEvents once and call dispose when done; after dispose, a later subscribeEvents starts
 * over with a fresh set of subscriptions.
 */
package com.lorrenia.quasato.trend.util

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.detail.event.CommentItem
import com.lorrenia.quasato.detail.event.CommentState
import com.lorrenia.quasato.detail.event.TweetPosition
import com.lorrenia.quasato.detail.event.TweetSelection
import com.lorrenia.quasato.commentlog.state.LabeledValue
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.general.event.TokenEvent
import com.lorrenia.quasato.nativead.model.AdFlags
import com.lorrenia.quasato.nativead.model.RecordingCoverChangeEvent
import com.lorrenia.quasato.nativead.model.TweetEvent
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent
import com.lorrenia.quasato.tweet.action.FavoriteStateEvent
import com.lorrenia.quasato.tweet.action.PinStateEvent
import com.lorrenia.quasato.tweet.action.TweetIdEvent
import com.lorrenia.quasato.tweet.action.TweetVisibilityEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Keeps a list of tweet view models in sync with the tweet events posted on the event bus.
 */
class TweetListManager(private val models: MutableList<Any>, private val callback: Callback) {
    /**
     * Holds every subscription made by subscribeEvents. It is created lazily by addDisposable and
     * reset to null by dispose, so it is null before the first subscription and after disposal.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * The init block only brackets an empty body with AppMethodBeat enter and exit calls; it sets
     * no state.
     */
    init {
        AppMethodBeat.i(37344)
        AppMethodBeat.o(37344)
    }

    /**
     * Receives every change this class makes. onItemUpdated gets the outer list item even when
     * only its reposted tweet changed, so the caller can redraw that row.
     */
    interface Callback {
        fun onListChanged()
        fun onItemDeleted(tweetId: String?)
        fun onItemUpdated(item: Any?)
        fun notifyDataSetChanged()
        fun updateRefreshHeader(enabled: Boolean, level: Int)
    }

    /**
     * Registers one handler per event type and adds each subscription to disposables. Each call
     * adds a full new set, so calling it twice without dispose in between runs every handler twice
     * per event.
     */
    fun subscribeEvents() {
        AppMethodBeat.i(34037)
        addDisposable(RxEventBus.getInstance().observe(PinStateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<PinStateEvent> {
            override fun accept(event: PinStateEvent) {
                AppMethodBeat.i(34051)
                val tweetId = event.tweetId
                var target: TweetBaseViewModel? = null
                // Stops at the first item that matches, so unlike the other id handlers only one
                // item is pinned, even if several rows hold the same tweet.
                for (model in models) {
                    if (model is TweetBaseViewModel) {
                        // An item matches when its own tweet id or its repost's id equals the
                        // event id; null ids are excluded explicitly.
                        if ((model.tweetBean?.tweetId != null && model.tweetBean?.tweetId == tweetId) ||
                                (model.tweetBean?.repost?.tweetId != null && model.tweetBean?.repost?.tweetId == tweetId)) {
                            target = model
                            break
                        }
                    }
                }
                if (target != null) {
                    // The own id is checked first, so if an item's own tweet and its repost share
                    // the id, the own tweet is the one pinned.
                    if (target.tweetBean?.tweetId == tweetId) {
                        target.isTop = event.pinned
                        target.tweetBean?.isTop = event.pinned
                    } else {
                        target.repost?.isTop = event.pinned
                        target.tweetBean?.repost?.isTop = event.pinned
                    }
                    callback.onItemUpdated(target)
                }
                AppMethodBeat.o(34051)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(DeleteTweetEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<DeleteTweetEvent> {
            override fun accept(event: DeleteTweetEvent) {
                AppMethodBeat.i(34049)
                val deleteId = event.tweetId
                var deleteItem: Any? = null
                for (model in models) {
                    if (model is TweetBaseViewModel) {
                        // Matches on the view model's tweetId and also requires a non-null
                        // tweetBean id. Reposted tweets are not matched, so deleting a tweet
                        // leaves the rows that only repost it.
                        if (model.tweetBean != null && model.tweetBean?.tweetId != null && model.tweetId == deleteId) {
                            deleteItem = model
                            break
                        }
                    }
                }
                // onListChanged runs before onItemDeleted, and neither runs when no item matched,
                // so a delete for a tweet not in this list is silent.
                if (deleteItem != null) {
                    models.remove(deleteItem)
                    callback.onListChanged()
                    callback.onItemDeleted(event.tweetId)
                }
                AppMethodBeat.o(34049)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(RecordingCoverChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<RecordingCoverChangeEvent> {
            override fun accept(event: RecordingCoverChangeEvent) {
                AppMethodBeat.i(34057)
                // Only forces a full redraw; no model is changed and no event field is read.
                callback.notifyDataSetChanged()
                AppMethodBeat.o(34057)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(TextFlagEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TextFlagEvent> {
            override fun accept(textFlagEvent: TextFlagEvent) {
                AppMethodBeat.i(34058)
                // The event's text carries the tweet id, and its flag carries the new liked state.
                setLikedByTweetId(textFlagEvent.text, textFlagEvent.flag)
                AppMethodBeat.o(34058)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(DislikeTweetEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<DislikeTweetEvent> {
            override fun accept(event: DislikeTweetEvent) {
                AppMethodBeat.i(34064)
                // Unlike the delete handler, this sends onItemDeleted even when removeTweetById
                // found nothing or skipped a null or empty id.
                removeTweetById(event.tweetId)
                callback.onItemDeleted(event.tweetId)
                AppMethodBeat.o(34064)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(FavoriteStateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<FavoriteStateEvent> {
            override fun accept(event: FavoriteStateEvent) {
                AppMethodBeat.i(34066)
                setFavoredById(event.tweetId, event.favorited)
                AppMethodBeat.o(34066)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(TweetVisibilityEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TweetVisibilityEvent> {
            override fun accept(event: TweetVisibilityEvent) {
                AppMethodBeat.i(34074)
                // Visibility 0 maps to public; every other value maps to not public.
                setPublicByTweetId(event.tweetId, event.visibility == 0)
                AppMethodBeat.o(34074)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(TweetIdEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TweetIdEvent> {
            override fun accept(event: TweetIdEvent) {
                AppMethodBeat.i(34075)
                // Removes the item without any onItemDeleted notice. Only onListChanged fires, and
                // only if an item was found.
                removeTweetById(event.tweetId)
                AppMethodBeat.o(34075)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(CommentItem::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CommentItem> {
            override fun accept(event: CommentItem) {
                AppMethodBeat.i(34079)
                // The event position is passed as the delta, which incrementCommentNum only uses
                // to decide whether to add one.
                adjustCommentCountById(event.comment?.tweetId, event.position)
                AppMethodBeat.o(34079)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(CommentState::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CommentState> {
            override fun accept(event: CommentState) {
                AppMethodBeat.i(34082)
                adjustCommentCountById(event.comment?.tweetId, event.position)
                AppMethodBeat.o(34082)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(TweetPosition::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TweetPosition> {
            override fun accept(event: TweetPosition) {
                AppMethodBeat.i(34083)
                // Here the position is used as an amount: it is subtracted from the comment count,
                // and the result is clamped at zero.
                decreaseCommentCountById(event.tweetId, event.position)
                AppMethodBeat.o(34083)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(TweetEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TweetEvent> {
            override fun accept(event: TweetEvent) {
                AppMethodBeat.i(34087)
                // Counts the repost against the tweet being reposted, not against the new tweet. A
                // new tweet with no repost gives a null id and does nothing.
                increaseRepostNumById(event.tweet?.repost?.tweetId)
                AppMethodBeat.o(34087)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(TweetSelection::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TweetSelection> {
            override fun accept(event: TweetSelection) {
                AppMethodBeat.i(34090)
                increaseRepostNumById(event.tweetBean?.repost?.tweetId)
                AppMethodBeat.o(34090)
            }
        }))
        // Uses observeSticky rather than observe, and only forwards the flags to the refresh
        // header without touching the list.
        addDisposable(RxEventBus.getInstance().observeSticky(AdFlags::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<AdFlags> {
            override fun accept(flags: AdFlags) {
                AppMethodBeat.i(34092)
                callback.updateRefreshHeader(flags.enabled, flags.level)
                AppMethodBeat.o(34092)
            }
        }))
        addDisposable(RxEventBus.getInstance().observe(FollowEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<FollowEvent> {
            override fun accept(event: FollowEvent) {
                AppMethodBeat.i(34099)
                // Visits every item and notifies for any tweet item whose user is non-null,
                // whether or not that user matches. One follow change can therefore redraw each
                // such row, and possibly twice.
                for ((_, item) in models.withIndex()) {
                    var userModel: UserModel? = null
                    val isTweetBean = item is TweetBaseViewModel
                    if (isTweetBean) {
                        userModel = (item as TweetBaseViewModel).user
                    }
                    if (userModel != null) {
                        // Only an author whose userID equals the event's has isFollowed changed; a
                        // null userID never matches.
                        if (userModel.userID != null && userModel.userID == event.userID) {
                            userModel.isFollowed = event.isFollow
                        }
                        // The flag is set on every notified tweet item, not just the matching one.
                        if (isTweetBean) {
                            (item as TweetBaseViewModel).isFromEventNotify = true
                        }
                        callback.onItemUpdated(item)
                    }
                    // The repost's author is checked separately, so a row whose repost author is
                    // the followed user also gets the change.
                    if (isTweetBean) {
                        (item as TweetBaseViewModel).tweetBean?.repost?.user?.let { repostUser ->
                            if (repostUser.userID != null && repostUser.userID == event.userID) {
                                repostUser.isFollowed = event.isFollow
                            }
                        }
                        // This second notice fires for every tweet item, even one without a
                        // repost.
                        callback.onItemUpdated(item)
                    }
                }
                AppMethodBeat.o(34099)
            }
        }))
        // These last two subscriptions use CacheTransformers.defaultTransformer instead of
        // observeOn, so their threading is whatever that transformer sets.
        addDisposable(RxEventBus.getInstance().observe(LabeledValue::class.java)
                .compose(CacheTransformers.defaultTransformer<LabeledValue>())
                .subscribe(object : Consumer<LabeledValue> {
                    override fun accept(labeledValue: LabeledValue) {
                        AppMethodBeat.i(34096)
                        // The label carries a recording id. Value 0 opens comments and any other
                        // value closes them.
                        setCommentOpenByRecordingId(labeledValue.label, labeledValue.value == 0)
                        AppMethodBeat.o(34096)
                    }
                }))
        addDisposable(RxEventBus.getInstance().observe(TokenEvent::class.java)
                .compose(CacheTransformers.defaultTransformer<TokenEvent>())
                .subscribe(object : Consumer<TokenEvent> {
                    override fun accept(tokenEvent: TokenEvent) {
                        AppMethodBeat.i(34097)
                        // Writes isTop on the view model only, whereas the pin handler also writes
                        // tweetBean.
                        setTopById(tokenEvent.token, tokenEvent.isEnabled)
                        AppMethodBeat.o(34097)
                    }
                }))
        AppMethodBeat.o(34037)
    }

    fun dispose() {
        AppMethodBeat.i(37338)
        disposables?.dispose()
        // Nulling the field matters. In RxJava a disposed CompositeDisposable disposes anything
        // added later, so addDisposable must build a new one for a later subscribeEvents.
        disposables = null
        AppMethodBeat.o(37338)
    }

    /**
     * Applies the like change to every item whose own tweet or reposted tweet has the id. For a
     * repost, the counts change on the repost model, but the outer item is the one passed to the
     * callback.
     */
    private fun setLikedByTweetId(tweetId: String?, isLiked: Boolean) {
        AppMethodBeat.i(34040)
        // Only null is rejected here; an empty id still scans the list.
        if (tweetId == null) {
            // Each early return calls AppMethodBeat.o first, so the method's enter and exit calls
            // stay paired.
            AppMethodBeat.o(34040)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                // when takes the first equal branch, so a null repost or a null repost id never
                // matches a non-null id.
                when (tweetId) {
                    model.tweetId -> setLikedState(model, model, isLiked)
                    model.repost?.tweetId -> setLikedState(model.repost, model, isLiked)
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(34040)
    }

    private fun setPublicByTweetId(tweetId: String?, isPublic: Boolean) {
        AppMethodBeat.i(34062)
        // Null or empty ids are ignored; every helper except setLikedByTweetId rejects both.
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(34062)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (tweetId) {
                    model.tweetId -> applyPublicState(model, model, isPublic)
                    model.repost?.tweetId -> applyPublicState(model.repost, model, isPublic)
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(34062)
    }

    /**
     * Sets the flag on the given model and its tweetBean, then notifies the parent, even when
     * model is null.
     */
    private fun applyPublicState(model: TweetBaseViewModel?, parent: TweetBaseViewModel?, isPublic: Boolean) {
        AppMethodBeat.i(34068)
        model?.isPublic = isPublic
        model?.tweetBean?.isPublic = isPublic
        callback.onItemUpdated(parent)
        AppMethodBeat.o(34068)
    }

    private fun setTopById(tweetId: String?, isTop: Boolean) {
        AppMethodBeat.i(34059)
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(34059)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (tweetId) {
                    model.tweetId -> {
                        model.isTop = isTop
                        callback.onItemUpdated(model)
                    }
                    // For a repost match, only repost.isTop changes, but the outer item is the one
                    // reported.
                    model.repost?.tweetId -> {
                        model.repost?.isTop = isTop
                        callback.onItemUpdated(model)
                    }
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(34059)
    }

    /**
     * Removes only the first item whose own tweetId matches; later duplicates and rows that repost
     * the tweet stay in the list.
     */
    private fun removeTweetById(tweetId: String?) {
        AppMethodBeat.i(34054)
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(34054)
            return
        }
        var deleteItem: Any? = null
        for (item in models) {
            if (item is TweetBaseViewModel && item.tweetId != null && item.tweetId == tweetId) {
                deleteItem = item
                break
            }
        }
        if (deleteItem != null) {
            models.remove(deleteItem)
            callback.onListChanged()
        }
        AppMethodBeat.o(34054)
    }

    /**
     * Matches by the recording id of an item's tweet or of the tweet it reposts, and in both cases
     * sets isCommentOpen on the outer item.
     */
    private fun setCommentOpenByRecordingId(recordingId: String?, isOpen: Boolean) {
        AppMethodBeat.i(37317)
        if (recordingId.isNullOrEmpty()) {
            AppMethodBeat.o(37317)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (recordingId) {
                    model.tweetBean?.recoding?.recording?.id -> {
                        model.isCommentOpen = isOpen
                        callback.onItemUpdated(model)
                    }
                    // Both branches change the same field, so a repost match changes the outer
                    // item, not the repost model.
                    model.tweetBean?.repost?.recoding?.recording?.id -> {
                        model.isCommentOpen = isOpen
                        callback.onItemUpdated(model)
                    }
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(37317)
    }

    /**
     * Creates the composite on first use, and again on the first use after dispose.
     */
    private fun addDisposable(disposable: Disposable) {
        AppMethodBeat.i(37340)
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
        AppMethodBeat.o(37340)
    }

    /**
     * Subtracts delta from every matching item, own tweet or repost, and notifies with the outer
     * item.
     */
    private fun decreaseCommentCountById(tweetId: String?, delta: Int) {
        AppMethodBeat.i(37306)
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(37306)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (tweetId) {
                    model.tweetId -> decreaseCommentNum(model, model, delta)
                    model.repost?.tweetId -> decreaseCommentNum(model.repost, model, delta)
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(37306)
    }

    private fun decreaseCommentNum(target: TweetBaseViewModel?, parent: TweetBaseViewModel?, delta: Int) {
        AppMethodBeat.i(37323)
        if (target != null) {
            val current = target.commentNum
            // Example: 3 comments and delta 5 give -2, which is clamped to 0. A null count with
            // delta 2 also gives 0. A negative delta raises the count, so 3 with -2 gives 5.
            var count = if (current != null) current.toInt() - delta else 0 - delta
            if (count <= 0) {
                count = 0
            }
            target.commentNum = count
            target.tweetBean?.commentNum = count
            callback.onItemUpdated(parent)
        }
        AppMethodBeat.o(37323)
    }

    /**
     * Adds exactly one when delta is 0. Any other delta leaves the count as it was, yet the value
     * is still written back, clamped at zero, and the parent is still notified.
     */
    private fun incrementCommentNum(target: TweetBaseViewModel?, parent: TweetBaseViewModel?, delta: Int) {
        AppMethodBeat.i(37334)
        if (target != null) {
            val current = target.commentNum
            // Example: count 4 and delta 0 give 5, while count 4 and delta 1 stay 4. A null count
            // is treated as 0 first.
            var count = if (current != null) current.toInt() else 0
            if (delta == 0) {
                count++
            }
            if (count <= 0) {
                count = 0
            }
            target.commentNum = count
            target.tweetBean?.commentNum = count
            callback.onItemUpdated(parent)
        }
        AppMethodBeat.o(37334)
    }

    private fun setFavoredById(tweetId: String?, isFavored: Boolean) {
        AppMethodBeat.i(34072)
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(34072)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (tweetId) {
                    model.tweetId -> setFavoredState(model, model, isFavored)
                    model.repost?.tweetId -> setFavoredState(model.repost, model, isFavored)
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(34072)
    }

    private fun setFavoredState(target: TweetBaseViewModel?, parent: TweetBaseViewModel?, isFavored: Boolean) {
        AppMethodBeat.i(34076)
        if (target != null) {
            // Writes and notifies only on a real change, so repeated events with the same state
            // cause no redraw.
            if (target.isFavored != isFavored) {
                target.isFavored = isFavored
                target.tweetBean?.isFavored = isFavored
                callback.onItemUpdated(parent)
            }
        }
        AppMethodBeat.o(34076)
    }

    /**
     * Each match goes to incrementCommentNum, where delta is only tested against zero and is not
     * used as an amount.
     */
    private fun adjustCommentCountById(tweetId: String?, delta: Int) {
        AppMethodBeat.i(37328)
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(37328)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (tweetId) {
                    model.tweetId -> incrementCommentNum(model, model, delta)
                    model.repost?.tweetId -> incrementCommentNum(model.repost, model, delta)
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(37328)
    }

    /**
     * Every item whose own tweet or reposted tweet has the id gains one repost.
     */
    private fun increaseRepostNumById(tweetId: String?) {
        AppMethodBeat.i(34080)
        if (tweetId.isNullOrEmpty()) {
            AppMethodBeat.o(34080)
            return
        }
        for (model in models) {
            if (model is TweetBaseViewModel) {
                when (tweetId) {
                    model.tweetId -> increaseRepostNum(model, model)
                    model.repost?.tweetId -> increaseRepostNum(model.repost, model)
                    else -> {
                    }
                }
            }
        }
        AppMethodBeat.o(34080)
    }

    private fun increaseRepostNum(target: TweetBaseViewModel?, parent: TweetBaseViewModel?) {
        AppMethodBeat.i(34084)
        if (target != null) {
            val current = target.rePostNum
            // Example: 4 becomes 5 and null becomes 1. The clamp only matters for a negative
            // stored count: -3 gives -2, which is then set to 0.
            var count = if (current != null) current.toInt() + 1 else 0 + 1
            if (count <= 0) {
                count = 0
            }
            target.rePostNum = count
            target.tweetBean?.repostNum = count
            callback.onItemUpdated(parent)
        }
        AppMethodBeat.o(34084)
    }

    /**
     * Adds or subtracts one from the like count on every call without checking the previous liked
     * state, so two like events for one tweet add two.
     */
    private fun setLikedState(target: TweetBaseViewModel?, parent: TweetBaseViewModel?, isLiked: Boolean) {
        AppMethodBeat.i(34050)
        if (target != null) {
            target.isLiked = isLiked
            val likeNum: Int
            if (isLiked) {
                val current = target.likeNum
                likeNum = (if (current != null) current.toInt() + 1 else 1)
            } else {
                val current = target.likeNum
                // Example: 0 likes and an unlike give -1, which the clamp below turns into 0; a
                // null count and a like give 1.
                likeNum = (if (current != null) current.toInt() - 1 else -1)
            }
            target.likeNum = likeNum
            if (target.likeNum ?: 0 < 0) {
                target.likeNum = 0
            }
            // tweetBean receives 0 and false where the view model holds null.
            target.tweetBean?.likeNum = target.likeNum ?: 0
            target.tweetBean?.isLiked = target.isLiked ?: false
            callback.onItemUpdated(parent)
        }
        AppMethodBeat.o(34050)
    }
}
