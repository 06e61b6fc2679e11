/*
 * Shows a panel with four states (content, empty, loading and reload), where each show method
 * makes exactly one of the four containers visible and hides the rest. setTaskInfo fills the
 * content state from a LiveTaskInfo: it keeps the info, sets the text fields and commits the task
 * list to a LegoAdapter rendered by LiveFinishTaskProgressComponent. It then posts notifyAction
 * 300 ms later to start each task's progress animation. The kept info also controls the help icon,
 * which is shown only when a deeplink exists and opens it on tap. Reload taps go to Callback, and
 * the pending refresh is cancelled on detach.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.RouteUrls
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveTaskInfo
import com.lorrenia.livelib.room.component.LiveFinishTaskProgressComponent

class LiveFinishTaskInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val vContentContainer: View by bindView(R.id.a0)
    private val vEmptyContainer: View by bindView(R.id.n0)
    private val vLoadingContainer: View by bindView(R.id.c7)
    private val vReloadContainer: View by bindView(R.id.v8)
    private val vEmptyDescContainer: View by bindView(R.id.o0)
    private val tvEmptyTitle: TextView by bindView(R.id.ma)
    private val tvEmptyDesc: TextView by bindView(R.id.ka)
    private val vReload: View by bindView(R.id.Ta)
    private val tvTaskTitle: TextView by bindView(R.id.db)
    private val ivTaskHelp: ImageView by bindView(R.id.F2)
    private val tvTaskDesc: TextView by bindView(R.id.ab)
    private val recyclerView: RecyclerView by bindView(R.id.p8)
    private val tvBottomDesc: TextView by bindView(R.id.Za)

    private val adapter = LegoAdapter()

    // Marks every task for its progress animation and refreshes the list
    private val notifyAction = Runnable {
        // The field is read when the runnable fires, so if setTaskInfo ran again within the delay,
        // the newer list is the one flagged.
        taskInfo?.taskList?.forEach { progress ->
            progress.animStatus = 1
        }
        adapter.notifyDataSetChanged()
    }

    var callback: Callback? = null

    init {
        // Inflating first puts the bound child views under this layout before the listeners below
        // reach them.
        View.inflate(context, R.layout.V, this)
        // The info is read at tap time, so a tap before any accepted setTaskInfo, or with a null
        // deeplink, does nothing.
        ivTaskHelp.setOnClickListener { view ->
            taskInfo?.deeplink?.let { deeplink ->
                LinkRouter.openUrl(view.context, deeplink)
            }
        }

        vReload.setChangeAlphaWhenPressed(0.5f)
        vReload.setOnClickListener {
            callback?.onReloadClick(it)
        }

        vEmptyDescContainer.setOnClickListener {
            LinkRouter.openUrl(it.context, RouteUrls.taskDescUrl())
        }
        adapter.register(LiveFinishTaskProgressComponent())
        recyclerView.adapter = adapter
    }

    fun showContent() {
        vContentContainer.visibility = View.VISIBLE
        vLoadingContainer.visibility = View.GONE
        vEmptyContainer.visibility = View.GONE
        vReloadContainer.visibility = View.GONE
    }

    fun showEmpty(emptyTitle: String?, emptyDesc: String?) {
        // Only null falls back to the string resources; an empty string is shown as is.
        tvEmptyTitle.text = emptyTitle ?: ResourceUtils.getString(R.string.livelib_K0)
        tvEmptyDesc.text = emptyDesc ?: ResourceUtils.getString(R.string.livelib_J0)

        vEmptyContainer.visibility = View.VISIBLE
        vLoadingContainer.visibility = View.GONE
        vContentContainer.visibility = View.GONE
        vReloadContainer.visibility = View.GONE
    }

    fun showLoading() {
        vLoadingContainer.visibility = View.VISIBLE
        vContentContainer.visibility = View.GONE
        vEmptyContainer.visibility = View.GONE
        vReloadContainer.visibility = View.GONE
    }

    fun showReload() {
        vReloadContainer.visibility = View.VISIBLE
        vEmptyContainer.visibility = View.GONE
        vLoadingContainer.visibility = View.GONE
        vContentContainer.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This drops a pending notifyAction so it cannot touch the adapter after the view leaves
        // the window.
        removeCallbacks(notifyAction)
    }

    /**
     * This is null until setTaskInfo accepts an available info, and it is shared by notifyAction
     * and the help click listener.
     */
    private var taskInfo: LiveTaskInfo? = null

    fun setTaskInfo(taskInfo: LiveTaskInfo?) {
        // A null or unavailable info is ignored completely, which leaves the previous texts, list
        // and help icon as they were.
        if (taskInfo == null || taskInfo.isAvailable().not()) return
        this.taskInfo = taskInfo
        tvTaskTitle.text = taskInfo.title
        tvTaskDesc.text = taskInfo.desc
        tvBottomDesc.text = taskInfo.bottomDesc

        // With a null taskList, the adapter keeps its old data and no animation refresh is posted.
        taskInfo.taskList?.let {
            adapter.commitData(it)
            // Each call posts another run without removing earlier ones, so two quick calls
            // refresh twice.
            postDelayed(notifyAction, 300)
        }

        val deeplink = taskInfo.deeplink
        // The icon is hidden for both null and empty links, while the click listener itself checks
        // only for null.
        if (deeplink.isNullOrEmpty()) {
            ivTaskHelp.visibility = View.GONE
        } else {
            ivTaskHelp.visibility = View.VISIBLE
        }
    }

    /**
     * The host implements this to reload after showReload has shown the retry button.
     */
    interface Callback {
        fun onReloadClick(v: View)
    }
}
