/*
 * Shows a KTV room's singing queue in a bottom-sheet dialog, with the active singer as the first
 * row, queued songs below it and an estimated waiting-time countdown. The presenter loads and
 * refreshes the queue, then calls onDataLoaded. That method rebuilds the rows in an ItemCollection
 * keyed by class, hands them to a MultiTypeAdapter and resets the countdown text. While a singer
 * is active, a java.util.Timer ticks every second off the main thread, and updateSingerDuration
 * moves to the main thread to refresh the singer row and the countdown. Both timers are stopped in
 * onDestroyView.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.SingerQueueFirstViewBinder
import com.lorrenia.ktvlib.binder.SingerQueueViewBinder
import com.lorrenia.ktvlib.contract.QueuePresenter
import com.lorrenia.ktvlib.contract.QueueView
import com.lorrenia.ktvlib.callback.RoomItemClickListener
import com.lorrenia.ktvlib.presenter.PartyQueuePresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCallbacks
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCollection
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.online.dialog.OnlineBottomSheetDialog
import com.lorrenia.quasato.online.smgateway.bean.QueueItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Timer
import java.util.TimerTask

/**
 * The same listener is passed to both row binders, so clicks on the singer row and on queue rows
 * reach the host. The presenter comes from createPresenter.
 */
class KtvQueueListDialogFragment(val listener: RoomItemClickListener) : MVPDialogFragment<QueuePresenter, QueueView>(), QueueView {
    var queueListListener: QueueListListener? = null
    private var tvBottomEstimatedTime: TextView? = null
    private var tvQueueListCount: TextView? = null
    private var tvQueueTips: TextView? = null
    private var tvTopEstimatedTime: TextView? = null
    private var typeAdapter: MultiTypeAdapter? = null
    private var multiTypeModel: ItemCallbacks<Class<*>>? = null
    private var vBottomEstimatedLayout: View? = null
    private var vTopEstimatedLayout: View? = null
    private var recyclerView: TypeRecyclerView? = null
    private var estimateTimer: CountDownTimer? = null
    private var mUpdateSingerDurationTimerTask: TimerTask? = null
    private var mUpdateSingerDurationTimer: Timer? = null
    private var contentContainer: ContentContainer? = null
    /**
     * Full length of the active singer's song in milliseconds, taken from its duration in seconds
     * during onDataLoaded. For example, a duration of 200 gives 200000. updateSingerDuration
     * subtracts the room's current playback time from it.
     */
    private var mDurationMs: Int = 0

    /**
     * Remaining time of the active singer plus every queued song ahead of the current user.
     */
    private fun calcEstimateTime(singer: Singer?, queueItems: List<QueueItem>?): Long {
        var estimateTime: Long = 0
        // A zero result means nothing is playing, and setEstimateTimer reads that as "hide the
        // estimate".
        if (singer == null || !Singer.isSingerActive(singer)) {
            return estimateTime
        }
        // Duration is in seconds and current_time in milliseconds. For example, duration 240 and
        // current_time 60000 leave 180000 ms.
        estimateTime = singer.duration * 1000L - singer.current_time
        val currentUserId = UserManager2.getCurrentUserId() ?: ""
        queueItems?.let { list ->
            for (item in list) {
                val uid = item.getUserInfo()?.uid?.toString()
                // The loop stops at the current user's first song, so only songs ahead of it are
                // added. A user with no song adds the whole queue, and a row with a null uid never
                // matches.
                if (uid == currentUserId) {
                    break
                }
                estimateTime += item.duration * 1000L
            }
        }
        return estimateTime
    }

    private fun calcEstimateTimeExcludeSinger(singer: Singer?, queueItems: List<QueueItem>?): Long {
        var estimateTime: Long = 0
        if (singer == null || !Singer.isSingerActive(singer)) {
            return estimateTime
        }
        // Uses only the first value of the pair from KtvRoomUtils.calcWaitingTime, and only while
        // a singer is active.
        estimateTime = KtvRoomUtils.calcWaitingTime(queueItems).first
        return estimateTime
    }

    private fun initCountdownTime(bean: Singer?, queueItems: List<QueueItem>?) {
        val meInQueueItem = KtvRoomManager.roomState.isMeInQueue()
        if (bean == null) {
            setCountdownTimeString(0L, meInQueueItem)
            return
        }
        // This is the room's playback position, used only when this singer is the room's current
        // singer. Any exception falls back to 0, which selects the full-duration branch below.
        val offlineMills = try {
            if (bean.uid == KtvRoomManager.roomState.getCurrentSingerUid()) KtvRoomManager.roomState.getCurrentTime() else 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }

        val excludeTime = calcEstimateTimeExcludeSinger(bean, queueItems)
        val duration = bean.duration
        // For example, duration 180, offlineMills 30000 and excludeTime 120000 give 180000 - 30000
        // + 120000 = 270000 ms.
        if (offlineMills > 0 && duration >= 0) {
            setCountdownTimeString(duration * 1000L - offlineMills + excludeTime, meInQueueItem)
        } else {
            setCountdownTimeString(bean.duration * 1000L + excludeTime, meInQueueItem)
        }
    }

