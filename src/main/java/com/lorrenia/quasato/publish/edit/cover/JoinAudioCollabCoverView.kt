/*
 * Shows a two-part collaboration cover in which the left image holds the starting recording's
 * cover and the right image holds the joiner's cover, and it produces one merged JPEG from them.
 * setData fills both sides, either from the PublishRecordBean or through API requests whose
 * subscriptions are disposed when the view is detached. changeCover and resetToOldCover swap the
 * right image between a chosen photo and the saved default, and they toggle the overlay buttons
 * and the changed flag. getCoverPath later composes mStartCollabCoverPath and mPathPhoto into a
 * file, so it should run after setData has filled them.
 */
package com.lorrenia.quasato.publish.edit.cover

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.cover.CoverModel
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.bean.PublishRecordBean
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class JoinAudioCollabCoverView : CoordinatorLayout, CoverView {
    val mIvCoverLeft: ImageView by bindView(R.id.azh)
    val mIvCoverRight: ImageView by bindView(R.id.azm)
    val mIvGetPhoto: ImageView by bindView(R.id.b1y)
    val mIvAddPhoto: ImageView by bindView(R.id.awk)
    val mIvCoverShadow: ImageView by bindView(R.id.azn)
    /**
     * Created lazily by addDisposable and set to null after dispose, so a request made after
     * detach gets a fresh container.
     */
    private var mComposeDisposable: CompositeDisposable? = null
    /**
     * Path for the right image, which getCoverPath merges; changeCover and the setDefaultCover
     * overloads set it.
     */
    var mPathPhoto: String? = null
    /**
     * Default right-side cover that resetToOldCover restores; only the setDefaultCover overloads
     * assign it.
     */
    var mOldPathPhoto: String? = null
    /**
     * Left-side cover path, used as the first half of the merged cover.
     */
    var mStartCollabCoverPath: String? = null
    var mCoverInteraction: CoverInteraction? = null

    /**
     * True only after changeCover until resetToOldCover; it tells the select dialog whether to
     * offer going back to the old cover.
     */
    var mIsShowBackToOldCover = false
    var mPublishRecordBean: PublishRecordBean? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view before initViews lets the bindView lookups find their children.
        inflater.inflate(R.layout.ae8, this, true)
        initViews()
    }


    private fun addDisposable(disposable: Disposable) {
        if (mComposeDisposable == null) {
            mComposeDisposable = CompositeDisposable()
        }
        mComposeDisposable?.add(disposable)
    }

    private fun dispose() {
        mComposeDisposable?.dispose()
        mComposeDisposable = null
    }

    /**
     * Both buttons open the same dialog; which one is visible depends on whether a custom cover is
     * shown.
     */
    private fun initViews() {
        mIvGetPhoto.setOnClickListener {
            mCoverInteraction?.showSelectCoverDialog(mIsShowBackToOldCover)
        }

        mIvAddPhoto.setOnClickListener {
            mCoverInteraction?.showSelectCoverDialog(mIsShowBackToOldCover)
        }
    }

    /**
     * The Glide get() blocks until the two images are loaded and combined at 480x480, so
     * subscribers should subscribe on a background thread.
     */
    override fun getCoverPath(): Observable<String> {
        return Observable.create { emitter: ObservableEmitter<String> ->
            try {

                // 拼合两张封面图
                val bitmap = GlideHelper.withContext(context)
                        .asBitmap()
                        .load(CoverModel(mStartCollabCoverPath, mPathPhoto))
                        .submit(480, 480)
                        .get()

                // createImageFile may give null, which reaches the empty-path error branch below.
                val coverFile = MediaFileUtils.createImageFile(context)
                val coverPath = coverFile?.path

                // A disposed subscriber gets nothing, and the created file is left unused.
                if (!emitter.isDisposed) {
                    if (coverPath.isNullOrEmpty()) {
                        emitter.onError(IllegalStateException("cover file path is null or empty"))
                    } else {
                        // The bitmap is saved as JPEG at quality 90; a false result becomes an
                        // error instead of an emission.
                        if (BitmapUtils2.saveToFile(bitmap, Bitmap.CompressFormat.JPEG, 90, coverFile)) {
                            emitter.onNext(coverPath)
                            emitter.onComplete()
                        } else {
                            emitter.onError(IllegalStateException("save bitmap to file failed"))
                        }
                    }
                }


            } catch (e: Exception) {
                // This also catches Glide load failures and interruption of the blocking get().
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }

    }

    override fun isCoverChanged(): Boolean {
        return mIsShowBackToOldCover
    }

    /**
     * Cancels pending cover requests so their callbacks do not set images on a detached view.
     */
    public override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    /**
     * If setData never ran, mOldPathPhoto is null and the right image shows only its placeholder.
     */
    override fun resetToOldCover() {
        mPathPhoto = mOldPathPhoto
        loadCover(mPathPhoto)
        mIsShowBackToOldCover = false
        mIvCoverShadow.visibility = View.VISIBLE
        mIvAddPhoto.visibility = View.VISIBLE
        mIvGetPhoto.visibility = View.GONE
    }

    /**
     * For example, with an empty startRecordingCover and a recordingId of "42", both halves come
     * from the server: the left one by startRecordingId and the right one by "42".
     */
    override fun setData(bean: PublishRecordBean?) {
        this.mPublishRecordBean = bean
        if (this.mPublishRecordBean?.startRecordingCover.isNullOrEmpty()) {
            loadStartCollabCoverFromServer(this.mPublishRecordBean?.startRecordingId)
        } else {
            setStartCollabCover(this.mPublishRecordBean?.startRecordingCover)
        }
        val recordingId = this.mPublishRecordBean?.recordingId
        if (recordingId ==null){
            setDefaultCover(R.drawable.avo)
        }else{
            loadDefaultCoverFromServer(recordingId)
        }
    }

    override fun setInteraction(interaction: CoverInteraction?) {
        this.mCoverInteraction = interaction
    }

    /**
     * Same visibility as after changeCover, without changing the cover or the changed flag.
     */
    fun setVideoPhotoStyle() {
        mIvAddPhoto?.visibility = View.GONE
        mIvGetPhoto?.visibility = View.VISIBLE
        mIvCoverShadow?.visibility = View.GONE
    }


    override fun changeCover(coverPath: String?) {
        mPathPhoto = coverPath
        loadCover(coverPath)
        mIsShowBackToOldCover = true
        mIvCoverShadow.visibility = View.GONE
        mIvAddPhoto.visibility = View.GONE
        mIvGetPhoto.visibility = View.VISIBLE
    }

    /**
     * The placeholder also shows when coverPath is null.
     */
    private fun loadCover(coverPath: String?) {
        GlideHelper.withView(this)
                .load(coverPath)
                .placeholder(R.drawable.avo)
                .into(mIvCoverRight).clearOnDetach()
    }


    /**
     * Stores the drawable's resource URI path as both the current and the old cover, so a reset
     * returns to this drawable.
     */
    private fun setDefaultCover(@DrawableRes resId: Int) {
        val uri = FileProviderUtils.getResourceUri(context, resId)
        mOldPathPhoto = uri.path
        mPathPhoto = uri.path
        loadCover(uri.path)
    }


    private fun setDefaultCover(coverPath: String?) {
        mPathPhoto = coverPath
        mOldPathPhoto = coverPath
        loadCover(coverPath)
    }


    /**
     * The error callbacks are empty, so the fallback happens only in onFinished when no data was
     * delivered.
     */
    private fun loadDefaultCoverFromServer(recordingId: String) {
        val callback = object : ApiSubscriber<CollabCoverBean>() {

            override fun onFinished() {
                if (!isDelivered) {
                    setDefaultCover(R.drawable.avo)
                }
            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onData(data: CollabCoverBean) {
                setDefaultCover(data.coverImage)
            }
        }
        // TYPE_JOIN_COLLAB requests the joiner's default cover; the left side uses
        // TYPE_START_COLLAB.
        mHttpClient.apiService
                .getCollabRecordingDefaultCover(recordingId, TYPE_JOIN_COLLAB, DISCARD_COVER)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
        // Tracked so onDetachedFromWindow cancels the request.
        addDisposable(callback.disposable)
    }

    /**
     * If nothing is delivered, it falls back to the bean's coverImage, which may itself be null
     * and leave the placeholder.
     */
    private fun loadStartCollabCoverFromServer(recordingId: String?) {
        val callback = object : ApiSubscriber<CollabCoverBean>() {

            override fun onFinished() {
                if (!isDelivered) {
                    setStartCollabCover(mPublishRecordBean?.coverImage)
                }
            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onData(data: CollabCoverBean) {
                setStartCollabCover(data.coverImage)
            }
        }
        mHttpClient.apiService
                .getCollabRecordingDefaultCover(recordingId, TYPE_START_COLLAB, DISCARD_COVER)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
        addDisposable(callback.disposable)
    }


    /**
     * The path is stored before loading, so getCoverPath uses it even if the image load fails.
     */
    private fun setStartCollabCover(coverPath: String?) {
        mStartCollabCoverPath = coverPath
        GlideHelper.withView(this)
                .load(coverPath)
                .placeholder(R.drawable.awz)
                .into(mIvCoverLeft).clearOnDetach()
    }

    /**
     * Resolved from the application component on first use, when the first cover request is made.
     */
    private val mHttpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    companion object {
        const val TYPE_START_COLLAB = 0
        const val TYPE_JOIN_COLLAB = 1
        const val DISCARD_COVER = 0
    }


}
