package com.lorrenia.quasato.capturepost

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.helpers.RecordPublishManager
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.DraftConverter
import com.lorrenia.quasato.lofter.composer.converter.textFromSpannable
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.location.LocationAttachment
import com.lorrenia.quasato.lofter.composer.text.TextAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachment
import com.lorrenia.quasato.lofter.post.activity.CapturePostActivity
import com.lorrenia.quasato.post.sticker.PostComposerPresenter
import com.lorrenia.quasato.post.sticker.PostComposerView
import com.lorrenia.quasato.publish.edit.location.UpdateRecordLocationActivity
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.v0.capturepost.CapturePostPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the capture post screen: holds the captured media (the composite attachment the
 * screen was opened with), the typed text, the picked place and the save-to-album flag, and turns
 * them into a tweet draft that is saved and, for a post, handed to the send service.
 */
class CapturePostPresenter : PostComposerPresenter() {

    private var attachment: CompositeAttachment? = null
    private var captureInfo: CaptureInfo? = null
    private var location: LocationModel? = null
    private var bosChecked: Boolean = CapturePostPrefs.saveToAlbum

    override fun getViewClass(): Class<*> = PostComposerView::class.java

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        intent ?: return
        attachment = intent.getParcelableExtra(CapturePostActivity.COMPOSITE_ATTACHMENT)
        captureInfo = intent.getParcelableExtra(CapturePostActivity.CAPTURE_INFO)
        showAttachment()
        val topic = intent.getStringExtra(CapturePostActivity.TOPIC_NAME)
        if (!topic.isNullOrEmpty()) {
            view?.insertTopic(topic)
        }
    }

    /** Pushes what the attachment carries (text, media, place) and the album flag to the screen. */
    private fun showAttachment() {
        val v = view ?: return
        val current = attachment
        current?.getAttachment<TextAttachment>(1)?.let {
            if (!it.text.isNullOrEmpty()) v.showTextContent(it.text)
            if (!it.hint.isNullOrEmpty()) v.showTextHint(it.hint)
        }
        current?.getAttachment<ImageAttachment>(2)?.items?.let { v.showImageContent(it) }
        current?.getAttachment<VideoAttachment>(4)?.items?.firstOrNull()?.let { v.showVideoContent(it) }
        current?.getAttachment<LocationAttachment>(7)?.let {
            val model = LocationModel(null, it.placeName, null, it.latitude?.toDouble(), it.longitude?.toDouble(), null)
            location = model
            v.showLocation(model)
        }
        v.checkBosCheck(bosChecked)
    }

    override fun getCaptureInfo(): CaptureInfo? = captureInfo

    override fun hasContent(): Boolean {
        val current = attachment ?: return false
        val text = view?.getTextContent()
        return !text.isNullOrBlank() ||
            current.getAttachment<ImageAttachment>(2)?.items?.isNotEmpty() == true ||
            current.getAttachment<VideoAttachment>(4)?.items?.isNotEmpty() == true
    }

    override fun setBosChecked(checked: Boolean) {
        bosChecked = checked
        CapturePostPrefs.saveToAlbum = checked
    }

    override fun setLocation(location: LocationModel?) {
        this.location = location
        location?.let { view?.showLocation(it) }
    }

    override fun setVideoCover(model: EditVideoCoverModel) {
        val cover = model.pictureItemInfo?.outputPath ?: model.pictureItemInfo?.originPath ?: return
        attachment?.getAttachment<VideoAttachment>(4)?.items?.firstOrNull()?.coverPath = cover
        view?.updateVideoCover(cover)
    }

    /** Post button: saves the draft with this text and hands it to the send service. */
    override fun setTextContent(spannable: Spannable) {
        if (!RecordPublishManager.isPublishAllowed()) {
            ToastUtils.showLongRes(R.string.c64)
            return
        }
        val observable = saveDraft(spannable) ?: return
        view?.showLoading()
        val observer = object : DisposableObserver<TweetDraft>() {
            override fun onNext(draft: TweetDraft) {
                view?.hideLoading()
                val task = DraftPublishTask(draft)
                if (SendBindHelper.send(task)) {
                    view?.jumpToMainTab(task.jobId, draft.id)
                    view?.close()
                } else {
                    ToastUtils.showShortRes(R.string.b6a)
                }
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                ToastUtils.showShortRes(R.string.b6a)
            }

            override fun onComplete() {}
        }
        observable.subscribe(observer)
        addDisposable(observer)
    }

    /** Draft button: saves the draft with this text and leaves. */
    override fun setTextHint(spannable: Spannable) {
        val observable = saveDraft(spannable) ?: return
        view?.showLoading()
        val observer = object : DisposableObserver<TweetDraft>() {
            override fun onNext(draft: TweetDraft) {
                view?.hideLoading()
                view?.close()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                ToastUtils.showShortRes(R.string.czj)
            }

            override fun onComplete() {}
        }
        observable.subscribe(observer)
        addDisposable(observer)
    }

    /** Leaving a new post keeps it as a draft (with the text typed so far); nothing is sent. */
    override fun publish() {
        val text = view?.getTextContent()
        saveDraft(text)?.subscribe({}, {})?.let { addDisposable(it) }
    }

    /**
     * Builds the tweet draft from the attachment with the given text, the place, the album flag and
     * the capture source, and stores it off the main thread. Null when there is no attachment.
     */
    private fun saveDraft(spannable: Spannable?): Observable<TweetDraft>? {
        val current = attachment ?: return null
        current.addAttachment(textFromSpannable(spannable))
        val info = captureInfo
        if (info != null && info.tweetDraftId != 0L && current.primaryLong == null) {
            current.primaryLong = info.tweetDraftId
        }
        val place = location
        val saveToAlbum = bosChecked
        return Observable.fromCallable {
            val draft = DraftConverter.toDraftModel(current)
                ?: throw IllegalArgumentException("attachment map to draft, return null")
            draft.content?.apply {
                latitude = place?.latitude?.toFloat()
                longitude = place?.longitude?.toFloat()
                this.place = place?.name?.toString()
                this.saveToAlbum = saveToAlbum
                captureSource = info?.captureSource
                promoteId = info?.promoteId
            }
            if (!draft.save()) {
                throw IllegalStateException("failed to save draft to db")
            }
            draft
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun openLocationPicker(activity: Activity, requestCode: Int, lightTheme: Boolean) {
        val intent = Intent(activity, UpdateRecordLocationActivity::class.java)
        location?.let { intent.putExtra(UpdateRecordLocationActivity.SELECTED_LOCATION, it) }
        intent.putExtra(
            UpdateRecordLocationActivity.SELECTED_THEME,
            if (lightTheme) CapturePostActivity.THEME_LIGHT else CapturePostActivity.THEME_DARK
        )
        activity.startActivityForResult(intent, requestCode)
    }

    override fun openAlbum(activity: Activity, requestCode: Int, canSelectVideo: Boolean) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = if (canSelectVideo) "*/*" else "image/*"
        if (canSelectVideo) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
