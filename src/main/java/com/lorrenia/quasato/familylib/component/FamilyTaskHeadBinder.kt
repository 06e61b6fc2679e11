/*
 * Builds and fills a list header row that shows the current user and three money amounts. d passes
 * the parent to createHolder, and g casts the holder and item to FamilyTaskHeadHolder and
 * FamilyUserBankBean before bindData fills the avatar, the name and the silver, gold and diamond
 * values.
 */
package com.lorrenia.quasato.familylib.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskHeadHolder
import com.lorrenia.quasato.user.UserManager2

class FamilyTaskHeadBinder : LegoComponent<RecyclerView.ViewHolder, FamilyUserBankBean>() {

    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(145199)
        // The !! throws if the parent passed in is null, since createHolder only accepts a
        // non-null ViewGroup.
        val viewHolder = createHolder(group!!)
        AppMethodBeat.o(145199)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder?, data: FamilyUserBankBean?) {
        AppMethodBeat.i(145208)
        // Both casts are unchecked: a holder of another type or a null item throws instead of
        // being skipped.
        bindData(holder as FamilyTaskHeadHolder, data as FamilyUserBankBean)
        AppMethodBeat.o(145208)
    }

    fun createHolder(parent: ViewGroup) : FamilyTaskHeadHolder {
        AppMethodBeat.i(145196)
        val holder = FamilyTaskHeadHolder(parent)
        AppMethodBeat.o(145196)
        return holder
    }

    fun bindData(holder: FamilyTaskHeadHolder, bean: FamilyUserBankBean) {
        AppMethodBeat.i(145206)
        // Avatar and name come from UserManager2, not from bean; with no current user, null is
        // passed as the avatar.
        holder.bavAvatar.setAvatarBadgeData(UserManager2.getCurrentUser()?.avatar)
        holder.unvName.setName(UserManager2.stageName)
        setTextGoneIfEmpty(holder.tvMoneySilver, bean.silver)
        setTextGoneIfEmpty(holder.tvMoneyGold, bean.gold)
        setTextGoneIfEmpty(holder.tvMoneyDiamond, bean.diamond)
        AppMethodBeat.o(145206)
    }

    // Hides the parent container when there is no text to show
    fun setTextGoneIfEmpty(view: TextView, s : String?) {
        AppMethodBeat.i(145211)
        // Text is set before the visibility check, so a recycled holder never keeps a previous
        // amount even when its container is hidden.
        view.text = s
        if (s.isNullOrEmpty()) {
            (view.parent as ViewGroup).visibility = View.GONE
        } else {
            (view.parent as ViewGroup).visibility = View.VISIBLE
        }
        AppMethodBeat.o(145211)

    }


}
