/*
 * Builds a dialog that shows one reward bean: a title, a description and a horizontal row of
 * icon-and-count items. `create` stores the bean twice, in a field for immediate use and in the
 * arguments for later use. `initView` runs from `onViewCreated` after the layout is inflated. It
 * binds the views, takes the bean from the field or from the arguments, fills the texts and hands
 * the adapter one model per reward. `onCreateDialog` only styles the window, with an animation and
 * a transparent background.
 */
package com.lorrenia.livelib.room.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean
import com.lorrenia.livelib.room.component.AnchorTaskRewardComponent

/**
 * Shows a task's reward title, description and a horizontal row of reward icons with counts. Its
 * data is held in a field and, as JSON, in the arguments, so a recreated fragment reads it back.
 */
class AnchorTaskRewardDialogFragment : BaseDialogFragment() {
    /**
     * This is null in a fragment the system rebuilt, until `initView` parses the arguments again.
     */
    private var rewardData: LiveAnchorTaskRewardBean? = null
    private var rewardAdapter: LegoAdapter? = null

    /**
     * These four are assigned only in `initView`, so reading them before `onViewCreated` throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var tvTitle: TextView
    lateinit var tvDescription: TextView
    lateinit var rclyTaskRewards: RecyclerView
    lateinit var tvDone: TextView

    companion object {
        @JvmStatic
        fun newInstance(rewardData: LiveAnchorTaskRewardBean) = create(rewardData)

        /**
         * The arguments keep the data as JSON, so a fragment the system recreates shows it again.
         */
        fun create(rewardData: LiveAnchorTaskRewardBean): AnchorTaskRewardDialogFragment {
            return AnchorTaskRewardDialogFragment().apply {
                arguments = Bundle().apply { putString("reward_data", JsonUtils.toJson(rewardData)) }
                this.rewardData = rewardData
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_anchor_task_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        rclyTaskRewards = view.findViewById(R.id.rclv_rewards)
        tvDone = view.findViewById(R.id.tv_done)
        tvTitle = view.findViewById(R.id.live_tv_anchor_task_title)
        tvDescription = view.findViewById(R.id.live_tv_anchor_task_description)
        // The dismiss does not throw if state was already saved, because it allows state loss.
        tvDone.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The field set by `create` is used first. After recreation the field is null, so the JSON
        // under "reward_data" is parsed instead. If neither gives a bean, both texts are set to
        // null and an empty list is committed below.
        rewardData = rewardData ?: JsonUtils.fromJson(arguments?.getString("reward_data"), LiveAnchorTaskRewardBean::class.java)
        tvTitle.text = rewardData?.title
        tvDescription.text = rewardData?.description
        rewardAdapter = LegoAdapter().apply {
            register(AnchorTaskRewardComponent())
        }
        val divider = DividerItemDecoration(1,
                ResourceUtils.getDrawable(R.drawable.divider_anchor_task_reward))
        divider.showLastDevider(false)
        rclyTaskRewards.addItemDecoration(divider)
        // The items run left to right, since the last argument turns reverse layout off.
        rclyTaskRewards.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rclyTaskRewards.adapter = rewardAdapter
        // Each reward entry becomes one model, kept in list order. For example, three entries give
        // three items, and a null reward list gives an empty row.
        val list = ArrayList<Any>()
        rewardData?.rewardList?.forEach {
            list.add(AnchorTaskRewardComponent.Model(it.icon, it.num))
        }
        rewardAdapter?.commitData(list)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both calls use safe calls on `window`, so a dialog without a window is returned
        // unstyled.
        dialog?.window?.setWindowAnimations(R.style.AnchorTaskRewardDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }
}
