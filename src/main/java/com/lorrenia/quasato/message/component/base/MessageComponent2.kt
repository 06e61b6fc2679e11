/*
 * Shared base for message list rows built on LegoComponent. Holder creation goes through d, which
 * asks the subclass for a holder and attaches item and avatar click handlers. Binding runs through
 * a chain of overridable hooks down to g, which tags the views with the model and fills in the
 * content text and avatar. Click handlers later recover the model from those tags to log the tap
 * by its type, and subclasses extend them to navigate.
 */
package com.lorrenia.quasato.message.component.base

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel

abstract class MessageComponent2<VH : MessageEmptyHolder, M : BaseModel> : LegoComponent<VH, M>() {
    /**
     * Final, so every row gets the item and avatar listeners; subclasses customise only
     * createHolder.
     */
    final override fun d(parent: ViewGroup): VH {
        val holder = createHolder(parent)
        val itemView = holder.itemView
        itemView.setOnClickListener { v ->
            onItemClick(v)
        }
        holder.avatarImg.setOnClickListener { v -> onAvatarClick(v) }
        return holder
    }

    abstract fun createHolder(parent: ViewGroup): VH

    override fun g(holder: VH, model: M) {
        // The model goes under the R.id.bal key on both the row and the avatar, which is what
        // getBaseModel reads when either is clicked; subclasses remain free to use the plain tag
        // for other values.
        holder.itemView.setTag(R.id.bal, (model as? BaseModel))
        holder.avatarImg.setTag(R.id.bal, (model as? BaseModel))
        holder.contentTxt.text = ResourceUtils.formatContent(model.getMessageContent(holder.context))
        ViewHelper.loadImage(holder.avatarImg, (model as? BaseModel)?.userAvatar)

    }

    /**
     * Every bind passes through here. Rows bind in one of these hooks or in g: bindViewHolder on
     * the plain holder and model, then bindEmptyViewHolder, then g, each by default handing on to
     * the next.
     */
    override fun h(holder: VH, model: M, payloads: MutableList<Any>) {
        bindViewHolder(holder as RecyclerView.ViewHolder, model as Any)
    }

    open fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindEmptyViewHolder(holder as MessageEmptyHolder, item as BaseModel)
    }

    open fun bindEmptyViewHolder(holder: MessageEmptyHolder, item: BaseModel) {
        // Here holder is a MessageEmptyHolder and item a BaseModel, so this resolves to the
        // overload below rather than to bindViewHolder(RecyclerView.ViewHolder, Any), which keeps
        // the chain from looping back.
        bindViewHolder(holder, item)
    }

    @Suppress("UNCHECKED_CAST")
    open fun bindViewHolder(holder: MessageEmptyHolder, model: BaseModel) {
        g(holder as VH, model as M)
    }

    open fun onAvatarClick(v: View) {
        v.getBaseModel()?.run {
            NotificationTracker.trackImage(type)
        }
    }

    open fun onItemClick(v: View) {
        // If the view carries no model under R.id.bal, nothing is tracked.
        v.getBaseModel()?.run {
            NotificationTracker.trackMessageItem(type)
        }
    }

    /** Returns the model bound to this view under [R.id.bal], if there is one. */
    fun View.getBaseModel(): BaseModel? {
        val itemView: View? = this
        return (itemView?.getTag(R.id.bal) as? BaseModel)
    }
}
