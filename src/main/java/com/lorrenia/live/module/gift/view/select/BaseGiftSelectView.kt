/*
 * Shows one page of a gift picker, with a bottom bar and a placeholder for when the page is empty.
 * A subclass supplies the content layout, which is inflated from a ViewStub only when first
 * needed, and the page adapter, which drives a ViewPager kept in step with a dot indicator. The
 * host calls bindGift, onShow and onHide. While shown, the view subscribes to GiftInfoWrapper
 * events on the main thread and passes download-state changes to the adapter. A gift the user
 * previews is downloaded first: other downloads pause, clicked gifts are downloaded in turn, and
 * general downloads resume once the click list empties. All Rx subscriptions share one
 * CompositeDisposable, which is created on demand and released by clearDisposables.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.R
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.download.DownloadManager
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.adapter.BaseGiftPageAdapter
import com.lorrenia.live.module.gift.download.GiftDownloader
import com.lorrenia.live.module.gift.e.GiftInfoWrapper
import com.lorrenia.live.module.gift.listener.GiftActionListener
import com.lorrenia.live.module.gift.listener.GiftFilter
import com.lorrenia.live.module.gift.listener.GiftPage
import com.lorrenia.live.module.gift.listener.GiftSelectionListener
import com.lorrenia.quasato.general.view.banner.CircleIndicator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

/**
 * Subclasses supply contentLayoutResId, giftType and createPageAdapter. The init block reads
 * contentLayoutResId before the subclass constructor runs, so its value must not come from fields
 * that the subclass sets in its own constructor.
 */
abstract class BaseGiftSelectView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr), GiftPage, GiftSelectionListener {
    /**
     * Set once by initView. After inflation the stub is gone, so only the contentView null check
     * keeps it from being inflated twice.
     */
    private var contentStub: ViewStub? = null
    private var emptyLayout: LinearLayout? = null
    private var contentView :View?= null
    private var bottomBar: View? = null

    /** Shows or hides the bottom bar of the panel. */
    protected var bottomVisible: Boolean
        get() = bottomBar?.visibility == View.VISIBLE
        set(value) {
            bottomBar?.visibility = if (value) View.VISIBLE else View.GONE
        }
    private var indicator: CircleIndicator? = null
    /**
     * Makes sure the indicator's page-change listener is added only once, however often
     * setGiftList runs.
     */
    private var indicatorBound = false
    private var pager: ViewPager? = null
    private var giftPageAdapter: BaseGiftPageAdapter? = null
    /**
     * The event handler and the download-error refresh go through this open getter, so a subclass
     * can redirect them to another adapter.
     */
    open val pageAdapter: BaseGiftPageAdapter?
        get() = giftPageAdapter
    private var disposables: CompositeDisposable? = null
    /**
     * Kept apart from the composite so that this subscription can be dropped on its own without
     * disposing the other ones.
     */
    private var giftEventDisposable: Disposable? = null
    @JvmField
    var listener: GiftActionListener? = null
    @JvmField
    var selectedGift: GiftInfoModel? = null
    var giftFilter: GiftFilter? = null

    abstract val contentLayoutResId: Int
    /**
     * Set true by onShow and bindGift and false by onHide. Callbacks that arrive while it is false
     * skip refreshing the adapter.
     */
    private var visible = false
    abstract val giftType: Int
    var needReload: Boolean = false

    /**
     * 记录用户点击自行选择的礼物下载数据
     */
    protected val originClickDownLoadList: ArrayList<GiftInfoModel> = arrayListOf()

    override fun canSelect(giftSelected: GiftInfoModel?): Boolean {
        // With no listener attached, every gift counts as selectable.
        return listener?.isSendable(giftSelected) ?: true
    }

    override fun onHide() {
        visible = false
        // Stops download-state refreshes until onShow subscribes again.
        disposeGiftEvent()
        ensureContentInflated()
    }

    private fun disposeGiftEvent() {
        // It is also taken out of the composite, so repeated show and hide cycles do not pile up
        // entries there.
        giftEventDisposable?.let { d ->
            disposables?.remove(d)
            d.dispose()
        }
        giftEventDisposable = null
    }

    /**
     * The gift is stored even when it cannot be selected yet, so onSelectionCleared can still
     * reselect it later.
     */
    override fun bindGift(model: GiftInfoModel?) {
        visible = true
        this.selectedGift = model
        ensureContentInflated()
        // A null adapter also fails the isInitData check. Selecting before the adapter has data
        // would find nothing to match.
        if (model == null || giftPageAdapter == null || giftPageAdapter?.isInitData != true) {
            return
        }
        giftPageAdapter?.let { adapter ->
            adapter.selectItem(model)

            val selectIndex = adapter.getGiftSelectPageIndex()
            // Passing false jumps straight to the page that holds the selection, without a scroll
            // animation.
            pager?.setCurrentItem(selectIndex, false)
        }
    }




