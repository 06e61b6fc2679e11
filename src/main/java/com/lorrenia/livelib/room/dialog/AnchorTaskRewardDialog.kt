/*
 * Shows a result dialog for an anchor task: either a horizontal row of reward icons with counts,
 * or only a title and message with the row hidden. bindViews looks up every view from the window
 * and wires a LegoAdapter that has one registered AnchorTaskRewardComponent. showRewards turns
 * each reward into a component Model and commits the list. Both public entry points call show()
 * first and then return early if the views are still unbound. Once shown, the dialog closes itself
 * after 3 seconds, and neither the back key nor an outside tap cancels it.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean
import com.lorrenia.livelib.room.component.AnchorTaskRewardComponent

/**
 * 主播任务奖励的弹窗
 */
class AnchorTaskRewardDialog(activity: Activity) : CenteredLiveDialog(activity) {

  /**
   * Never filled with data; it serves only as the view whose queue runs the delayed auto-dismiss.
   */
  private lateinit var resultLayout: View
  private lateinit var rclyTaskRewards: RecyclerView
  private lateinit var tvRewardDone: TextView
  private lateinit var tvRewardTitle: TextView
  private lateinit var tvRewardDescription: TextView
  /**
   * Stays null until bindViews runs, so the commit in showRewards is skipped before that.
   */
  private var rewardAdapter: LegoAdapter? = null
  private var dismissListener: DialogInterface.OnDismissListener? = null

  private fun showRewards(bean: LiveAnchorTaskRewardBean) {
    rclyTaskRewards.visibility = View.VISIBLE
    // A null or empty title falls back to the default reward title string.
    tvRewardTitle.text = if (TextUtils.isEmpty(bean.title)) {
      ResourceUtils.getString(R.string.anchor_task_reward_title)
    } else {
      bean.title
    }
    tvRewardDescription.text = bean.description
    val dataList = mutableListOf<Any>()
    // A null rewardList commits an empty list, which clears rewards from an earlier call.
    bean.rewardList?.forEach {
      dataList += AnchorTaskRewardComponent.Model(it.icon, it.num)
    }
    rewardAdapter?.commitData(dataList)
  }

  private fun bindViews(window: Window) {
    this.resultLayout = window.findViewById(R.id.anchor_task_box_result)
    this.rclyTaskRewards = window.findViewById(R.id.rclv_rewards)
    this.tvRewardDone = window.findViewById(R.id.tv_done)
    this.tvRewardTitle = window.findViewById(R.id.tv_anchor_task_title)
    this.tvRewardDescription = window.findViewById(R.id.anchor_task_description)

    rewardAdapter = LegoAdapter().also { adapter ->
      adapter.register(AnchorTaskRewardComponent())
    }
    val divider = ResourceUtils.getDrawable(R.drawable.divider_anchor_task_reward)
    val decoration = DividerItemDecoration(1, divider).also {
      it.showLastDevider(false)
    }
    this.rclyTaskRewards.addItemDecoration(decoration)
    // Horizontal with no reverse layout, so rewards run from start to end in list order.
    this.rclyTaskRewards.layoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)
    this.rclyTaskRewards.adapter = this.rewardAdapter

    // The done button and the timer in onShow both close through dismissDialog.
    this.tvRewardDone.setOnClickListener {
      this.dismissDialog()
    }
  }

  override fun setupWindowViews(window: Window) {
    bindViews(window)
  }

  override fun getLayoutRes(): Int {
    return R.layout.dialog_anchor_task_reward
  }

  override fun onShow() {
    super.onShow()
    // The isShowing check stops a second dismiss when the done button has already closed the
    // dialog within the 3000 ms.
    this.resultLayout.postDelayed(object : Runnable {
      override fun run() {
        if (this@AnchorTaskRewardDialog.isShowing()) {
          this@AnchorTaskRewardDialog.dismissDialog()
        }
      }
    }, 3000L)
  }

  override fun onDismiss(dialog: DialogInterface) {
    // The external listener runs before the base class handles the dismiss.
    this.dismissListener?.onDismiss(dialog)
    super.onDismiss(dialog)
  }

  fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
    this.dismissListener = listener
  }

  /**
   * 若传的是null，展示message，若有bean展示bean
   */
  fun showResultMessage(message: String?, bean: LiveAnchorTaskRewardBean?) {
    this.show()
    // Views are bound only once setupWindowViews has run; if show() did not get that far, nothing
    // is filled in.
    if (!this::rclyTaskRewards.isInitialized) return
    this.rclyTaskRewards.visibility = View.GONE
    // With a bean, its title is shown as it is, without the default-title fallback that
    // showRewards uses.
    if (bean != null) {
      this.tvRewardTitle.text = bean.title
      this.tvRewardDescription.text = bean.description
    } else {
      // The title is cleared so a title from an earlier bean does not stay next to a plain
      // message.
      this.tvRewardTitle.text = ""
      this.tvRewardDescription.text = message
    }
  }

  fun showTaskReward(rewardData: LiveAnchorTaskRewardBean) {
    this.show()
    if (!this::rclyTaskRewards.isInitialized) return
    this.showRewards(rewardData)
  }

  override fun isCancelable(): Boolean {
    return false
  }

  override fun isCanceledOnTouchOutside(): Boolean {
    return false
  }

}
