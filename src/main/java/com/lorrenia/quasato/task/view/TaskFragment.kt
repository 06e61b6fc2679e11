/*
 * Shows a task list screen whose data comes from an MVP presenter: markStarted() loads the list,
 * and onGetTaskSuccess or onGetTaskError switch between the loading, error and list views. Tasks
 * with timeStyle "2" get one-second countdown timers that write the remaining seconds back into
 * the bean and reload the list when they finish. Tapping a task or points entry sends its type and
 * key to the presenter, and award results open the dialog built by showAwardDialog, which reloads
 * the list when closed. After each successful load, a two-step highlight guide may run: first the
 * check-in row, then the header. The guideShowing, nextGuide and isBackCancelGuide flags
 * coordinate those steps, and onBackPress can close the guide.
 */
package com.lorrenia.quasato.task.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.event.ForegroundCountFlag
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.action.DialogUtils.createViewDialogWithCancel
import com.lorrenia.quasato.general.view.guideview.Guide
import com.lorrenia.quasato.general.view.guideview.GuideBuilder
import com.lorrenia.quasato.task.adapter.TaskAdapter
import com.lorrenia.quasato.task.adapter.TaskAwardAdapter
import com.lorrenia.quasato.task.bean.AwardsBean
import com.lorrenia.quasato.task.bean.DataBean
import com.lorrenia.quasato.task.bean.PointsBean
import com.lorrenia.quasato.task.bean.TaskBean
import com.lorrenia.quasato.task.impl.TaskPresenter
import com.lorrenia.quasato.task.component.TaskComponent
import com.lorrenia.quasato.task.component.TaskTopComponent
import com.lorrenia.quasato.task.presenter.BaseTaskPresenter
import com.lorrenia.quasato.task.presenter.TaskView
import java.util.HashMap

class TaskFragment : MVPFragment<BaseTaskPresenter<TaskView>, TaskView>() , TaskView {
    private var mToolsBar: Toolbar? = null
    private var mTaskTips: ImageButton? = null
    private var mRecycleView: RecyclerView? = null

    private var mErrorView: View? = null
    private var mLoadingView: STLoadingView? = null
    private var mRefreshView: View? = null

