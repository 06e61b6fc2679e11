/*
 * Saves text plus images as a draft off the main thread, then hands the saved draft to
 * SendBindHelper. saveDraft builds a CompositeAttachment, and the Observable maps it to a
 * TweetDraft and writes it to the database. SaveObserver then wraps the draft in a
 * DraftPublishTask, sends it, and picks one of two toasts from the send result. A failed mapping
 * or save reaches onError instead.
 */
package com.lorrenia.quasato.v0.capturepost

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.toDraftModel
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.text.TextAttachment
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.concurrent.Callable

object DraftSaver {
    /**
     * The text part is added before the image part. Both are always added, even for empty text or
     * an empty path list.
     */
    private fun buildAttachment(text: String, imagePaths: List<String>): CompositeAttachment {
        val attachment = CompositeAttachment()
        attachment.addAttachment(TextAttachment(text))
        attachment.addAttachment(ImageAttachment(imagePaths))
        return attachment
    }

    private class AttachmentCallable(val attachment: CompositeAttachment) : Callable<CompositeAttachment> {
        override fun call(): CompositeAttachment = attachment
    }

    private object AttachmentToDraftMapper : Function<CompositeAttachment, TweetDraft> {
        override fun apply(attachment: CompositeAttachment): TweetDraft = toDraft(attachment)

        private fun toDraft(attachment: CompositeAttachment): TweetDraft {
            // A null from toDraftModel becomes an exception, so the stream ends in onError rather
            // than emitting nothing.
            return toDraftModel(attachment) ?: throw IllegalArgumentException("attachment map to draft, return null")
        }
    }

    private object DraftSaveConsumer : Consumer<TweetDraft> {
        override fun accept(draft: TweetDraft) {
            save(draft)
        }

        private fun save(draft: TweetDraft) {
            // A false result from save() is turned into an exception, which routes the stream to
            // SaveObserver.onError.
            if (!draft.save()) {
                throw IllegalStateException("failed to save draft to db")
            }
        }
    }

    /**
     * subscribeOn applies upstream as a whole, so the callable, the mapping and the doOnNext save
     * all run on the io scheduler. Only delivery after observeOn happens on the main thread.
     */
    private fun toDraftObservable(attachment: CompositeAttachment): Observable<TweetDraft> {
        return Observable.fromCallable(AttachmentCallable(attachment))
            .map(AttachmentToDraftMapper)
            .subscribeOn(Schedulers.io())
            .doOnNext(DraftSaveConsumer)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saveDraft(text: String, imagePaths: List<String>) {
        val attachment = buildAttachment(text, imagePaths)
        val draftObservable = toDraftObservable(attachment)
        draftObservable?.subscribe(SaveObserver())
    }

    private class SaveObserver : DisposableObserver<TweetDraft>() {
        override fun onNext(entity: TweetDraft) {
            val task = DraftPublishTask(entity)
            // The send result picks the toast, and a false result shows the same resource as
            // onError.
            val isSuccess = SendBindHelper.send(task)
            if (isSuccess) {
                ToastUtils.showShortRes(R.string.b6b)
            } else {
                ToastUtils.showShortRes(R.string.b6a)
            }
        }

        override fun onError(e: Throwable) {
            ToastUtils.showShortRes(R.string.b6a)
        }

        override fun onComplete() {}
    }
}
