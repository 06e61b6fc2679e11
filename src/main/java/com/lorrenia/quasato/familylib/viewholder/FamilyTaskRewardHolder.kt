/*
 * Shows one reward item in a RecyclerView row: an icon, an amount, and an optional multiplier
 * badge. bindData sets the badge and the container background from the ratio, loads the icon with
 * Glide, and can tint the amount text by reward type. For an ad reward, bindRewardAdInfo then
 * replaces the amount text with the task's reward description and shows an info icon that opens a
 * text dialog. setBigSize and setSecondBigSize enlarge the icon and the text, and they return the
 * holder so the calls can be chained.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskRewardBean
import com.lorrenia.quasato.general.action.DialogUtils

/**
 * 任务奖励项vh
 */
open class FamilyTaskRewardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivMoneyType: ImageView by bindView(R.id.o2)
    private val tvPresent: TextView by bindView(R.id.O5)
    private val tvDouble: TextView by bindView(R.id.o5)
    private val rlMoneyContainer: ViewGroup by bindView(R.id.v4)
    private val ivInfo: ImageView by bindView(R.id.g2)

    // 显示广告奖励说明对话框
    private fun showRewardAdTipsDialog(activity: Activity, msg: String) {
        // createTextDialog can return null, and then nothing is shown. The dialog is also only
        // shown while the activity is alive.
        val dialog = DialogUtils.createTextDialog(activity, null, msg, ResourceUtils.getString(R.string.f2), NoOpClickListener)
        dialog?.let {
            if (ActivityStateUtils.isAlive(activity)) {
                dialog.show()
            }
        }
    }

    fun bindData(model: FamilyTaskRewardBean, changeTextColor: Boolean) {
        // For example, a ratio of "2" shows the badge "×2", while an empty ratio, "0" or "1" count
        // as no multiplier.
        val isDouble = model.ratio.isNotEmpty() && model.ratio != "0" && model.ratio != "1"
        if (isDouble) {
            tvDouble.visibility = View.VISIBLE
            tvDouble.text = "×${model.ratio}"
            rlMoneyContainer.setBackgroundResource(R.drawable.D)
        } else {
            tvDouble.visibility = View.GONE
            // Holders are recycled, so each branch resets the state that the other branch sets.
            rlMoneyContainer.setBackgroundColor(Color.parseColor("#00000000"))
        }
        tvPresent.text = model.num
        GlideHelper.withContext(ivMoneyType.context).load(model.icon).into(ivMoneyType)
        // The tint is only applied to non-multiplied rewards. The reward type is mapped to a
        // position, which picks the entry from the money color list.
        if (changeTextColor && !isDouble) {
            tvPresent.setTextColorID(FamilyTaskListBean.getMoneyColor()[FamilyTaskListBean.getPositionByType(model.type)])
        }
    }

    /**
     * 广告奖励复用该holder，特殊处理rewardDes
     */
    fun bindRewardAdInfo(bean: FamilyTaskListBean, model: FamilyTaskRewardBean) {
        // This overwrites the amount text that bindData set, so call it after bindData.
        tvPresent.text = bean.rewardDes
        ivInfo.visibility = View.VISIBLE
        ivInfo.setOnClickListener {
            // The message is built when the icon is clicked, from the task's num and the reward's
            // num.
            val msg = ResourceUtils.formatString(R.string.family_T0, bean.num, model.num)
            // If no activity is found from the context, the click does nothing.
            ivInfo.context.findActivity()?.let { showRewardAdTipsDialog(it, msg) }
        }
    }

    fun setBigSize(): FamilyTaskRewardHolder {
        ivMoneyType.layoutParams.width = ResourceUtils.dpToPx(24)
        ivMoneyType.layoutParams.height = ResourceUtils.dpToPx(24)
        tvPresent.textSize = 20f
        return this
    }

    fun setSecondBigSize(): FamilyTaskRewardHolder {
        ivMoneyType.layoutParams.width = ResourceUtils.dpToPx(20)
        ivMoneyType.layoutParams.height = ResourceUtils.dpToPx(20)
        tvPresent.textSize = 15f
        return this
    }
}
