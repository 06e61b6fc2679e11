/*
 * Drives a comment reply input. start() listens for GiftMessageReplyEvent on the event bus, stores
 * the target user and recording, and opens the input prefilled with "@name ". sendMessage() posts
 * the text as a comment on the stored recording, swapping that plain mention for user tag markup,
 * and reports the outcome to the view and NotificationTracker. The event subscription and each
 * request observer share one CompositeDisposable, which stop() disposes.
 */
package com.lorrenia.quasato.message.list

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.comment.bean.CommentItemBean
import com.lorrenia.quasato.comment.input.InputPresenter
import com.lorrenia.quasato.comment.input.InputView
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.message.notify.NotificationTracker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CommentReplyPresenter(view: InputView) : InputPresenter {

    private val apiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }
    private val disposables by lazy { CompositeDisposable() }
    private val view: InputView = view
    /**
     * These three fields are overwritten by each reply event and stay empty until the first one
     * arrives.
     */
    private var mReplyUserId: String = ""
    private var mReplyUserName: String = ""
    private var replyRecordingId: String = ""

    override fun start() {
        val subscription = RxEventBus.getInstance().observe(GiftMessageReplyEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : Consumer<GiftMessageReplyEvent> {
                override fun accept(replyEvent: GiftMessageReplyEvent) {
                    mReplyUserId = replyEvent.replyUserId
                    mReplyUserName = replyEvent.replyName
                    replyRecordingId = replyEvent.replyRecordingId
                    // For the name Ana the prefill is "@Ana ", and sendMessage later looks for its
                    // "@Ana" part.
                    view.showInputView("", SpannableStringBuilder("@").append(mReplyUserName).append(" ").toString())
                }
            })
        disposables.add(subscription)
    }

    override fun stop() {
        // A disposed CompositeDisposable also disposes anything added to it later, so after stop()
        // a new start() or send is cancelled at once.
        disposables.dispose()
    }

    override fun saveInputDraft() {

    }

    override fun getInputContent(): CharSequence {
        return ""
    }

    data class GiftMessageReplyEvent(val replyUserId: String, val replyName: String, val replyRecordingId: String)

    override fun sendMessage(text: String?) {
        /**
         * With no recording from a prior event there is nothing to reply to, so the view gets an
         * error and no request is made.
         */
        if (replyRecordingId.isEmpty()) {
            view.sendMessageError(ResourceUtils.getString(R.string.c3q))
            return
        }

        val observer: DisposableCacheObserver<CommentItemBean> = object : ApiSubscriber<CommentItemBean>() {
            override fun onFinished() {

            }

            // Each result delivered as data is routed to onSuccess.
            override fun onData(model: CommentItemBean) {
                onSuccess(model)
            }

            // A network failure shows a toast, then reuses the server-error path with code -1 so
            // it is tracked like a server failure.
            override fun onNetworkError(tr: Throwable) {
                CommonUtils.showToast(ResourceUtils.getString(R.string.bg6))
                onServerError(-1, "network error")
            }

            override fun onServerError(code: Int, message: String) {
                if (!TextUtils.isEmpty(message)) {
                    CommonUtils.showToast(message)
                }
                NotificationTracker.trackSend(false, replyRecordingId, code, message)
            }

            override fun onSuccess(model: CommentItemBean) {
                view.sendMessageSuccess()
                view.hideInputView()
                NotificationTracker.trackSend(true, replyRecordingId, 0, "")
            }
        }

        var msg = text
        /**
         * Null or empty text is posted as it is.
         */
        if (!TextUtils.isEmpty(text)) {
            // Swap the plain "@name" mention for the user tag markup
            val name = String.format("@%s", mReplyUserName)
            // Replacement happens only if "@name" is still in the text; for example, "@Ana hi"
            // becomes the tag markup followed by " hi", and every occurrence is replaced.
            if (text?.contains(name) == true) {
                val atagMarkup = HashTagTextUtils.atTagMarkup(mReplyUserId, mReplyUserName)
                msg = text.replace(name, atagMarkup)
            }
        }
        apiClient.postComment(replyRecordingId, msg, observer)

        /**
         * Adding the observer lets stop() cancel a request that is still running.
         */
        disposables.add(observer.disposable)
    }
}
