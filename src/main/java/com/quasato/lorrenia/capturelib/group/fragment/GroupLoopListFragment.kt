/*
 * Shows group templates as pages in a view pager, keeps the name, position and count labels in
 * step with the selected page, plays a preview on the current page, and downloads the selected
 * template's file when the shoot view is tapped. Data comes in through updateData and is copied
 * into mData. setData then pushes it to the adapter, either at once or, if the view does not exist
 * yet, later from onViewCreated. Page changes run setTemplateInfo, which resets the page just left
 * and cancels downloads, while an idle scroll state schedules playback. Lifecycle and visibility
 * callbacks pause, resume and cancel work, and a listener receives close, create and
 * download-success events.
 */
package com.quasato.lorrenia.capturelib.group.fragment

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.convert2.DittoView
import com.quasato.lorrenia.capturelib.group.adapter.GroupTplViewPagerAdapter
import com.quasato.lorrenia.capturelib.template.download.groupViewpagerInit
import com.quasato.lorrenia.capturelib.template.download.TemplateDownloader
import com.lorrenia.baserecord.view.viewpagergallery.AlphaPageTransformer
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setBottomMargin
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 组团模板
 */
class GroupLoopListFragment : BaseFragment() {

    /**
     * Set by the host. Every call goes through a safe call, so events are dropped while it is
     * null, and onDetach clears it.
     */
    var groupListFragmentListener: GroupListFragmentListener? = null

    /**
     * Pending delayed-playback timer. It is disposed before each new one and on invisibility, so
     * only the latest settle starts playback.
     */
    var disposable: Disposable? = null

    /**
     * Set only by onFragmentVisible and onFragmentInvisible. The playback timer and every download
     * callback check it before touching views.
     */
    private var fragmentVisible = false
    /**
     * Set on a shoot tap and cleared on success, error, timeout, a missing URL, a page change or
     * becoming visible again. It blocks repeat taps and decides whether pausing or hiding cancels
     * the downloader.
     */
    private var isDownloading = false

    /**
     * True when updateData ran before the view existed. onViewCreated then calls setData, which
     * clears it.
     */
    private var needRefreshAdapterData = false

    // 上次选中的位置
    private var lastPos = -1
    // 播放的位置
    private var playLastPos = -1

    /**
     * Cleared and refilled by updateData, and the same list instance is handed to the adapter.
     */
    private var mData: ArrayList<GroupTplBean> = ArrayList()

    private val adapter by lazy {
        GroupTplViewPagerAdapter(requireContext())
    }

    private val groupTemplateDownloader by lazy {
        TemplateDownloader()
    }

    private val ivClose: ImageView by bindView(R.id.R)
    private val tvTemplateName: TextView by bindView(R.id.h3)
    private val vpTemplate: CompatibleRtlViewPager by bindView(R.id.J3)
    private val llShoot: View by bindView(R.id.V0)
    private val tvCurrentPostion: TextView by bindView(R.id.f3)
    private val tvTemplateCount: TextView by bindView(R.id.g3)
    private val tvCreateTemplateEntrance: TextView by bindView(R.id.p2)
    private val lytRoot: View by bindView(R.id.f1)

    /**
     * Page view of the currently selected item, looked up in the adapter. It is nullable, so every
     * caller uses a safe call.
     */
    private val currentVideoView: DittoView?
        get() {
            val position = vpTemplate.currentItem
            val groupTplLView = adapter.getGroupTplLView(position)

            return groupTplLView
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.B, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // 防止点击穿透
        lytRoot.setOnClickListener { }

        initView()

        // Applies data that arrived before the bound views could be used.
        if (needRefreshAdapterData) {
            setData()
        }
    }

