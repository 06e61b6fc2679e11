/*
 * Renders a family task card in a RecyclerView through a LegoComponent: the framework calls d to
 * create a holder and g to bind a MomentFamilyTaskMode to it. Binding fills in the title, an
 * action button, a row of reward views and an optional completion block with progress text and up
 * to three avatars. Clicks are passed to the TaskCardInteraction supplied by the host. The action
 * button chooses its callback from the task status it reads when clicked, not when bound.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskDataListRewardBean
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskMode

/**
 * The context inflates the reward views and loads their icons through Glide.
 */
class MomentFamilyTaskCardComponent(private val context: Context, val interaction: TaskCardInteraction) : LegoComponent<RecyclerView.ViewHolder, MomentFamilyTaskMode>() {

    interface TaskCardInteraction {
        fun onDeepLinkClick(link: String?)
        fun onSeeAllClick()
        fun onTaskFinished()
        fun onTaskAction(taskCardType: String, taskKey: String)
    }

    /**
     * Each view property has a custom getter, so every read calls findViewById again rather than
     * caching the view.
     */
    class FamilyTaskCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTaskCardTitle: TextView
            get() = itemView.findViewById(R.id.e1w)
        val mTaskCardSeeAll: TextView
            get() = itemView.findViewById(R.id.e1u)

        val mTaskGo: TextView
            get() = itemView.findViewById(R.id.d5d)
        val mTaskName: TextView
            get() = itemView.findViewById(R.id.d5i)
        val mTaskReward: LinearLayout
            get() = itemView.findViewById(R.id.d5l)
        val mTaskCompletedRl: RelativeLayout
            get() = itemView.findViewById(R.id.d52)

        private val mTaskUser1: BadgeAvatarView
            get() = itemView.findViewById(R.id.d54)
        private val mTaskUser2: BadgeAvatarView
            get() = itemView.findViewById(R.id.d55)
        private val mTaskUser3: BadgeAvatarView
            get() = itemView.findViewById(R.id.d56)

        val mTaskCompleteInfo: TextView
            get() = itemView.findViewById(R.id.d51)

        /**
         * This list is built once when the holder is constructed, so it keeps the three avatar
         * views found then, in display order.
         */
        var mAvatars: ArrayList<BadgeAvatarView> =
            arrayListOf(mTaskUser1, mTaskUser2, mTaskUser3)
    }

    /**
     * The cast expects a holder created by d; any other holder type throws ClassCastException.
     */
    override fun g(holder: RecyclerView.ViewHolder?, model: MomentFamilyTaskMode) {
        bind(holder as FamilyTaskCardViewHolder, model)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): FamilyTaskCardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a2d, parent, false)
        return FamilyTaskCardViewHolder(itemView)
    }

    // A positive ratio uses the layout that shows an "x<ratio>" label.
    private fun createRewardView(rewardView: Int, data: MomentFamilyTaskDataListRewardBean): View {
        val view: View
        if (rewardView > 0) {
            view = View.inflate(context, R.layout.ayt, null)
            val tvNum: TextView = view.findViewById(R.id.cjm)
            tvNum.text = "x$rewardView"
        } else {
            view = View.inflate(context, R.layout.ayu, null)
        }
        // Both reward layouts must contain cjk and cjl. For example, a ratio of 3 shows "x3",
        // while 0 or a negative ratio uses the layout with no label.
        val ivIcon: ImageView = view.findViewById(R.id.cjk)
        val tvName: TextView = view.findViewById(R.id.cjl)
        GlideHelper.withContext(context).load(data.mRewardIcon).into(ivIcon)
        tvName.text = data.mRewardNum
        return view
    }

    fun bind(holder: FamilyTaskCardViewHolder, data: MomentFamilyTaskMode) {
        holder.mTaskCardTitle.text = data.getTaskCardTitle()
        // Listeners are set again on every bind, so a recycled holder does not keep the closure
        // from its earlier model.
        holder.mTaskCardSeeAll.setOnClickListener { interaction.onSeeAllClick() }

        val text = data.getTaskData()?.mTaskDeepLinkText
        // A null or empty label hides the button, but the click listener below is still attached.
        if (text.isNullOrEmpty()) {
            holder.mTaskGo.visibility = View.GONE
        } else {
            holder.mTaskGo.visibility = View.VISIBLE
            holder.mTaskGo.text = text
        }
        // The status is read when the button is clicked. Status 0 opens the deep link, 1 runs the
        // task action, 2 reports the task as finished, and any other value does nothing.
        holder.mTaskGo.setOnClickListener {
            data.getTaskData()?.let { task ->
                when (task.mTaskStatus) {
                    // The let has no safe call, so a null URL is still passed to onDeepLinkClick.
                    0 -> data.getTaskData()?.mTaskDeepLinkUrl.let { interaction.onDeepLinkClick(it) }
                    1 -> {
                        val cardType = data.getTaskCardType()
                        val taskKey = data.getTaskData()?.mTaskKey
                        // If the card type or task key is missing, the click ends here and no
                        // callback runs.
                        if (cardType.isNullOrEmpty() || taskKey.isNullOrEmpty()) return@setOnClickListener
                        interaction.onTaskAction(cardType, taskKey)
                    }
                    2 -> interaction.onTaskFinished()
                }
            }
        }

        holder.mTaskName.text = data.getTaskData()?.mTaskName
        val rewards = data.getTaskReward()
        // Old reward views are cleared first, because a reused holder would otherwise stack
        // rewards from earlier binds.
        holder.mTaskReward.removeAllViews()
        rewards.second.filterNotNull().forEach {
            // The same ratio from the pair's first value is applied to every reward, and null
            // entries are skipped.
            val v = createRewardView(rewards.first, it)
            holder.mTaskReward.addView(v)
        }
        // Both views are reset to GONE first, so a recycled holder does not show a previous task's
        // completion block.
        holder.mTaskCompletedRl.visibility = View.GONE
        holder.mTaskCompleteInfo.visibility = View.GONE
        if (data.getTaskData()?.mTaskCompleted != null) {
            holder.mTaskCompletedRl.visibility = View.VISIBLE
            val completed = data.getTaskData()!!.mTaskCompleted!!
            if (completed.mProgress.isNullOrEmpty()) {
                holder.mTaskCompleteInfo.visibility = View.GONE
            } else {
                holder.mTaskCompleteInfo.visibility = View.VISIBLE
                holder.mTaskCompleteInfo.text = completed.mProgress
            }
            // All avatars start hidden, so a null list leaves them all hidden. With two users the
            // first two show and the third stays hidden; with five users only the first three
            // show.
            holder.mAvatars.forEach { it.visibility = View.GONE }
            val avatars = completed.mUserImageIconList
            avatars?.run {
                for(index in holder.mAvatars.indices) {
                    if (index < this.size) {
                        holder.mAvatars[index].visibility = View.VISIBLE
                        holder.mAvatars[index].setAvatarBadgeData(this[index])
                    } else {
                        holder.mAvatars[index].visibility = View.GONE
                    }
                }
            }
        }
    }
}
