/*
 * Gives a daily task row the item_family_task_daily layout and exposes its reward list as a
 * RecyclerView; the class is open, so subclasses can reuse this layout.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

open class FamilyTaskDailyHolder(page: String, parentView: ViewGroup) : FamilyTaskBaseHolder(page,LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_daily,parentView,false)){

    val llRewardContainer by bindView<RecyclerView>(R.id.ll_reward_container)
}
