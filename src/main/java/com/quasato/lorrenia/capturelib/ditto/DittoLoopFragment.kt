/*
 * Shows a looping pager of DittoBean entries taken from the fragment arguments, plays the video of
 * the page the pager settles on, and downloads the current entry on request. Playback follows the
 * pager's state. Touches pause the shared player and cancel any pending start. An idle scroll
 * state schedules a start 100 ms later that first stops the previously played page. Visibility and
 * lifecycle callbacks stop, pause or restart the current page. Page views are found by a tag equal
 * to their pager position, and lastPos records the position last started. Downloads run in a
 * DownloadDittoFragment whose callback clears isDownloading and either reports an audio model to
 * the listener or offers a retry dialog.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.twitter.sdk.android.core.models.Tweet
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPager
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 原声带循环播放列表
 */
class DittoLoopFragment : BaseFragment() {

    companion object FragmentFactory {
        const val EXTRA_LIST = "extra_list"

        fun newInstance(listener: DittoListener?, data: ArrayList<DittoBean>): DittoLoopFragment {
            val fg = DittoLoopFragment()
            //listener 直接赋值给成员变量，不经过 bundle；fragment 被重建时会丢失
            fg.listener = listener
            val bundle = Bundle()
            // The list kept in the arguments is read back in onViewCreated.
            bundle.putParcelableArrayList(EXTRA_LIST, data)
            fg.arguments = bundle
            return fg
        }

    }

    private val viewPager by bindView<LoopViewPager>(R.id.view_pager)

    private val frContent by bindView<RelativeLayout>(R.id.fr_content)

    private var listener: DittoListener? = null

    private var mData = ArrayList<DittoBean>()

    /**
     * Pager position of the page last started; -1 means nothing has been started yet, and
     * turnLastDittoViewToNormal skips that case.
     */
    private var lastPos = -1

    //防止上一次还没播放完进行播放
    var disposable: Disposable? = null

    //是否已触发首次播放
    var isFirstPlay: Boolean = false


