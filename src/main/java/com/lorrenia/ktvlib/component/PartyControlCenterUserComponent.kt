/*
 * Binds one party user row: avatar, stage name, a strip of task tag views and a row click. d and g
 * delegate to inflateViewHolder and bindUserItem. Binding recycles the tag views already inside
 * llytTags, keeping each child's PartyControlCenterUserTaskHolder in its view tag under R.id.H2 so
 * later binds can find it. The optional listener receives the clicked view and the bound
 * PartyUserBean.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.PartyControlCenterUserTaskHolder
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyUserBean

class PartyControlCenterUserComponent(
        val listener: ItemClickListener?
) : LegoComponent<PartyControlCenterUserComponent.ViewHolder, PartyUserBean>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<AvatarView>(R.id.s)

        val tvNickname = itemView.findViewById<TextView>(R.id.lh)

        val llytTags = itemView.findViewById<LinearLayout>(R.id.p8)
    }

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: PartyUserBean) {
        bindUserItem(holder, model)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        return LayoutInflater.from(group.context).inflate(R.layout.i2, group, false)
                .let {
                    ViewHolder(it)
                }
    }

    fun bindUserItem(holder: ViewHolder, model: PartyUserBean) {
        holder.avatarView.setAvatarUrl(model.user?.avatar)
        holder.tvNickname.text = model.user?.stageName
        holder.llytTags.apply {
            // Called with the task count, or 0 when tasks is null, before the loop. The loop
            // itself only adds views: with 2 existing children and 3 tasks, indices 0 and 1 are
            // rebound and index 2 is inflated and appended.
            trimChildTo(model.tasks?.size ?: 0)
            // Reuse existing tag views by index and inflate missing ones
            model.tasks?.forEachIndexed { index, task ->
                var taskHolder: PartyControlCenterUserTaskHolder
                if (holder.llytTags.childCount <= index) {
                    taskHolder = LayoutInflater.from(holder.itemView.context).inflate(R.layout.G3, holder.llytTags, false).also {
                        val TaskHolder = PartyControlCenterUserTaskHolder(it)
                        it.setTag(R.id.H2, TaskHolder)
                        holder.llytTags.addView(it)
                    }.getTag(R.id.H2) as PartyControlCenterUserTaskHolder
                } else {
                    // The cast assumes every child of llytTags was added by this method with its
                    // holder tagged under R.id.H2.
                    taskHolder = holder.llytTags.getChildAt(index).getTag(R.id.H2) as PartyControlCenterUserTaskHolder
                }
                taskHolder.bindData(task)
            }
        }
        // Set on each bind so the click reports the model now shown, not one from an earlier
        // binding of this recycled row. With a null listener the click does nothing.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(it, model)
        }
    }
}