    private fun initView() {
        // The create entrance is shown only when the UserPrefs flag is on, and is otherwise
        // removed from layout.
        tvCreateTemplateEntrance.visibility = if (UserPrefs.isCreateTemplateEnabled()) View.VISIBLE else View.GONE
        vpTemplate.groupViewpagerInit()

        vpTemplate.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Selecting the same page again does nothing, because setTemplateInfo compares against
            // lastPos.
            override fun onPageSelected(position: Int) {
                setTemplateInfo()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Playback waits until scrolling settles. Each settle replaces the previous timer,
                // so rapid swipes start a single playback 100 ms after the last one, and only if
                // the fragment is visible at that moment.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    disposable?.dispose()
                    disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (fragmentVisible) {
                                startPlayCurrentItem(vpTemplate.currentItem)
                            }
                        }
                }
            }
        })

        // Keeps up to four pages on each side of the current one attached instead of destroyed.
        vpTemplate.offscreenPageLimit = 4
        vpTemplate.setPageTransformer(true, AlphaPageTransformer())
        vpTemplate.enableChangePageByClick = true

        ivClose.setOnClickListener {
            groupListFragmentListener?.closeGroupLisFragment()
        }

        tvCreateTemplateEntrance.setOnClickListener {
            AppEventLogger.getInstance().trackClick(getSubPageName(), "create_button", source, null)
            groupListFragmentListener?.onCreateEntranceClick()
        }

        llShoot.setOnClickListener {
            // Taps are ignored while a download runs or when there are no templates.
            if (!isDownloading && mData.isNotEmpty()) {
                startDownloadTemplate()
            }
        }

        vpTemplate.adapter = adapter

        // Bottom margin is 33 dp plus 46 dp, so 79 dp, except when the aspect type is 2, or is 1
        // with no navigation bar, where it is 33 dp only.
        val dimenPx = if (DisplayUtils.getScreenAspectType() != 2 && (DisplayUtils.getScreenAspectType() != 1 || DisplayUtils.hasNavigationBar(context))) {
            DensityUtils.dpToPx(33f) + DensityUtils.dpToPx(46f)
        } else {
            DensityUtils.dpToPx(33f)
        }

        llShoot.setBottomMargin(dimenPx)
    }

    private fun setData() {
        // Resetting both positions to -1 makes setTemplateInfo treat page 0 as new and makes
        // startPlayCurrentItem restart rather than resume.
        needRefreshAdapterData = false
        lastPos = -1
        playLastPos = -1

        adapter.data = mData
        adapter.notifyDataSetChanged()
        // setTemplateInfo is called directly below, so the labels update without relying on the
        // page-change listener.
        vpTemplate.currentItem = 0

        setTemplateInfo()

        // Posting defers playback until the pager has laid out its pages, so the current page view
        // can be found.
        if (isVisible) {
            vpTemplate.post {
                currentVideoView?.startPlay(vpTemplate.currentItem)
            }
        }
    }

    private fun setTemplateInfo() {
        // Returns early for an empty list or for the page already shown, which also avoids logging
        // the same show event twice.
        if (mData.size <= 0 || lastPos == vpTemplate.currentItem) {
            return
        }

        val bean = mData[vpTemplate.currentItem]
        val extraData = mapOf(
            "template_name" to bean.tplName
        )
        AppEventLogger.getInstance().trackShow("choose_template", null, null, extraData)
        tvTemplateName.text = bean.tplName
        // The label is one-based: currentItem 2 is shown as 3.
        tvCurrentPostion.text = ResourceUtils.formatString(R.string.capture_x0, vpTemplate.currentItem + 1)
        tvTemplateCount.text = ResourceUtils.formatString(R.string.capture_d0, mData.size)

        turnLastGroupTplViewToNormal()

        // lastPos -1 only happens right after setData, so the first page plays at once. Later
        // selections leave playback to the idle timer.
        if (lastPos == -1 && isVisible) {
            startPlayCurrentItem(vpTemplate.currentItem)
        }
        lastPos = vpTemplate.currentItem
    }

    private fun startDownloadTemplate() {
        // The click is logged and the flag is set before the URL check, so the flag is cleared
        // again when there is no URL.
        isDownloading = true
        val bean = mData[vpTemplate.currentItem]
        val extraData = mapOf(
            "template_name" to bean.tplName
        )
        AppEventLogger.getInstance().trackClick(getSubPageName(), "join", null, extraData)
        val tplFileLUrl = bean.tplFileLUrl
        if (tplFileLUrl.isNullOrEmpty()) {
            isDownloading = false
            return
        }

        // Shows the download state on the current page and dims the shoot view before the transfer
        // starts.
        currentVideoView?.setDownloadVisible(true)
        updateTvShootStatus(false)

        // A null template version is passed as an empty string.
        groupTemplateDownloader.startDownload(bean.tplId,
            tplFileLUrl,
            bean.tplVersion ?: "",
            object : TemplateDownloader.DownloadCallback {
                override fun onDownloadSuccess(tplId: Long, localPath: String) {
                    // Every callback returns if the fragment is not visible, and otherwise posts
                    // its work to the UI thread through the activity. If there is no activity,
                    // nothing runs.
                    if (!fragmentVisible) return
                    activity?.runOnUiThread {
                        isDownloading = false
                        updateTvShootStatus(true)

                        // The download result is built from the template id, the local path and
                        // the version, then handed to the listener.
                        val data = CaptureGroupModel(bean.tplId, localPath)
                        data.version = bean.tplVersion
                        groupListFragmentListener?.downloadTemplateSuccess(data)
                    }
                }

                override fun onDownloadProgress(tplId: Long, progress: Float) {
                    if (!fragmentVisible) return
                    activity?.runOnUiThread {
                        currentVideoView?.updateDownloadProgress(tplId, progress)
                    }
                }

                // Error and timeout are handled the same way: clear the flag, show a toast,
                // re-enable shooting and hide the download state.
                override fun onDownloadError(tplId: Long, errorMsg: String) {
                    if (!fragmentVisible) return
                    activity?.runOnUiThread {
                        isDownloading = false
                        ToastUtils.showShort(ResourceUtils.getString(R.string.capture_n))
                        updateTvShootStatus(true)
                        currentVideoView?.setDownloadVisible(false)
                    }
                }

                override fun onDownloadTimeout(tplId: Long) {
                    if (!fragmentVisible) return
                    activity?.runOnUiThread {
                        isDownloading = false
                        ToastUtils.showShort(ResourceUtils.getString(R.string.capture_n))
                        updateTvShootStatus(true)
                        currentVideoView?.setDownloadVisible(false)
                    }
                }
            })
    }

    /**
     * Restarts when the position differs from the last one started, and otherwise resumes. For
     * example, hiding and showing on page 3 resumes, while moving to page 4 restarts.
     */
    private fun startPlayCurrentItem(position: Int) {
        val videoView = currentVideoView

        if (playLastPos != position) {
            // 重新开始播放
            videoView?.startPlay(position)
            playLastPos = position
        } else {
            // 恢复播放
            videoView?.resumePlayer()
        }
    }

    private fun turnLastGroupTplViewToNormal() {
        // Runs only when a previous page exists and differs from the current one. Because
        // downloads follow the page just left, they are all cancelled and the shoot view is
        // re-enabled.
        if (lastPos > -1 && lastPos != vpTemplate.currentItem) {
            val groupTplLView = adapter.getGroupTplLView(lastPos)
            groupTplLView?.turnToNormalStatus(false)

            // 只有绑定了模板数据的 item 才隐藏下载状态
            val tplData = groupTplLView?.templateData
            val tplId = tplData?.tplId
            if (tplId != null) groupTplLView?.setDownloadVisible(false)

            groupTplLView?.pausePlayer()
            groupTemplateDownloader.cancelAll()
            updateTvShootStatus(true)
            isDownloading = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden, an active download is cancelled and the preview is reset. When shown again,
        // the download state is cleared and playback restarts or resumes.
        if (hidden) {
            if (isDownloading) {
                groupTemplateDownloader.cancelAll()
            }
            currentVideoView?.pauseAndReset()
        } else {
            isDownloading = false
            updateTvShootStatus(true)
            startPlayCurrentItem(vpTemplate.currentItem)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isDownloading) {
            groupTemplateDownloader.cancelAll()
        }
        currentVideoView?.pauseAndReset()
    }

    /**
     * Skipped while hidden, so a hidden fragment does not start playback on resume.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            isDownloading = false
            updateTvShootStatus(true)
            startPlayCurrentItem(vpTemplate.currentItem)
        }
    }

    /**
     * On first visibility, playback is left to setData and setTemplateInfo.
     */
    override fun onFragmentVisible(firstVisible: Boolean) {
        super.onFragmentVisible(firstVisible)
        fragmentVisible = true
        if (!firstVisible) {
            isDownloading = false
            updateTvShootStatus(true)
            startPlayCurrentItem(vpTemplate.currentItem)
        }
    }

    /**
     * Also disposes the pending timer, so no playback starts after the fragment goes invisible.
     */
    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        fragmentVisible = false
        if (isDownloading) {
            groupTemplateDownloader.cancelAll()
        }
        disposable?.dispose()
        currentVideoView?.pauseAndReset()
    }

    /**
     * Cancels downloads whether or not one is marked as running.
     */
    override fun onDetach() {
        super.onDetach()
        groupListFragmentListener = null
        groupTemplateDownloader.cancelAll()
    }

    /**
     * A disabled shoot view is drawn at 0.7 alpha.
     */
    private fun updateTvShootStatus(isEnable: Boolean) {
        llShoot.isClickable = isEnable
        llShoot.isEnabled = isEnable
        llShoot.alpha = if (isEnable) 1.0f else 0.7f
    }

    fun updateData(data: List<GroupTplBean>?) {
        // Null or empty input is ignored and the current list is kept.
        if (data.isNullOrEmpty()) {
            return
        }
        mData.clear()
        mData.addAll(data)

        // Before the fragment's view exists, bound views are not available, so adapter work is deferred
        // to onViewCreated.
        if (!isAdded || view == null) {
            needRefreshAdapterData = true
            return
        }
        setData()
    }

    /**
     * The same name is passed to the click events logged here, and setTemplateInfo logs it as a
     * show event.
     */
    override fun getSubPageName(): String {
        return "choose_template"
    }

    /**
     * Callbacks the host implements to handle close, successful template download and the create
     * entrance.
     */
    interface GroupListFragmentListener {
        fun closeGroupLisFragment()
        fun downloadTemplateSuccess(groupData: CaptureGroupModel)
        fun onCreateEntranceClick()
    }

    companion object {
        fun createFragment(): GroupLoopListFragment {
            return GroupLoopListFragment()
        }
    }
}
