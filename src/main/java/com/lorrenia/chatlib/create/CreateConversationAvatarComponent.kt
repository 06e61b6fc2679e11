/*
 * Renders a user's circular avatar on the create-conversation page and reports taps on it by user
 * id. createHolder inflates the item and installs one click listener per holder. bind stores the
 * model's userId as a tag on the avatar view and loads the image. The listener therefore reads
 * whichever user the holder currently shows and passes that id to the OnItemClickListener.
 */
package com.lorrenia.chatlib.create

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper

/**
 *创建会话页面的头像
 */
internal class CreateConversationAvatarComponent : LegoComponent<CreateConversationAvatarComponent.ViewHolder, CreateConversationComponent.Model>() {

    /**
     * Receives avatar taps, and while it is null taps are ignored. setOnItemClickListener sets the
     * same field.
     */
    var listener: OnItemClickListener? = null

    internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: CircleImageView by bindView(R.id.iv_avatar)
    }

    private fun loadAvatar(context: Context, url: String?, view: ImageView) {
        GlideHelper.withContext(context)
            .load(url)
            .placeholder(R.drawable.default_avatar)
            .circleCrop()
            .into(view)
    }

    override fun d(parent: ViewGroup): CreateConversationAvatarComponent.ViewHolder {
        return createHolder(parent)
    }

    override fun g(viewHolder: CreateConversationAvatarComponent.ViewHolder, data: CreateConversationComponent.Model) {
        bind(viewHolder, data)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_create_conversation_avatar, parent, false)
        val holder = ViewHolder(root)
        holder.avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag is written in bind, and a null userId leaves a non-String tag, so no
                // callback fires.
                val userId = v.getTag(R.id.tag_user_id)
                if (userId is String) {
                    listener?.onItemClick(userId)
                }
            }
        })
        return holder
    }

    fun bind(holder: ViewHolder, model: CreateConversationComponent.Model) {
        holder.avatar.setTag(R.id.tag_user_id, model.userId)
        val context = holder.itemView.context
        // The Glide load is skipped for an Activity that is finishing or destroyed, while any
        // other context always loads.
        if (context is Activity) {
            if (!context.isActivityFinishingOrDestroyed) {
                loadAvatar(context, model.avatarUrl, holder.avatar)
            }
        } else {
            loadAvatar(context, model.avatarUrl, holder.avatar)
        }
    }

    /**
     * Has the same effect as assigning listener directly.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

}
