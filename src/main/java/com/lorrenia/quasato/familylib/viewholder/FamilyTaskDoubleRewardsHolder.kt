/*
 * Builds a task row from the same item_family_task_daily layout as the daily row. Unlike the other
 * rows here, it also passes isShowCompleteView on to the base holder.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

class FamilyTaskDoubleRewardsHolder(page: String, parentView: ViewGroup, isShowCompleteView: Boolean) : FamilyTaskBaseHolder(page,LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_daily,parentView,false),isShowCompleteView) {

    val llRewardContainer by bindView<RecyclerView>(R.id.ll_reward_container)
}