    /**
     * Reselects the last bound gift, or the first item when no gift was bound, and moves the pager
     * to that page.
     */
    override fun onSelectionCleared() {
        if (selectedGift != null) {
            giftPageAdapter?.selectItem(selectedGift!!)
        }else {
            giftPageAdapter?.selectFirstItem()
        }
        giftPageAdapter?.let { pageAdapter ->
            val selectIndex = pageAdapter.getGiftSelectPageIndex()
            pager?.setCurrentItem(selectIndex, false)
        }

    }

    /**
     * Creates the composite lazily, so after clearDisposables sets it to null the next add starts
     * a fresh one.
     */
    fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * A null list is ignored and the current data stays. Data reaches the adapter only after
     * bindViews has created it.
     */
    fun setGiftList(giftList: List<GiftInfoModel>?) {
        if (giftList == null) return
        if (giftPageAdapter != null) {
            giftPageAdapter!!.bindData(giftList)
            indicator?.let { dots ->
                dots.setCircleCount(giftPageAdapter!!.count)
                dots.setActivePos(pager?.currentItem ?: 0)
                if (!indicatorBound) {
                    indicatorBound = true
                    pager?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            indicator?.setActivePos(position)
                        }
                    })
                }
            }
        }
    }

    /**
     * Called once, with the inflated content root, by ensureContentInflated. An override that
     * skips super leaves the adapter null, and the pager and gift list are then never bound.
     */
    open fun bindViews(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.z)
        bottomBar = rootView.findViewById(R.id.B)
        indicator = rootView.findViewById(R.id.e)
        pager = rootView.findViewById(R.id.Q)
        giftPageAdapter = createPageAdapter()
        // The adapter is registered as a page-change listener too, so it has to implement
        // ViewPager.OnPageChangeListener.
        pager?.addOnPageChangeListener(giftPageAdapter!!)
        pager?.adapter = giftPageAdapter
        // Starts in the non-empty state, which also reports onTabSelected(giftType, false) to the
        // listener.
        setEmptyView(false)
    }

    /**
     * Disposes every subscription, including the event one. Setting the field to null lets
     * addDisposable create a new composite later.
     */
    fun clearDisposables() {
        if (disposables != null && !disposables!!.isDisposed) {
            disposables?.dispose()
            disposables = null
        }
    }

    override fun onShow() {
        visible = true
        showContent()
        // Dropping any earlier subscription first means repeated onShow calls leave exactly one
        // live subscription.
        disposeGiftEvent()
        val eventDisposable = RxEventBus .getInstance().observe(
                GiftInfoWrapper::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Consumer<GiftInfoWrapper> {
            override fun accept(event: GiftInfoWrapper) {
                AppMethodBeat.i(70834)
                // Events that arrive after onHide, or that carry no gift, are ignored.
                if (visible && event .giftInfo != null) {
                    pageAdapter?.updateGiftDownloadState(event.giftInfo)
                }
                AppMethodBeat.o(70834)
            }
        })
        giftEventDisposable = eventDisposable
        addDisposable(eventDisposable)
    }

    fun isVisible() = visible

    /**
     * The pager and indicator use INVISIBLE rather than GONE, so they keep their layout space. The
     * empty state also clears selectedGift, so a later onSelectionCleared falls back to the first
     * item.
     */
    fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            pager?.visibility = View.INVISIBLE
            indicator?.visibility = View.INVISIBLE
            emptyLayout?.visibility = View.VISIBLE
            selectedGift = null
            listener?.onTabSelected(giftType, true)
        } else {
            pager?.visibility = View.VISIBLE
            indicator?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.INVISIBLE
            listener?.onTabSelected(giftType, false)
        }
    }

    /**
     * Has the same effect as assigning bottomVisible.
     */
    fun showBottomBar(show: Boolean) {
        bottomBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 下载用户点击的礼物
     */
    override fun onGiftPreview(giftModel: GiftInfoModel?) {
        val giftClicked = giftModel ?: return
        // GiftDownloader's own downloads stay paused until removeAndContinueDownload finds the
        // click list empty.
        GiftDownloader.pauseAll()
        // Every click is appended, even for a gift already in the list, and its download starts at
        // once.
        originClickDownLoadList.add(giftClicked)
        downloadGift(giftClicked)
    }

    /**
     * 继续下载礼物
     */
    private fun removeAndContinueDownload(gift: GiftInfoModel) {
        // fromCallable removes the gift on the subscribing thread, since no scheduler is given.
        // remove returns true only if the gift was in the list. If the list then still holds
        // gifts, the first one is downloaded; otherwise general downloads resume. Example: the
        // list is [A] and A completes; remove gives true, the list is now empty, so startDownloads
        // runs.
        if (originClickDownLoadList.isNotEmpty()) {
            val disposable =
                Observable.fromCallable(Callable { originClickDownLoadList.remove(gift) }).subscribe(object : Consumer<Boolean> {
                    override fun accept(removedCompleted: Boolean) {
                        AppMethodBeat.i(70811)
                        if (originClickDownLoadList.isNotEmpty() && removedCompleted) {
                            downloadGift(originClickDownLoadList.first())
                        } else {
                            GiftDownloader.startDownloads()
                        }
                        AppMethodBeat.o(70811)
                    }
                }, DownloadErrorLogger)
            addDisposable(disposable)
        } else {
            GiftDownloader.startDownloads()
        }
    }

    /**
     * 用户点击下载 数据
     */
    private fun downloadGift(giftClicked: GiftInfoModel) {
        // 下载礼物
        Logger.verboseTagged("DownloadClickGift:start", giftClicked.downloadUrl)
        // With force re-download set, the file is fetched even if it already exists at
        // localFilePath. The two headers mark the request as a user click and say whether the gift
        // is custom.
        val downloadTask = FileDownloader.getImpl().create(giftClicked.downloadUrl)
            .setTag(giftClicked)
            .setPath(giftClicked.localFilePath)
            .setForceReDownload(true)
            .addHeader(
                "x-res-source", "user_click"
            ).addHeader(
                "x-res-type", giftClicked.isCustomGift.toString()
            )
        // Both completion and error move on to the next clicked gift, so a failed download does
        // not block later ones.
        DownloadManager.getInstance().createTask(downloadTask, object : DownloadListener() {
            override fun onDownloadComplete(task: BaseDownloadTask) {
                AppMethodBeat.i(70821)
                Logger.verboseTagged("DownloadClickGift:complete", giftClicked.downloadUrl)
                removeAndContinueDownload(giftClicked)
                AppMethodBeat.o(70821)
            }

            override fun onDownloadError(task: BaseDownloadTask?, error: Throwable?) {
                AppMethodBeat.i(70826)
                super.onDownloadError(task, error)
                // The error toast is shown only in debug builds.
                if (AppConfig.isDebug()) {
                    ToastUtils.showShort("download error:" + error?.message)
                }
                removeAndContinueDownload(giftClicked)
                // The refresh is posted to the main thread, where the adapter's views can be
                // changed, and it runs only if the page is still visible.
                AndroidSchedulers.mainThread().scheduleDirect {
                    AppMethodBeat.i(70819)
                    if (visible) {
                        pageAdapter?.updateGiftDownloadState(giftClicked)
                    }
                    AppMethodBeat.o(70819)
                }
                AppMethodBeat.o(70826)
            }
        })
    }

    /**
     * A shared error consumer for the click-download chain that only logs the error message.
     */
    private object DownloadErrorLogger : Consumer<Throwable> {
        init {
            AppMethodBeat.i(70825)
            AppMethodBeat.o(70825)
        }

        fun logError(e: Throwable) {
            AppMethodBeat.i(70820)
            Logger.verboseTagged("DownloadClickGift:", e.message)
            AppMethodBeat.o(70820)
        }

        override fun accept(error: Throwable) {
            AppMethodBeat.i(70816)
            logError(e = error)
            AppMethodBeat.o(70816)
        }
    }

    /**
     * Called once, from bindViews, when the content is first inflated.
     */
    abstract fun createPageAdapter(): BaseGiftPageAdapter

    /**
     * Relies on initView having set contentStub, which the init block does during construction.
     */
    private fun ensureContentInflated() {
        if (contentView == null) {
            contentView =contentStub!!.inflate()
            bindViews(contentView!!)
        }
    }

    private fun initView() {
        // Only the shell layout is inflated here. The subclass layout waits in the stub until the
        // first call to ensureContentInflated.
        inflate(context, R.layout.live_B, this)
        contentStub = findViewById<ViewStub>(R.id.t)
        contentStub!!.setLayoutResource(contentLayoutResId)
    }

    private fun showContent() {
        ensureContentInflated()
    }

    /**
     * Runs after the RelativeLayout constructor but before any subclass initialiser.
     */
    init {
        initView()
    }
}
