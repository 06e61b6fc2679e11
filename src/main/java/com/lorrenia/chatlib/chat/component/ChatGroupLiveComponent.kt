/*
 * Shows one live room as a list row. The d override inflates chat_group_live_item into a
 * ViewHolder. The g override loads the avatar with a circle crop, sets the stage name and a
 * formatted online count, then sends row taps to the RoomClickListener given at construction,
 * passing the room's userId.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.GroupLiveItemMdel
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper

class ChatGroupLiveComponent(val onRoomClick: RoomClickListener) : LegoComponent<ChatGroupLiveComponent.ViewHolder, ChatGroupLiveComponent.GroupLiveModel2>() {

    interface RoomClickListener {
        fun onRoomClick(userId: String?)
    }

    /**
     * Wraps the bean, and g reads avatar, stageName, onLineCount and userId from liveModel each
     * time it binds, so changing liveModel takes effect only on the next bind.
     */
    class GroupLiveModel2(@JvmField var liveModel: GroupLiveItemMdel)

    override fun g(holder: ViewHolder, model: GroupLiveModel2) {
        GlideHelper.withContext(holder.itemView.context)
                .load(model.liveModel.avatar)
                .transform(CircleCrop())
                .into(holder.imgCover)
        holder.tvName.text = model.liveModel.stageName
        /**
         * The count is turned into a string before formatting, so an onLineCount of 12 is put into
         * the group_live_online_count text as "12".
         */
        holder.tvOnLineCount.text = ResourceUtils.getString(R.string.group_live_online_count, model.liveModel.onLineCount.toString())
        /**
         * A new listener is set on every bind, so a recycled row reports the userId of the model
         * it was last bound to, not an earlier one.
         */
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRoomClick.onRoomClick(model.liveModel.userId)
            }

        })
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_group_live_item, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCover: ImageView by bindView(R.id.img_cover)
        val tvName: TextView by bindView(R.id.tv_name)
        val tvOnLineCount: TextView by bindView(R.id.tv_online_count)
    }
}
