/*
 * Renders one function button in the chat panel from a GroupButton. Binding stores the model in
 * the item view's tag and maps its key to a drawable URI and a string label. The click listener,
 * set once at inflation, reads that tag back and passes the key to the listener. Null or unknown
 * keys leave both icon source and label null.
 */
package com.lorrenia.chatlib.chat.function

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chatinterfacelib.bean.GroupButton

/**
 * @Description : 聊天功能按钮组件
 */

class ChatFunctionComponent(val listener: ItemClickListener?) : LegoComponent<ChatFunctionComponent.ViewHolder, GroupButton>() {

    /**
     * Receives the clicked button's key, or an empty string when the key is null.
     */
    interface ItemClickListener {
        fun onItemClicked(key: String)
    }

    override fun d(parent: ViewGroup): ChatFunctionComponent.ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun g(holder: ChatFunctionComponent.ViewHolder, model: GroupButton) {
        bindButton(holder, model)
    }

    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        var itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.chat_item_function, parent, false)
        val holder = ViewHolder(itemView)
        // The listener is attached once per holder and reads the model from the tag that
        // bindButton sets, so a recycled holder reports its current button; without a GroupButton
        // tag the click is ignored.
        holder.itemView.setOnClickListener { view ->
            val tag = view.tag
            if (tag is GroupButton) {
                listener?.onItemClicked(tag.key ?: "")
            }
        }
        return holder
    }

    fun bindButton(holder: ViewHolder, model: GroupButton) {
        // The tag must be set here for the click listener to find the bound button.
        holder.itemView.tag = model
        val key = model.key
        // Both stay null for a null or unmatched key, and those nulls are still passed on, so the
        // label text is set to null rather than kept from an earlier row.
        var src: String? = null
        var name: String? = null
        key?.let {
            // Keys are matched exactly; for example "Camera" matches no branch and gets no icon or
            // label.
            when (key) {
                "camera" -> {
                    src = ResourceUtils.getDrawableUri(R.drawable.chat_function_camera)
                    name = ResourceUtils.getString(R.string.chat_function_camera)
                }
                "parties" -> {
                    src = ResourceUtils.getDrawableUri(R.drawable.chat_function_parties)
                    name = ResourceUtils.getString(R.string.chat_function_parties)
                }
                "duet" -> {
                    src = ResourceUtils.getDrawableUri(R.drawable.chat_function_duet)
                    name = ResourceUtils.getString(R.string.chat_function_duet)
                }
                "album" -> {
                    src = ResourceUtils.getDrawableUri(R.drawable.chat_function_album)
                    name = ResourceUtils.getString(R.string.chat_function_album)
                }
                "share_tweet" -> {
                    src = ResourceUtils.getDrawableUri(R.drawable.chat_function_share_tweet)
                    name = ResourceUtils.getString(R.string.chat_function_share_tweet)
                }
                "notification" -> {
                    src = ResourceUtils.getDrawableUri(R.drawable.chat_function_notification)
                    name = ResourceUtils.getString(R.string.chat_function_notification)
                }
            }
        }
        // The icon is loaded from a resource URI string, not a resource id.
        GlideHelper.withView(holder.ivIcon)
            .load(src)
            .into(holder.ivIcon)
        holder.tvName.text = name
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivIcon: ImageView by bindView(R.id.iv_icon)

        val tvName: TextView by bindView(R.id.tv_name)
    }

}
