/*
 * Holds the views of one check-in task row, inflated from item_family_task_check_in without
 * attaching it to the parent, and exposes them as typed properties for the code that binds the
 * row; it has no logic of its own.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

class FamilyTaskCheckInHolder(parentView: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_check_in, parentView, false)) {

    val tvTitle by bindView<TextView>(R.id.tv_title)
    val tvVipTip by bindView<TextView>(R.id.tv_vip_tip)
    val ivArrow by bindView<ImageView>(R.id.iv_arrow)
    val tvPrizeWheel by bindView<ImageView>(R.id.tv_prize_wheel)
    val llCardClick by bindView<LinearLayout>(R.id.ll_card_click)
    /**
     * Typed as a plain ViewGroup, so any container class under this id in the layout fits.
     */
    val llCheckInCardContainer by bindView<ViewGroup>(R.id.ll_check_in_card_container)
}
