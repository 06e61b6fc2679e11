/*
 * Binds one topic room page: its tag, description, name and cover, up to five member avatars, and
 * a click that opens the room's deeplink through LinkRouter. It then sizes the cover and the whole
 * item from the screen width. A null item returns at once and leaves the views unchanged.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicExtraRoom
import com.lorrenia.quasato.user.model.BaseUserModel

class TopicDetailGroupPageHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val tvTag: TextView by bindView(R.id.dvn)
    private val tvDesc: TextView by bindView(R.id.dea)
    private val tvName: TextView by bindView(R.id.dmb)
    private val tvJoin: TextView by bindView(R.id.dji)
    private val ivCover: ImageView by bindView(R.id.az_)
    private val ivAvatar1: ImageView by bindView(R.id.ax2)
    private val ivAvatar2: ImageView by bindView(R.id.ax3)
    private val ivAvatar3: ImageView by bindView(R.id.ax4)
    private val ivAvatar4: ImageView by bindView(R.id.ax5)
    private val ivAvatar5: ImageView by bindView(R.id.ax6)

    fun bindData(item: TopicExtraRoom?) {
        if (null == item) return
        // With no tag, the tag view is hidden and the description's start margin grows from 5dp to
        // 8dp. A description whose params are not MarginLayoutParams keeps its margin.
        if (item.tag.isNullOrEmpty()) {
            tvTag.visibility = View.GONE
            (tvDesc.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = ResourceUtils.dpToPx(8)
        } else {
            tvTag.text = item.tag
            tvTag.visibility = View.VISIBLE
            (tvDesc.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = ResourceUtils.dpToPx(5)
        }
        tvDesc.text = item.description
        tvName.text = item.name
        GlideHelper
            .withView(ivCover)
            .load(item.cover)
            .placeholder(R.drawable.chn)
            .into(ivCover)
        itemView.setOnClickListener {
            LinkRouter.openRoute(it.context, item.deeplink)
        }
        arrayListOf(ivAvatar1,ivAvatar2,ivAvatar3,ivAvatar4,ivAvatar5).let { avatars ->
            item.usres?.forEachIndexed { index, any ->
                val userModel = any as BaseUserModel
                // Users beyond the fifth get no avatar, and slots past the user count are cleared
                // below.
                if (index < avatars.size) {
                    GlideHelper.withView(avatars[index])
                        .load(userModel.avatar)
                        .placeholder(R.drawable.b20)
                        .into(avatars[index])
                }
            }
            // With 2 users, slots 2 to 4 are cleared; with a null usres, all five are cleared.
            for (i in (item.usres?.size ?: 0) until avatars.size) {
                GlideHelper.withView(avatars[i]).clear(avatars[i])
                avatars[i].setImageDrawable(null)
            }
        }
        // The cover keeps a 335:64 ratio of the screen width minus 40dp. With a 1080px screen at
        // density 3, that is (1080-120)*64/335 = 183px after integer division.
        ivCover.layoutParams.height = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(40)) * 64 / 335
        // Assigning layoutParams back calls requestLayout, so the changed height takes effect.
        ivCover.layoutParams = ivCover.layoutParams
        // The item is 166dp plus the cover height minus 64dp. In the same example, that is 498 +
        // 183 - 192 = 489px.
        itemView.layoutParams.height = ResourceUtils.dpToPx(166) + (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(40)) * 64 / 335 - ResourceUtils.dpToPx(64)
        itemView.layoutParams = itemView.layoutParams
    }

}
