/*
 * Holds the views of the task page header, inflated from item_family_task_head: a badge avatar, a
 * user name view and three text views for the silver, gold and diamond amounts. All of them are
 * filled by the code that binds the header.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.view.UserNameView

class FamilyTaskHeadHolder(parentView: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_head, parentView, false)) {

    val bavAvatar by bindView<BadgeAvatarView>(R.id.bav_avatar)
    val unvName by bindView<UserNameView>(R.id.unv_name)
    val tvMoneySilver by bindView<TextView>(R.id.tv_money_silver)
    val tvMoneyGold by bindView<TextView>(R.id.tv_money_gold)
    val tvMoneyDiamond by bindView<TextView>(R.id.tv_money_diamond)
}
