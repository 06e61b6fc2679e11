/*
 * Shows a PK props icon with an overlay for its download state. subscribeProps watches the props
 * row in the database, and each emission goes through bindProps. bindProps loads the icon and, if
 * a download is wanted, starts it through startDownload, which registers this view with
 * PkPropsHelper. The download callbacks post state changes to the main thread. On success they
 * also broadcast a LivePkPropsDownloadEvent. All subscriptions and pending posts go into one
 * CompositeDisposable, which release disposes before it unregisters the listener.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LivePkAnchorSticker
import com.lorrenia.livelib.props.PkPropsHelper
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.livelib.room.pk.event.LivePkPropsDownloadEvent
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.db.props.PropsDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * PK道具View，显示道具图标及下载状态
 */
class LivePkPropsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), DownloadManager.DownloadListener {

    companion object {
        private const val DOWNLOAD_STATE_INITIATIVE = 0
        private const val DOWNLOAD_STATE_DOWNLOADING = 1
        private const val DOWNLOAD_STATE_DOWNLOADED = 2
    }

    private val ivImage by ViewDelegateUtils.bindView<ImageView>(this, R.id.o2)
    private val flDownloadState by ViewDelegateUtils.bindView<FrameLayout>(this, R.id.y0)
    private val ivDownloadState by ViewDelegateUtils.bindView<ImageView>(this, R.id.d2)
    private val pbDownloadState by ViewDelegateUtils.bindView<ProgressBar>(this, R.id.I7)

    /**
     * startDownload only acts in the initiative state. This keeps repeated clicks or re-emissions
     * from starting a second download while one is running or done.
     */
    private var downloadState = DOWNLOAD_STATE_INITIATIVE

    private var downloadDisposables: CompositeDisposable? = null

    init {
        inflate(context, R.layout.livelib_i1, this)
        GlideHelper.withContext(context)
            .load(R.drawable.K0)
            .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
            .into(ivImage)
    }

    private fun addDisposable(d: Disposable) {
        // The container is created lazily. After disposeDownloads sets it to null, the next add
        // starts a fresh one.
        if (downloadDisposables == null) {
            downloadDisposables = CompositeDisposable()
        }
        downloadDisposables?.let {
            it.add(d)
        }
    }

    /**
     * 绑定道具
     */
    private fun bindProps(model: PropsDbModel, download: Boolean) {
        // If needDownload is false, the overlay is hidden and no download starts. A null or empty
        // iconUrl falls back to the same default drawable set in init.
        if (download) {
            PkManager.instance.setStatCallback(model)
        }
        if (model.iconUrl.isNullOrEmpty()) {
            GlideHelper.withContext(context)
                .load(R.drawable.K0)
                .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(ivImage)
        } else {
            GlideHelper.withContext(context)
                .load(model.iconUrl)
                .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(ivImage)
        }
        if (download) {
            if (!PropsDownloader.isDownloaded(model)) {
                // The click listener lets the user start the download again after an error or
                // timeout resets the state to initiative.
                setOnClickListener { startDownload(model.propsId) }
            } else {
                downloadState = DOWNLOAD_STATE_DOWNLOADED
            }
            setDownloadState(downloadState)
            // This runs even when the props is already downloaded. startDownload ignores it unless
            // the state is still initiative.
            startDownload(model.propsId)
        } else {
            downloadState = DOWNLOAD_STATE_DOWNLOADED
            setDownloadState(downloadState)
        }
    }

    /**
     * 释放操作
     */
    private fun disposeDownloads() {
        downloadDisposables?.let {
            // The field is cleared only when the container was not already disposed.
            if (!it.isDisposed) {
                it.dispose()
                downloadDisposables = null
            }
        }
    }

    /**
     * 开始下载
     */
    private fun startDownload(propsId: Long) {
        // For example, state 0 becomes 1: the overlay shows the spinner and the download is
        // requested. A second call while at 1 or 2 does nothing.
        if (downloadState == DOWNLOAD_STATE_INITIATIVE) {
            downloadState = DOWNLOAD_STATE_DOWNLOADING
            setDownloadState(downloadState)
            PkPropsHelper.downloadProp(propsId, this)
        }
    }

    /**
     * 加载道具
     */
    private fun loadProps(props: LivePkAnchorSticker, needDownload: Boolean) {
        // This is the fallback when the database stream fails. If nothing is cached, the view
        // stays as it was.
        PkPropsHelper.getCachedProp(props)?.let { bindProps(it, needDownload) }
    }

    /**
     * 设置下载状态
     */
    private fun setDownloadState(state: Int) {
        when (state) {
            // Downloaded hides the whole overlay. Downloading shows the frame with a tinted
            // spinner. Any other value shows the frame with the state icon.
            DOWNLOAD_STATE_DOWNLOADED -> {
                flDownloadState.visibility = View.GONE
                ivDownloadState.visibility = View.GONE
                pbDownloadState.visibility = View.GONE
            }
            DOWNLOAD_STATE_DOWNLOADING -> {
                flDownloadState.visibility = View.VISIBLE
                ivDownloadState.visibility = View.GONE
                pbDownloadState.visibility = View.VISIBLE
                pbDownloadState.indeterminateDrawable.setColorFilter(ResourceUtils.getColor(R.color.N), PorterDuff.Mode.SRC_ATOP)
            }
            else -> {
                flDownloadState.visibility = View.VISIBLE
                ivDownloadState.visibility = View.VISIBLE
                pbDownloadState.visibility = View.GONE
            }
        }
    }

    /**
     * 释放
     */
    fun release() {
        // Disposing first cancels the database subscription and any state update still waiting on
        // the main thread. Call this when the view is no longer used.
        disposeDownloads()
        PkPropsHelper.removeListener(this)
    }

    /**
     * 订阅道具
     */
    fun subscribeProps(props: LivePkAnchorSticker, needDownload: Boolean) {
        // Each call adds one more subscription. Every emitted row rebinds the view with the same
        // needDownload flag.
        val subscribe: Disposable = PropsDao.observeProps(props.propsId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(
                { propsDbModel ->
                    bindProps(propsDbModel, needDownload)
                },
                {
                    loadProps(props, needDownload)
                }
            )
        addDisposable(subscribe)
    }

    /**
     * 下载监听
     */
    override fun onDownloadProgress(id: Long, progress: Float) {
    }

    override fun onDownloadError(id: Long, errorMsg: String?) {
        // The callback is posted to the main thread because it changes view visibility. Resetting
        // to initiative lets a later click or bind start the download again.
        val delay = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            downloadState = DOWNLOAD_STATE_INITIATIVE
            setDownloadState(downloadState)
        })
        // The posted task is kept so release can cancel it if it has not run yet.
        addDisposable(delay)
    }

    override fun onDownloadSuccess(id: Long, filePath: String?) {
        val delay = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            downloadState = DOWNLOAD_STATE_DOWNLOADED
            setDownloadState(downloadState)
            // The retry listener is removed once the file exists. Other code is then told through
            // the event bus, with the id and file path.
            setOnClickListener(null)
            RxEventBus.getInstance().post(LivePkPropsDownloadEvent(id, true, filePath))
        })
        addDisposable(delay)
    }

    override fun onDownloadTimeout(id: Long) {
        // A timeout is handled the same way as an error, so the view returns to the initiative
        // state.
        val delay = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            downloadState = DOWNLOAD_STATE_INITIATIVE
            setDownloadState(downloadState)
        })
        addDisposable(delay)
    }
}
