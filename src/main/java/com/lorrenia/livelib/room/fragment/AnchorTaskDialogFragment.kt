/*
 * Shows a live-room anchor task dialog with the level icon and title, an experience bar, five
 * gifter slots and, in audio rooms only, a list of claimable rewards. newInstance stores the task
 * bean and listener in fields. onViewCreated then builds the views, binds that bean if present and
 * asks the presenter for fresh detail, which returns through onDataShow and rebinds the whole
 * view. Reward row clicks go to the presenter's fetchReward, whose result arrives in onRewardShow.
 * That result, like gift and gifter clicks, is passed to the listener before the dialog dismisses
 * itself.
 */
package com.lorrenia.livelib.room.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import com.lorrenia.livelib.bean.LiveAnchorTaskGifterBean
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.room.anchortask.AnchorTaskPresenter
import com.lorrenia.livelib.room.component.AnchorTaskGifterComponent
import com.lorrenia.livelib.room.component.AnchorTaskStatusComponent
import com.lorrenia.livelib.room.contract.BaseTaskPresenter
import com.lorrenia.livelib.room.contract.TaskView
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.level.UserExperienceBar
import java.util.Locale

/**
 * 主播任务弹窗
 */
class AnchorTaskDialogFragment : MVPDialogFragment<BaseTaskPresenter, TaskView>(), TaskView,
    AnchorTaskStatusComponent.RewardClickListener, AnchorTaskGifterComponent.GifterClickListener {
    lateinit var tvProgress: TextView
    lateinit var rclyTasksStatus: RecyclerView
    lateinit var rclyGifter: RecyclerView
    lateinit var llytCompleteAutoShow: LinearLayout
    lateinit var cbCompleteAutoShow: CheckBox
    lateinit var rlytDetail: RelativeLayout
    lateinit var ivLevelIcon: ImageView
    lateinit var tvLevel: TextView
    lateinit var ivClose: ImageView
    lateinit var experienceBar: UserExperienceBar
    lateinit var tvDescription: TextView
    lateinit var tvTitle: TextView
    lateinit var tvGift: TextView

    /**
     * Receives reward, gift and gifter events; cleared in onDestroy, so callbacks after that point
     * are silently dropped.
     */
    private var listener: Listener? = null
    /**
     * Latest bound task data, first from newInstance and then replaced by each presenter result in
     * onDataShow; the detail row's deeplink is read from here at click time.
     */
    private var taskData: LiveAnchorTaskBean? = null
    /**
     * Created only in audio rooms, so outside them the safe-call in bindViewData skips committing
     * reward rows.
     */
    private var tasksStatusAdapter: LegoAdapter? = null
    private var gifterAdapter: LegoAdapter? = null

    companion object {

        @JvmStatic
        fun newInstance(taskData: LiveAnchorTaskBean, listener: Listener): AnchorTaskDialogFragment {
            val fragment = AnchorTaskDialogFragment()
            // Only an empty Bundle is set; the task bean and listener are kept in fields.
            fragment.arguments = Bundle()
            fragment.taskData = taskData
            fragment.listener = listener
            return fragment
        }
    }

    interface Listener {
        fun onRewardShow(bean: LiveAnchorTaskRewardBean)
        fun onGiftClick()
        fun onGifterClick(gifter: LiveAnchorTaskGifterBean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_anchor_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Binding the passed-in bean first shows content at once, before the presenter's fetch
        // returns and triggers a second bind.
        taskData?.let { bindViewData(it) }
        (this.presenter() as BaseTaskPresenter).fetchTaskDetail()
    }

    /**
     * Keeps the platform dialog but gives its window a custom animation and a transparent
     * background so the layout's own background shows through.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.apply {
            setWindowAnimations(R.style.AnchorTaskDialogAnimation)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    private fun initView(view: View) {
        tvTitle = view.findViewById(R.id.live_tv_anchor_task_title)
        tvLevel = view.findViewById(R.id.tv_anchor_task_level)
        tvDescription = view.findViewById(R.id.live_tv_anchor_task_description)
        ivClose = view.findViewById(R.id.live_iv_close)
        ivLevelIcon = view.findViewById(R.id.live_iv_anchor_task_level_icon)
        experienceBar = view.findViewById(R.id.view_experience)
        tvProgress = view.findViewById(R.id.tv_experience)
        tvGift = view.findViewById(R.id.tv_anchor_task_send_gift)
        rclyTasksStatus = view.findViewById(R.id.rclv_tasks_status)
        rclyGifter = view.findViewById(R.id.rclv_gifter)
        rlytDetail = view.findViewById(R.id.live_rlyt_anchor_task_detail)
        llytCompleteAutoShow = view.findViewById(R.id.live_complete_auto_show_layout)
        cbCompleteAutoShow = view.findViewById(R.id.live_cb_complete_auto_show)

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })

        tvGift.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is notified before dismissing, so it still holds the reference that
                // onDestroy later clears.
                listener?.onGiftClick()
                dismissAllowingStateLoss()
            }
        })

        rlytDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                taskData?.apply {
                    // With no deeplink the click does nothing; bindViewData also hides this row
                    // when the deeplink is null or empty.
                    deeplink?.let { LinkRouter.openWithDefault(context, it) }
                }
            }
        })

        // Each gifter cell calls back into this fragment's onGifterClick.
        gifterAdapter = LegoAdapter().apply { register(AnchorTaskGifterComponent(this@AnchorTaskDialogFragment)) }
        rclyGifter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rclyGifter.adapter = gifterAdapter

        // Must agree with the same check in bindViewData: audio rooms get the reward list and
        // auto-show checkbox instead of the send-gift button.
        if (LiveRoomState.isInAudio) {
            tvGift.visibility = View.GONE
            rclyTasksStatus.visibility = View.VISIBLE
            tasksStatusAdapter = LegoAdapter().apply { register(AnchorTaskStatusComponent(this@AnchorTaskDialogFragment)) }
            val divider = DividerItemDecoration(1, ResourceUtils.getDrawable(R.drawable.divider_anchor_task_status))
            // Drops the divider after the final reward row.
            divider.showLastDevider(false)
            rclyTasksStatus.addItemDecoration(divider)
            rclyTasksStatus.layoutManager = LinearLayoutManager(context)
            rclyTasksStatus.adapter = tasksStatusAdapter

            llytCompleteAutoShow.visibility = View.VISIBLE
            // The checkbox is seeded from the stored preference before its listener is attached,
            // so setting the initial state writes nothing back.
            cbCompleteAutoShow.isChecked = LivePrefs.isAnchorTaskCompleteAutoShow
            cbCompleteAutoShow.setOnCheckedChangeListener(AutoShowCheckListener)
        } else {
            tvGift.visibility = View.VISIBLE
            rclyTasksStatus.visibility = View.GONE
        }
        // Matches bindViewData, which scales progress to a 0 to 100 percentage.
        experienceBar.max = 100
    }

    //region 数据显示
    private fun bindViewData(bean: LiveAnchorTaskBean) {
        if (LiveRoomState.isInAudio) {
            val statusList = ArrayList<Any>()
            // Keeps rewards whose status is 1 and whose position in the original list is below 3.
            // For statuses [0,1,1,1] only positions 1 and 2 are added. When rewardStatus is null,
            // nothing is committed and the previous rows remain.
            bean.rewardStatus?.let { statusBeans ->
                statusBeans.forEachIndexed { index, rewardStatus ->
                    if (rewardStatus.status == 1 && index < 3) {
                        statusList.add(
                            AnchorTaskStatusComponent.Model(
                                level = rewardStatus.level,
                                icon = rewardStatus.icon
                            )
                        )
                    }
                }
                tasksStatusAdapter?.commitData(statusList)
            }
        }

        val gifters = ArrayList<Any>()
        // Always yields exactly five models. With two gifters, slots 0 and 1 hold them and slots 2
        // to 4 are empty placeholders; any gifters past the fifth are not shown.
        for (i in 0..4) {  //主播坑位固定显示5个
            if (i < (bean.gifters?.size ?: 0)) {
                gifters.add(
                    AnchorTaskGifterComponent.Model(
                        gifter = bean.gifters!![i],
                        isEmpty = false
                    )
                )
            } else {
                gifters.add(
                    AnchorTaskGifterComponent.Model(
                        gifter = null,
                        isEmpty = true
                    )
                )
            }
        }
        gifterAdapter?.commitData(gifters)

        // Guards against division by zero; in that case the bar keeps its previous progress.
        // Example: today 30 of 120 gives 0.25 × 100 = 25. Values above the level total exceed the
        // bar's max of 100.
        if (bean.levelIntegral != 0) {
            val progress =
                (bean.todayIntegral.toFloat() / bean.levelIntegral.toFloat()) * 100
            experienceBar.progress = progress.toInt() //进度范围 0-100
        }
        // Shows the raw counts, for example 30/120, even when the level total is 0.
        tvProgress.text = String.format(
            Locale.ENGLISH,
            "%d/%d",
            bean.todayIntegral,
            bean.levelIntegral
        )

        // Loads the icon only while the fragment is attached to a context.
        context?.let {
            GlideHelper.withContext(it)
                .load(bean.icon)
                .into(ivLevelIcon)
        }

        // A null title or description leaves the text already shown.
        bean.title?.let { tvTitle.text = it }
        bean.description?.let { tvDescription.text = it }

        // Chest tasks show boxLevel in their own string; all other tasks show level.
        if (bean.isChest) {
            tvLevel.text = ResourceUtils.getString(R.string.anchor_task_chest_level, bean.boxLevel)
        } else {
            tvLevel.text = ResourceUtils.getString(R.string.anchor_task_level, bean.level)
        }
        rlytDetail.visibility = if (bean.deeplink.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
    //endregion

    //region ★任务领奖
    override fun showError(error: String?) {
        // Presenter errors surface as a short toast and leave the dialog open.
        ToastUtils.showShort(error)
    }

    /**
     * Called by the presenter after a reward fetch; the claimed reward goes to the listener and
     * the dialog closes.
     */
    override fun onRewardShow(data: LiveAnchorTaskRewardBean) {
        listener?.onRewardShow(data)
        dismissAllowingStateLoss()
    }

    /**
     * Storing the new bean keeps the detail row's deeplink in step with what is displayed.
     */
    override fun onDataShow(data: LiveAnchorTaskBean) {
        taskData = data
        bindViewData(data)
    }
    //endregion

    //region 主播领奖
    override fun onRewardClick(level: Int) {
        (presenter() as BaseTaskPresenter).fetchReward(level)
    }
    //endregion

    //region 送礼人点击
    override fun onGifterClick(gifter: LiveAnchorTaskGifterBean?) {
        // Empty placeholder slots pass null, so tapping them neither notifies the listener nor
        // closes the dialog.
        if (gifter != null) {
            listener?.onGifterClick(gifter)
            dismissAllowingStateLoss()
        }
    }
    //endregion

    private object AutoShowCheckListener : CompoundButton.OnCheckedChangeListener {
        /**
         * A stateless singleton that only writes the checkbox state to the stored preference.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            LivePrefs.isAnchorTaskCompleteAutoShow = isChecked
        }
    }

    //region MVP
    override fun createPresenter(): BaseTaskPresenter {
        // The concrete presenter behind the fetchTaskDetail and fetchReward calls.
        return AnchorTaskPresenter()
    }

    override fun onDestroy() {
        // Dropping the listener here stops the fragment from holding the caller past its own
        // destruction.
        listener = null
        super.onDestroy()
    }
    //endregion
}
