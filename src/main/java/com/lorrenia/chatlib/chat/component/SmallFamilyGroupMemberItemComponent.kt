/*
 * Renders one family member row with an avatar, name, role, title and a selection checkbox. Taps
 * on the checkbox become state changes that are reported to the constructor's listener. bind
 * stores the member's selectState in the checkbox tag, and updateCheckBox maps that state to an
 * image, alpha and enabled flag. The click handler edits selectState and calls the listener but
 * redraws nothing, so the new state appears only after the row is bound again.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familyinterface.bean.FamilyMember
import com.lorrenia.quasato.user.login.phone.ThrottleGate

class SmallFamilyGroupMemberItemComponent(val listener: CheckBoxClickListener) : LegoComponent<SmallFamilyGroupMemberItemComponent.ViewHolder, SmallFamilyGroupMemberItemComponent.MemberItem>() {
    /**
     * Titles whose titleId equals this value are hidden. It starts at 0, and nothing in this class
     * changes it.
     */
    private var currentTitleId = 0

    interface CheckBoxClickListener {
        fun onCheckBoxClick(memberItem: MemberItem)
    }

    class MemberItem(
            @JvmField var member: FamilyMember
    ) {
        @JvmField
        var uniqueKey = hashCode().toString()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCover: AvatarView by bindView(R.id.G1)

        val tvName: TextView by bindView(R.id.r5)
        val tvPosition: TextView by bindView(R.id.s5)

        val checkBox: ImageView by bindView(R.id.u0)
        val txtTitle: TextView by bindView(R.id.w5)
    }

    override fun d(viewGroup: ViewGroup?): SmallFamilyGroupMemberItemComponent.ViewHolder {
        return createViewHolder(viewGroup!!)
    }

    override fun g(viewHolder: SmallFamilyGroupMemberItemComponent.ViewHolder, item: SmallFamilyGroupMemberItemComponent.MemberItem) {
        bind(viewHolder, item)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.W0, parent, false)
        return ViewHolder(view)
    }

    fun bind(holder: ViewHolder, model: MemberItem) {
        holder.imgCover.setAvatarUrl(model?.member?.user?.avatar)
        holder.tvName.text = model?.member?.user?.name

        // Each check falls back to false when role is null, so only owners, admins and elders show
        // the position label.
        if (model.member.role?.isOwner()
                        ?: false
                || model.member.role?.isAdmin()
                        ?: false
                || model.member.role?.isElder()
                        ?: false
        ) {
            holder.tvPosition.text = model.member.role?.name
            holder.tvPosition.visibility = View.VISIBLE
        } else {
            holder.tvPosition.visibility = View.GONE
        }
        // With currentTitleId at 0, a title whose titleId is 0 stays hidden even if it has a name.
        if (model.member.title?.titleName.isNullOrEmpty().not() && model.member.title?.titleId != currentTitleId) {
            holder.txtTitle.visibility = View.VISIBLE
            holder.txtTitle.text = model.member.title?.titleName
        } else {
            holder.txtTitle.visibility = View.GONE
        }

        updateCheckBox(model.member.selectState, holder)
        // The click handler decides from this tag, not from the model. A second tap before the
        // next bind therefore still sees the state captured at bind time.
        holder.checkBox.tag = model.member.selectState
        holder.checkBox.setOnClickListener {
            // 0 becomes 1; 1 (or any other value) becomes 0. State 3 keeps its value and toasts
            // only when isThrottled returns false.
            when (it.tag as? Int ?: 0) {
                0 -> {
                    //未选中
                    model.member.selectState = 1
                    listener?.onCheckBoxClick(model)
                }
                3 -> {
                    if (!ThrottleGate.isThrottled()) {
                        ToastUtils.showShortRes(R.string.chat_l1)
                    }
                }
                else -> {
                    //选中了
                    model.member.selectState = 0;
                    listener?.onCheckBoxClick(model)
                }
            }
        }
    }

    private fun updateCheckBox(selectState: Int, holder: ViewHolder) {
        // States 0 and 1 are opaque and enabled. State 2 is half transparent and disabled, so it
        // gets no taps. State 3 is half transparent but enabled, so taps still reach the toast
        // branch. Any other value leaves the recycled view's image, alpha and enabled flag
        // unchanged.
        when (selectState) {
            0 -> {
                holder.checkBox.setImageResource(R.drawable.C)
                holder.checkBox.setAlpha(1f)
                holder.checkBox.isEnabled = true
            }
            1 -> {
                holder.checkBox.setImageResource(R.drawable.D)
                holder.checkBox.setAlpha(1f)
                holder.checkBox.isEnabled = true
            }
            2 -> {
                holder.checkBox.setImageResource(R.drawable.D)
                holder.checkBox.setAlpha(0.5f)
                holder.checkBox.isEnabled = false
            }
            3 -> {
                holder.checkBox.setImageResource(R.drawable.C)
                holder.checkBox.setAlpha(0.5f)
                holder.checkBox.isEnabled = true
            }
        }
    }

}
