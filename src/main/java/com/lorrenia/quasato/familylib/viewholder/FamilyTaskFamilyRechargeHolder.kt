/*
 * Builds a recharge task row on the shared item_family_task_daily layout and exposes its reward
 * list. needConfirm() is overridden to return false, where the family receive row returns true.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

class FamilyTaskFamilyRechargeHolder(page: String, parentView: ViewGroup) : FamilyTaskBaseHolder(page,LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_daily,parentView,false)){

    override fun needConfirm(): Boolean = false

    val llRewardContainer by bindView<RecyclerView>(R.id.ll_reward_container)
}