    private var mAdapter: TaskAdapter? = null
    /**
     * Holds the timers for the list on screen; cancelCountDownTimers empties it before each new
     * list and when the view is destroyed.
     */
    private val countDownTimers = mutableListOf<CountDownTimer>()
    private var guideGuide: Guide? = null
    /**
     * True while a guide is up; checkDailyTaskGuide starts nothing while it is set.
     */
    private var guideShowing = false
    /**
     * Set when the user taps the check-in guide's target: that guide's dismissal then does not
     * chain into the header guide, and the next checkDailyTaskGuide shows the header guide
     * instead.
     */
    private var nextGuide = false
    /**
     * Set by onBackPress so that a check-in guide closed with back does not chain into the header
     * guide.
     */
    private var isBackCancelGuide = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xu, container, false)
    }

    /**
     * 判断任务页面是否需要展示引导
     */
    private fun checkDailyTaskGuide() {
        // The guide runs when the liveStreamTypeDebug preference is off or a header step is
        // pending, and only when no guide is showing.
        if ((!AppPreferences.liveStreamTypeDebug || nextGuide) && !guideShowing) {
            AppPreferences.setDailyTaskGuideShown(true)

            // Posting waits until the RecyclerView has laid out the rows just committed, because
            // both guides search the attached child holders.
            mRecycleView?.post {
                if (!nextGuide) {
                    showDailyCheckInGuide()
                } else {
                    nextGuide = false
                    showDailHeaderGuide()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        mToolsBar = view.findViewById(R.id.d8_)
        mTaskTips = view.findViewById(R.id.d5p)
        mRecycleView = view.findViewById(R.id.cfa)
        mRecycleView?.itemAnimator = NoAlphaDefaultItemAnimator()
        mErrorView = view.findViewById(R.id.bup)
        mRefreshView = view.findViewById(R.id.boe)
        mLoadingView = view.findViewById(R.id.bwc)
        mToolsBar?.setNavigationOnClickListener { activity?.finish() }
        // Retrying from the error view reloads the list and shows the spinner again.
        mRefreshView?.setOnClickListener {
            presenter().markStarted()
            mLoadingView?.visibility = View.VISIBLE
        }
        mAdapter = TaskAdapter()
        mRecycleView?.adapter = mAdapter
        mRecycleView?.layoutManager = LinearLayoutManager(context)
        // The first load starts here; isFirstRequest stops the onResume that follows from
        // requesting a second time.
        presenter().markStarted()
        mLoadingView?.visibility = View.VISIBLE
        isFirstRequest = true

        mAdapter?.onTopItemClickListener = object : TaskAdapter.OnTopItemClickListener {
            override fun onItemClick(holder: TaskTopComponent.ViewHolder, bean: AwardsBean) {
                // An award with no base URL of its own falls back to the one stored by the last
                // onGetTaskSuccess, which showAwardDialog puts in front of the icon path.
                if (bean.baseUrl.isNullOrEmpty()) {
                    bean.baseUrl = TaskStateHolder.currentTag
                }
                showAwardDialog(bean, view.context, DialogInterface.OnDismissListener {
                    presenter().markStarted()
                })
            }

            override fun onPointsClick(bean: PointsBean) {
                receiveAward(bean.type, bean.key)
            }
        }
        mAdapter?.onListItemClickListener = object : TaskAdapter.OnListItemClickListener {
            override fun onItemClick(holder: TaskComponent.ViewHolder, bean: TaskBean) {
                receiveAward(bean.type, bean.key)
            }
        }
    }

    /**
     * Sends the item's type and key to the presenter as a map, with null values sent as empty
     * strings, and shows the spinner while the request runs.
     */
    private fun receiveAward(type: String?, key: String?) {
        val map = HashMap<String, String>()
        map["type"] = type ?: ""
        map["key"] = key ?: ""
        presenter().fetchTasks(map)
        mLoadingView?.visibility = View.VISIBLE
    }


    /**
     * 展示每日签到
     */
    fun showDailyCheckInGuide() {
        // Scans the attached rows for the first TaskComponent holder. If none matches, item keeps
        // the last row's holder, and the findViewById below returns null when that row lacks the
        // view, which ends the method. With no attached rows, nothing is shown.
        var item: RecyclerView.ViewHolder? = null
        mRecycleView?.let {
            for (i in 0 until it.childCount) {
                item = it.getChildViewHolder(it.getChildAt(i))
                if (item is TaskComponent.ViewHolder) {
                    break
                }
            }
        }
        val clickListener = DailyCheckInGuideComponent()
        if (item != null) {
            val layout = item?.itemView?.findViewById<TextView>(R.id.d5g)
                    ?: return
            val builder = GuideBuilder()
            builder.setTargetView(layout)
            builder.setHightTargetView(android.R.id.content)
            builder.setAlpha(150)
            builder.setHighTargetGraphStyle(1)
            builder.setHighTargetCorner(20)
            builder.setHighTargetPadding(10)
            builder.setAutoDestroy(false)
            builder.setOutsideTouchable(false)
            builder.setOnVisibilityChangedListener(object : GuideBuilder.Listener {
                override fun onShown() {
                    clickListener.onGuideShow()
                    guideShowing = true
                }

                // Clears the shared guide state, then chains into the header guide unless the
                // target was tapped (nextGuide) or back was pressed (isBackCancelGuide).
                override fun onDismiss() {
                    clickListener.onGuideDismiss()
                    guideShowing = false
                    guideGuide = null
                    if (!nextGuide && !isBackCancelGuide) {
                        showDailHeaderGuide()
                    }
                }
            })
            builder.setOnClickListener(clickListener)
            guideGuide = builder.createGuide()
            // A tap on the highlighted target marks the header step as pending, closes the guide
            // and passes the tap on to the real view, so the row's own click action still runs.
            clickListener.setOnGuideClickListener(View.OnClickListener {
                nextGuide = true
                guideGuide?.dismiss()
                layout.callOnClick()
            })
            guideGuide?.setCheckLocInWindow(true)
            // For a finished or destroyed activity the guide is built and kept in guideGuide but
            // not shown.
            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                guideGuide?.show(activity)
            }
        }
    }

    /**
     * 展示顶部布局
     */
    private fun showDailHeaderGuide() {
        // Same scan as the check-in guide, here looking for the first TaskTopComponent row.
        var item: RecyclerView.ViewHolder? = null
        mRecycleView?.let {
            for (i in 0 until it.childCount) {
                item = it.getChildViewHolder(it.getChildAt(i))
                if (item is TaskTopComponent.ViewHolder) {
                    break
                }
            }
        }
        if (item != null) {
            val headerComponent = DailyHeaderGuideComponent()
            val layout = item?.itemView?.findViewById<FrameLayout>(R.id.d5q) ?: return
            val builder = GuideBuilder()
            builder.setTargetView(layout)
            builder.setHightTargetView(android.R.id.content)
            builder.setAlpha(150)
            builder.setHighTargetCorner(20)
            builder.setHighTargetPadding(10)
            builder.setAutoDestroy(false)
            builder.setOutsideTouchable(false)
            builder.setOnVisibilityChangedListener(object : GuideBuilder.Listener {
                override fun onShown() {
                    headerComponent.onGuideShow()
                    guideShowing = true
                }

                override fun onDismiss() {
                    guideShowing = false
                    guideGuide = null
                    headerComponent.onGuideDismiss()
                }
            })
            builder.setOnClickListener(headerComponent)
            val guide = builder.createGuide()
            guideGuide = guide
            guide?.setCheckLocInWindow(true)
            // This is the last step, so a tap only closes the guide.
            headerComponent.setOnGuideClickListener(View.OnClickListener {
                guideGuide?.dismiss()
            })
            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                guideGuide?.show(activity)
            }
            // guideShowing is raised right away instead of waiting for onShown, so a
            // checkDailyTaskGuide call in between starts nothing.
            guideShowing = true
        }
    }

    private var isFirstRequest = true

    override fun onResume() {
        super.onResume()
        // Every resume after the first reloads the list, so it reflects changes made while the
        // screen was hidden.
        if (!isFirstRequest) {
            presenter().markStarted()
        }
        isFirstRequest = false
    }

    override fun onGetTaskSuccess(datas: List<Any>, dataBean: DataBean) {
        mLoadingView?.visibility = View.GONE
        mErrorView?.visibility = View.GONE
        mRecycleView?.visibility = View.VISIBLE
        // Stores the list's base URL for award icons; a missing value becomes an empty string.
        TaskStateHolder.currentTag = dataBean.data?.baseUrl ?: ""
        // The old timers are cancelled first, so timers from an earlier list stop updating rows
        // and stop calling markStarted when they finish.
        cancelCountDownTimers()
        datas.indices.forEach { index ->
            val data = datas[index]
            // remainingTime is a count of seconds and must parse as a whole number; null gives a 0
            // ms timer. For "90" the timer runs 90000 ms and ticks every 1000 ms.
            if (data is TaskBean && data.timeStyle == "2") {
                countDownTimers.add(object : CountDownTimer((data.remainingTime?.toLong()
                        ?: 0) * 1000, 1000) {
                    // When the countdown ends, the list is reloaded to fetch the task's new state.
                    override fun onFinish() {
                        presenter().markStarted()
                    }

                    // Writes the whole seconds left back into the bean, for example 45300 ms
                    // becomes "45", then refreshes adapter position index + 1, one past the list
                    // index.
                    override fun onTick(millisUntilFinished: Long) {
                        (datas[index] as TaskBean).remainingTime = (millisUntilFinished / 1000).toString()
                        mAdapter?.notifyItemChanged(index + 1)
                    }
                }.start())
            }
        }
        mAdapter?.commitData(datas)

        // The listener is set again on each load, so the dialog shows the tips from the latest
        // data.
        mTaskTips?.setOnClickListener {
            showTipsDialog(dataBean.data?.tips)
        }

        this.checkDailyTaskGuide()
    }

    /**
     * Shows the tips in a custom dialog, with the content rendered as HTML; the close icon
     * dismisses it, and the dismiss listener drops the local reference.
     */
    private fun showTipsDialog(content: String?) {
        val view = LayoutInflater.from(this@TaskFragment.activity).inflate(R.layout.qv, null)
        var dialog: SMAlertDialog? = createViewDialogWithCancel(this@TaskFragment.activity, view, false, null)
        dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            dialog = null
        })
        dialog?.show()
        val cancel: ImageView = view.findViewById(R.id.vq)
        val contentView: TextView = view.findViewById(R.id.e6t)
        if (content != null && contentView != null) {
            contentView.text = Html.fromHtml(content)
        }
        cancel.setOnClickListener({
            dialog?.dismiss()
        })
    }

    /**
     * Swaps the list for the error view; a toast appears only for a non-empty message.
     */
    override fun onGetTaskError(msg: String) {
        mErrorView?.visibility = View.VISIBLE
        mRecycleView?.visibility = View.GONE
        mLoadingView?.visibility = View.GONE
        if (msg.isNotEmpty()) {
            ToastUtils.show(msg)
        }
    }

    /**
     * Posts ForegroundCountFlag(true) on the event bus, then shows the award dialog, and closing
     * it reloads the list. With no activity attached, no dialog is shown.
     */
    override fun onGetAwardSuccess(model: AwardsBean) {
        EventBusHolder.getInstance().post(ForegroundCountFlag(true))
        mLoadingView?.visibility = View.GONE
        activity?.let {
            showAwardDialog(model, it, DialogInterface.OnDismissListener { presenter().markStarted() })
        }
    }

    /**
     * A failed claim reloads the list so that it shows the current state again.
     */
    override fun onGetAwardError(msg: String) {
        presenter().markStarted()
        if (msg.isNotEmpty()) {
            ToastUtils.show(msg)
        }
    }

    /**
     * Timers are cancelled before the view goes away, so no tick touches the adapter afterwards.
     */
    override fun onDestroyView() {
        cancelCountDownTimers()
        super.onDestroyView()
    }

    private fun cancelCountDownTimers() {
        countDownTimers.forEach { it.cancel() }
        countDownTimers.clear()
    }

    override fun createPresenter(): BaseTaskPresenter<TaskView> {
        return TaskPresenter()
    }

    /**
     * These accessors let code outside the fragment read and set the guide flags and the guide
     * that the steps above rely on.
     */
    fun getGuideShowing(): Boolean {
        return guideShowing
    }

    fun getGuideGuide(): Guide? {
        return guideGuide
    }

    fun setGuideShowing(guideShowing: Boolean) {
        this.guideShowing = guideShowing
    }

    fun setGuideGuide(guideGuide: Guide?) {
        this.guideGuide = guideGuide
    }

    fun setNextGuide(nextGuide: Boolean) {
        this.nextGuide = nextGuide
    }

    fun getNextGuide(): Boolean {
        return this.nextGuide
    }

    fun isBackCancelGuide(): Boolean {
        return isBackCancelGuide
    }

    fun setBackCancelGuide(backCancelGuide: Boolean) {
        this.isBackCancelGuide = backCancelGuide
    }

    /**
     * Returns true only when a guide is showing and still held: it marks the dismissal as a back
     * press, then closes the guide. Otherwise it returns false so the caller handles back itself.
     */
    fun onBackPress(): Boolean {
        if (guideShowing) {
            guideGuide?.let {
                isBackCancelGuide = true
                it.dismiss()
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Builds the award dialog from a plain Context, which is why the top-item click and
         * onGetAwardSuccess can both call it.
         */
        fun showAwardDialog(bean: AwardsBean?, context: Context, listener: DialogInterface.OnDismissListener) {
            // With baseUrl "a" and popupIcon "b.png", the icon loads from "a/b.png".
            val image = "${bean?.baseUrl}/"
            val view = LayoutInflater.from(context).inflate(R.layout.qt, null)
            var dialog: SMAlertDialog? = createViewDialogWithCancel(context, view, false, null)
            dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                dialog = null
            })
            dialog?.show()
            val title: TextView = view.findViewById(R.id.d5b)
            val award: ImageView = view.findViewById(R.id.d59)
            val main: ImageView = view.findViewById(R.id.d5a)
            val list: RecyclerView = view.findViewById(R.id.d5_)
            val confirm: Button = view.findViewById(R.id.d58)
            // INVISIBLE rather than GONE keeps the view's space in the layout when isMax is not 1.
            main.visibility = if (bean != null && bean.isMax == 1) View.VISIBLE else View.INVISIBLE
            GlideHelper.withContext(award.context)
                    .load("${image}${bean?.popupIcon}")
                    .centerCrop()
                    .into(award)
            title.text = bean?.title
            confirm.setOnClickListener({
                dialog?.dismiss()
            })
            // The award grid is filled only when the bean has an award list.
            if (bean != null && bean.award != null) {
                val adapter = TaskAwardAdapter()
                // The grid has at most three columns and at least one: a size of 5 gives 3, 2
                // gives 2, and 0 gives 1.
                val column = if ((bean.award?.size ?: 0) >= 3) 3 else (bean.award?.size ?: 1).coerceAtLeast(1)
                // This replaces the dismiss listener set above, so the caller's listener runs on
                // dismiss only when the award list is present.
                dialog?.setOnDismissListener(listener)
                list.layoutManager = GridLayoutManager(context, column)
                list.adapter = adapter
                // The list is 70 dp wide per column, for example 3 columns make 210 dp.
                list.setWidth(ResourceUtils.dpToPx(column * 70))
                adapter.setData(bean.award)
            }
        }
    }
}
