/*
 * Shows the cover of an invite-collab publish record. If the record has no recordingId, it shows
 * the record's own cover right away. Otherwise it asks the server for a default collab cover. When
 * no cover is delivered, it falls back to the record's cover. Each request's disposable goes into
 * a composite container that is cleared when the view detaches from the window.
 */
package com.lorrenia.quasato.publish.edit.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.bean.PublishRecordBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class InviteAudioCollabCoverView : SoloCoverView {
    private var mComposeDisposable: CompositeDisposable? = null
    private val mHttpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // This placeholder drawable stays visible until a cover has loaded.
        mIvCover.setImageResource(R.drawable.awz)
    }

    private fun addDisposable(disposable: Disposable) {
        // The container is created lazily because dispose() sets it to null. A later request then
        // gets a fresh container, since an already disposed CompositeDisposable would dispose
        // anything added to it at once.
        if (mComposeDisposable == null) {
            mComposeDisposable = CompositeDisposable()
        }
        mComposeDisposable?.add(disposable)
    }

    private fun dispose() {
        mComposeDisposable?.dispose()
        mComposeDisposable = null
    }

    override fun hideShadow() {
        mIvCoverShadow.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // Disposing before super cancels any cover request still in flight, so it no longer
        // updates a detached view.
        dispose()
        super.onDetachedFromWindow()
    }

    override fun setData(bean: PublishRecordBean?) {
        mPublishRecordBean = bean
        val id = mPublishRecordBean?.recordingId
        // A null bean also lands here, so the cover is loaded from a null path with the
        // placeholder.
        if (id == null) {
            setDefaultCover(mPublishRecordBean?.coverImage)
        } else {
            loadDefaultCoverFromServer(id)
        }
    }

    private fun loadDefaultCoverFromServer(recordingId: String) {
        val subscriber = object : ApiSubscriber<CollabCoverBean>() {
            override fun onData(data: CollabCoverBean) {
                // 使用默认数据
                setDefaultCover(data.coverImage)
            }

            override fun onServerError(errorCode: Int, errorMsg: String?) {
            }

            override fun onNetworkError(throwable: Throwable) {
            }

            override fun onFinished() {
                // Fall back to the record's own cover when no server cover was delivered
                if (!isDelivered) {
                    setDefaultCover(mPublishRecordBean?.coverImage)
                }
            }
        }
        mHttpClient.apiService.getCollabRecordingDefaultCover(recordingId, TYPE_INVITE_COLLAB, UPDATE_COVER)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // The disposable is registered only after subscribe, so detaching the view can cancel this
        // request.
        addDisposable(subscriber.disposable)
    }

    private fun setDefaultCover(coverPath: String?) {
        mPathPhoto = coverPath
        mOldPathPhoto = mPathPhoto
        loadCover(mPathPhoto, R.drawable.awz)
    }
    override fun showShadow() {
        mIvCoverShadow.visibility = View.VISIBLE
    }

    companion object {
        /**
         * These values are sent as the type and update-cover arguments of the default-cover
         * request.
         */
        const val TYPE_INVITE_COLLAB = 0
        const val UPDATE_COVER = 1
    }

}