    private fun initData() {
        // Called from onViewCreated after initView, so the views that presenter callbacks update
        // already exist.
        presenter().loadQueue()
        presenter().refreshQueue()
    }

    private fun initView(view: View) {
        vTopEstimatedLayout = view.findViewById(R.id.of)
        vBottomEstimatedLayout = view.findViewById(R.id.P)
        tvQueueListCount = view.findViewById(R.id.Gc)
        tvTopEstimatedTime = view.findViewById(R.id.nf)
        tvBottomEstimatedTime = view.findViewById(R.id.O)
        recyclerView = view.findViewById(R.id.ud)
        contentContainer = view.findViewById(R.id.s1)
        tvQueueTips = view.findViewById(R.id.Jc)
        // The bottom sheet gets a transparent window with no dimming behind it.
        dialog?.window?.apply {
            setDimAmount(0.0f)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Singer is attached before QueueItem. updateSingerDuration uses
        // getViewType(Singer::class.java) as the singer row's child index.
        multiTypeModel = ItemCollection<Class<*>>()
        multiTypeModel?.onViewAttached(Singer::class.java)
        multiTypeModel?.onViewAttached(QueueItem::class.java)

        // Singer rows use the first-row binder, and QueueItem rows use the queue binder.
        val firstBinder = SingerQueueFirstViewBinder(activity, listener, R.layout.L1)
        val queueBinder = SingerQueueViewBinder(activity, listener, R.layout.N1, true)
        typeAdapter = MultiTypeAdapter()
        typeAdapter?.register(Singer::class.java, firstBinder)
        typeAdapter?.register(QueueItem::class.java, queueBinder)

        recyclerView?.adapter = typeAdapter
        // The list is fixed: pull-to-refresh and load-more are both disabled and their views
        // removed.
        recyclerView?.setPullRefreshEnabled(false)
        recyclerView?.setLoadingMoreEnabled(false)
        recyclerView?.removeLoadingMoreView()
        recyclerView?.removePullRefreshView()
        recyclerView?.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

        val dividerItemDecoration = DividerItemDecoration(1, ResourceUtils.getDrawable(R.drawable.ktv_j0))
        // No divider is drawn after the last row.
        dividerItemDecoration.showLastDevider(false)
        recyclerView?.addItemDecoration(dividerItemDecoration)

        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, for all container states.
        contentContainer?.setBackgroundColor(-1)
        contentContainer?.setWarmingBackground(-1)
        contentContainer?.setEmptyBackground(-1)
        contentContainer?.setEmptyViewMsg(ResourceUtils.getString(R.string.ktv_R1))
        // Retry on the network-error view asks the presenter to refresh the queue.
        contentContainer?.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter().refreshQueue()
            }
        })

        // The empty-state button closes the dialog and then tells queueListListener.
        contentContainer?.setEmptyFeedback(ResourceUtils.getString(R.string.m8), object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
                queueListListener?.onDismissClick()
            }
        })
    }

    private fun resetSize() {
        var size = dialog?.findViewById<View?>(R.id.O1)
        val layoutParams = size?.layoutParams
        // Sets the sheet height to 60% of the screen. For example, a 2000 px screen gives 1200.
        // This runs from onActivityCreated, when the dialog's views can be found.
        layoutParams?.height = (DisplayUtils.getScreenHeight() * 0.6f).toInt()
        size?.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * The label text depends on whether the current user has a song in the queue. A value of zero
     * or less hides the layout.
     */
    private fun setCountdownTimeString(millisUntilFinished: Long, isMeInQueueItem: Boolean) {
        val string = AudioUtils2.formatDuration(millisUntilFinished)
        if (isMeInQueueItem) {
            tvBottomEstimatedTime?.setText(ResourceUtils.getFormattedString(R.string.ktv_S1, string))
        } else {
            tvBottomEstimatedTime?.setText(ResourceUtils.getFormattedString(R.string.ktv_Q1, string))
        }

        if (millisUntilFinished > 0) {
            vBottomEstimatedLayout?.visibility = View.VISIBLE
        } else {
            vBottomEstimatedLayout?.visibility = View.GONE
        }
    }

    private fun setEstimateTimer(singer: Singer?, queueItems: List<QueueItem>?) {
        // Any previous countdown is cancelled first, so two timers never write the same label.
        stopEstimateTimer()
        val timeMillis = calcEstimateTime(singer, queueItems)
        if (timeMillis <= 0) {
            tvTopEstimatedTime?.visibility = View.GONE
            vBottomEstimatedLayout?.visibility = View.GONE
            return
        }
        // Read once, so the label wording stays fixed for the whole countdown.
        val isMeInQueueItem = KtvRoomManager.roomState.isMeInQueue()
        val timer = object : CountDownTimer(timeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setCountdownTimeString(millisUntilFinished, isMeInQueueItem)
            }

            override fun onFinish() {
                tvTopEstimatedTime?.visibility = View.GONE
                vBottomEstimatedLayout?.visibility = View.GONE
            }
        }
        estimateTimer = timer
        timer.start()
    }

    private fun stopEstimateTimer() {
        estimateTimer?.cancel()
        estimateTimer = null
    }

    /**
     * Both fields are cleared, so the null check in onDataLoaded creates a fresh timer the next
     * time a singer becomes active.
     */
    private fun stopUpdateSingerDurationTimer() {
        mUpdateSingerDurationTimerTask?.cancel()
        mUpdateSingerDurationTimerTask = null
        mUpdateSingerDurationTimer?.cancel()
        mUpdateSingerDurationTimer = null
    }

    override fun createPresenter(): PartyQueuePresenter {
        return PartyQueuePresenter()
    }

    fun handleMessage(msg: Message) {
        // Messages that arrive before the view exists or after it is destroyed are dropped, so
        // presenter callbacks never touch missing views.
        if (!isAdded || view == null) {
            return
        }
        presenter().handleQueueMessage(msg)
    }

    override fun isEmpty(): Boolean {
        // Before initView the adapter is null, so the comparison is false and the view reports as
        // not empty.
        return typeAdapter?.itemCount == 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        resetSize()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there is no context.
        return context?.let { OnlineBottomSheetDialog(it, theme) } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.X, container, false)
    }

    override fun onDataLoaded(singer: Singer?, queueItems: List<QueueItem>?) {
        // The singer slot is cleared on every load, so a singer who stopped singing leaves the
        // list.
        multiTypeModel?.onViewDetached(Singer::class.java)
        if (Singer.isSingerActive(singer)) {
            val singerList = ArrayList<Singer>()
            singer?.let {
                singerList.add(it)
                mDurationMs = it.duration * 1000
            }

            multiTypeModel?.onBindViewHolderWithPayloads(Singer::class.java, singerList)
            // The timer is created once and reused across loads. It first fires immediately and
            // then every 1000 ms until stopUpdateSingerDurationTimer runs.
            if (mUpdateSingerDurationTimer == null) {
                mUpdateSingerDurationTimer = Timer()
                mUpdateSingerDurationTimerTask = object : TimerTask() {
                    override fun run() {
                        updateSingerDuration()
                    }
                }
                mUpdateSingerDurationTimer?.schedule(mUpdateSingerDurationTimerTask, 0, 1000)
            }
        } else {
            stopUpdateSingerDurationTimer()
        }

        // Queue rows are also cleared before being rebound with the new list.
        multiTypeModel?.onViewDetached(QueueItem::class.java)
        if (queueItems == null || queueItems.isEmpty()) {
            multiTypeModel?.onViewDetached(QueueItem::class.java)
        } else {
            multiTypeModel?.onBindViewHolder(QueueItem::class.java, queueItems)
        }
        val mergedItems = multiTypeModel?.getItems()
        typeAdapter?.setItems(mergedItems)
        typeAdapter?.notifyDataSetChanged()
        // The count includes the singer row. For example, one active singer plus 3 queued songs
        // shows 4.
        tvQueueListCount?.text = ResourceUtils.getFormattedString(R.string.M9, mergedItems?.size ?: 0)
        // Fills in the bottom countdown right away instead of waiting for the first timer tick.
        initCountdownTime(singer, queueItems)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both timers stop here, so no tick can update views after they are destroyed.
        stopEstimateTimer()
        stopUpdateSingerDurationTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    override fun setQueueTips(tips: String?) {
        tvQueueTips?.text = tips
    }

    override fun showContent() {
        contentContainer?.showContent()
    }

    override fun showEmpty() {
        contentContainer?.showEmpty()
    }

    override fun showLoading() {
        contentContainer?.showLoading()
    }

    override fun showNetworkError(msg: String?) {
        contentContainer?.showWarningWithRetry(msg)
    }

    fun updateSingerDuration() {
        // A local copy is taken so the field cannot change to null during this call.
        val multiTypeModel = multiTypeModel ?: return
        val singerPosition = multiTypeModel.getViewType(Singer::class.java)
        // Called from the timer thread; the UI is read and updated on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect {
            // Returns early when the singer row is not among the currently laid-out children.
            if ((recyclerView?.childCount ?: 0) <= singerPosition) {
                return@scheduleDirect
            }

            val childAt = recyclerView?.getChildAt(singerPosition) ?: return@scheduleDirect
            val viewHolder = recyclerView?.getChildViewHolder(childAt)
            val singProgress = KtvRoomManager.roomState.getCurrentTime()
            if (viewHolder is SingerQueueFirstViewBinder.SingerViewHolder) {
                viewHolder.setSingDuration(mDurationMs - singProgress)
            }

            // For example, mDurationMs 200000 and singProgress 50000 leave 150000 ms. The queue's
            // waiting time is then added to this.
            var countdownTime = mDurationMs - singProgress
            val queueRes = KtvRoomManager.roomState.getQueueResponse()
            queueRes?.let {
                countdownTime += calcEstimateTimeExcludeSinger(it.singer, it.queueItems)
            }

            setCountdownTimeString(countdownTime, KtvRoomManager.roomState.isMeInQueue())
        }
    }

    interface QueueListListener {
        fun onDismissClick()
    }
}