    /**
     * True while a download runs; it is set in startDownloadDitto and cleared by either callback,
     * and onResume checks it so playback does not restart mid-download.
     */
    var isDownloading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset on each view creation so the first onPageSelected of the new pager triggers the
        // initial play.
        isFirstPlay = false
        return inflater.inflate(R.layout.fragment_ditto_loop, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding stops and resets the current page, and showing starts it again at the pager's
            // current item.
            getCurrentDittoView()?.stopAndReset()
        } else {
            startPlayCurrentItem(viewPager!!.currentItem)
        }

    }

    override fun onPause() {
        super.onPause()
        getCurrentDittoView()?.let {
            // Only pauses and detaches, so onResume can start the same page again.
            it.pauseAndDetach()
        }
    }

    override fun onDestroyView() {
        // Cancels a pending delayed start so its callback cannot reach the pager after the view is
        // destroyed.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        //资源未就绪（或无 listener）且不在下载、未隐藏时播放当前视频
        if (listener?.isDittoResReady() != true && !isDownloading && !isHidden) {
            startPlayCurrentItem(viewPager!!.currentItem)
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Falls back to an empty list when the arguments or the list are missing; this must happen
        // before initView, which builds the adapter from mData.
        mData = arguments?.getParcelableArrayList(EXTRA_LIST) ?: ArrayList()
        initView()
    }


    private fun getCurrentDittoView(): DittoView? {
        // Relies on each page view being tagged with its pager position; returns null if that
        // page's view is not currently in the pager.
        val currentItem = viewPager!!.currentItem
        return viewPager!!.findViewWithTag<DittoView>(currentItem)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        initDittoViewPager(viewPager)
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {

                    // Cancels any earlier pending start so only the latest idle state plays; for
                    // example, two idle events 50 ms apart give a single start, 100 ms after the
                    // second.
                    disposable?.dispose()
                    disposable = null
                    disposable = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The position is read when the timer fires, so it reflects where
                                // the pager finally settled.
                                val pos = viewPager!!.currentItem
                                Logger.warningTagged("dittodev", "onPageScrollStateChanged---pos=${pos}-------ViewPager.SCROLL_STATE_IDLE")

                                //上一条动画需要停掉
                                turnLastDittoViewToNormal()

                                startPlayCurrentItem(pos)
                            }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Logger.warningTagged("dittodev", "onPageSelected---pos=${position}-------")

                // Only the first selection starts playback here; later pages are started by the
                // idle-state timer.
                if (!isFirstPlay) {
                    // 等画面渲染出来后再开始播放
                    isFirstPlay = true
                    // Posting defers the start until after the pending layout pass, so the page
                    // view exists when it is looked up by tag.
                    viewPager.post(object : Runnable {
                        override fun run() {
                            startPlayCurrentItem(position)
                        }
                    })
                }
            }
        })
        //ViewPager Idle时才能播放视频，触摸时暂停
        viewPager!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {

                } else {
                    // Any action other than up or cancel, such as down or move, pauses the shared
                    // player and cancels a pending start; playback resumes only through the
                    // idle-state timer.
                    PlayerHolder.getPlayerInstance().pause()
                    disposable?.dispose()
                    disposable = null
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false
            }

        })

        frContent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Forwards touches on the surrounding layout to the pager, so swipes outside its
                // bounds also scroll it.
                return viewPager!!.dispatchTouchEvent(event)
            }

        })

        // Keeps up to four pages on each side of the current one alive, so their views stay
        // findable by tag.
        viewPager!!.setOffscreenPageLimit(4)
        PlayerHolder.getPlayerInstance()
        val dataList = ArrayList<Tweet>()
        for (bean in mData) {
            val model = toTwitterModel(bean)
            if (model != null) {
                dataList.add(model)
            }
        }
        showTrueData()
    }

    private fun parseVideo() {
        PlayerHolder.getPlayerInstance().pause()

    }

    private fun showDownloadErrorDialog(ditto: DittoBean) {
        context?.let {
            val builder = SMAlertDialog.Builder(it)
            builder.setMessageFromRes(R.string.ditto_download_failed)
            // Retry runs the whole download again for the same entry, which pauses the player
            // again and sets isDownloading.
            builder.setPositiveButtonWithListener(R.string.retry,
                    DialogInterface.OnClickListener() { di: DialogInterface?, arg: Int ->
                        startDownloadDitto(ditto)
                    })
            builder.setNegativeButtonWithListener(R.string.cancel, DismissClickListener)
            builder.create().show()
        }
    }


    private fun showTrueData() {
        viewPager?.visibility = View.VISIBLE
        // The adapter gets the same mData list; lastPos starts at the pager's initial item.
        viewPager.setAdapter(DittoViewPagerAdapter(requireContext(), mData))
        lastPos = viewPager.currentItem
    }

    private fun startDownloadDitto(ditto: DittoBean) {
        isDownloading = true
        // Pauses playback before the download fragment is shown.
        parseVideo()
        val fragment = DownloadDittoFragment.newInstance(ditto.tweetId, ditto.video?.mediaUrl
                ?: "", object : DittoDownloadCallback {
            override fun onFailed(msg: String) {
                isDownloading = false
                showDownloadErrorDialog(ditto)
            }

            override fun onSuccess(paths: List<String>) {
                isDownloading = false
                // Only the first path is used; an empty list reports nothing to the listener.
                if (paths.isNotEmpty()) {
                    val model = CaptureAudioModel(paths[0])
                    val duration = ditto.video?.duration ?: 0
                    // Videos shorter than 3 are not reported. Duration is multiplied by 1000, so a
                    // duration of 5 gives a duration and endTime of 5000 with startTime 0, which
                    // selects the whole video.
                    if (duration >= 3) {
                        model.id = ditto.tweetId.toLongOrZero()
                        model.duration = duration.toLong() * 1000
                        model.isSelected = true
                        model.isVideoFile = true
                        model.endTime = duration.toLong() * 1000
                        model.startTime = 0L
                        listener?.onDittoDownloadSuccess(model, ditto.topic)
                    }
                }
            }

        })
        fragment?.showAllowingStateLoss(childFragmentManager, DownloadDittoFragment::class.java.simpleName)
    }

    private fun startPlayCurrentItem(pos: Int) {
        // The current item, not pos, is recorded as lastPos; if the current page's view is not
        // found, nothing plays and lastPos stays unchanged.
        val currentItem = viewPager.currentItem
        getCurrentDittoView()?.let {

            it.startPlayAt(pos)

            lastPos = currentItem
        }
    }

    private fun turnLastDittoViewToNormal() {
        // Skips when nothing has played yet or when the pager settled back on the same page, so
        // the page about to play is not reset.
        if (lastPos > -1 && lastPos != viewPager.currentItem) {
            val lastDittoView = viewPager.findViewWithTag<DittoView>(lastPos)
            lastDittoView?.let {
                it.stopAndReset()
            }
        }
    }


    fun downLoadCurrentDitto() {
        if (mData.isEmpty()) {
            return
        }
        // Maps the loop pager's position into the list by modulo: with 3 entries, item 8 selects
        // index 2. The empty check above prevents a division by zero.
        val currentLoopViewPagerItemPosition = (viewPager!!.currentItem) % mData.size
        if (currentLoopViewPagerItemPosition > -1 && mData.size > currentLoopViewPagerItemPosition) {
            val ditto = mData[currentLoopViewPagerItemPosition]
            startDownloadDitto(ditto)
        }
    }

}
