/*
 * Base for chat message cells that builds view holders through an overridable chain and binds the
 * shared sender header: avatar, sender name, family role and family title tag. Holder creation
 * runs d, then createViewHolder, then the abstract newViewHolder, so a subclass supplies its
 * holder in newViewHolder or replaces createViewHolder. bindCell stores the model on the holder
 * and tags the header text views with their raw strings. In private conversations it hides the
 * header and the name. Otherwise it shows them, and shows the role and the title only when they
 * are non-blank. Tapping the title opens the family home route.
 */
package com.lorrenia.chatlib.chat.component.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import io.rong.imlib.model.Conversation

abstract class BaseCellComponent<VH : BaseCellComponent.ViewHolder, M : BaseCellComponent.CellModel>(
        clickInterceptor: ClickInterceptor?
) : com.quavarex.lego.LegoComponent<VH, M>() {

    /**
     * Set only through the constructor and may be null; subclasses read it but cannot swap it.
     */
    var clickInterceptor: ClickInterceptor? = clickInterceptor
        private set

    /**
     * The family fields are nullable and start as empty strings; binding hides a view for null and
     * blank alike.
     */
    open class CellModel : MessageModel() {
        @JvmField
        var isInFamilyChatGroup = false
        @JvmField
        var roleName: String? = ""
        @JvmField
        var familyTitleName: String? = ""
        @JvmField
        var familyId: String? = ""
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Filled by bindCell so click handlers can reach the bound model; null until the first
         * bind.
         */
        var item: CellModel? = null
        val img: AvatarView by bindView(R.id.iv_avatar)
        val headerView: ViewGroup by bindView(R.id.fl_tag)
        val name: TextView by bindView(R.id.tv_name)
        val familyRole: TextView by bindView(R.id.tv_tag)
        val familyTag: TextView by bindView(R.id.tv_name_tag)
    }

    override fun d(viewGroup: ViewGroup): VH {
        return createViewHolder(viewGroup)
    }

    abstract fun newViewHolder(viewGroup: ViewGroup): VH

    // Opens the family home page of the sender when the family tag is tapped.
    private class FamilyTagClickListener(private val model: CellModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // Copied to a local so the null check and the route call see the same value of this
            // mutable field.
            val fid = model.familyId
            // A null id makes the tap do nothing; an empty id is not filtered and still builds a
            // route.
            if (fid != null) {
               LinkRouter.openRoute(App.INSTANCE, DeepLinkUtils.getFamilyHomeUrl(fid))
            }
        }
    }

    open fun createViewHolder(viewGroup: ViewGroup): VH {
        return newViewHolder(viewGroup)
    }

    open fun bindCell(viewHolder: VH, model: M) {
        viewHolder.item = model
        // Tags are set before the conversation-type branch, so they hold current values even when
        // the views are hidden.
        viewHolder.name.setTag(R.id.text_tag, model.senderName)
        viewHolder.familyRole.setTag(R.id.text_tag, model.roleName)
        viewHolder.familyTag.setTag(R.id.text_tag, model.familyTitleName)
        viewHolder.img.apply {
            setAvatarUrl(model.userAvatar)
        }
        if (model.conversationType == Conversation.ConversationType.PRIVATE) {
            viewHolder.headerView.visibility = View.GONE
            viewHolder.name.visibility = View.GONE
        } else {
            viewHolder.headerView.visibility = View.VISIBLE
            viewHolder.name.visibility = View.VISIBLE
            viewHolder.name.text = model.senderName
            // Null, empty or whitespace-only roles such as "  " hide the role view instead of
            // showing blank text.
            model.roleName.let {
                if (!it.isNullOrBlank()) {
                    viewHolder.familyRole.text = model.roleName
                    viewHolder.familyRole.visibility = View.VISIBLE
                } else {
                    viewHolder.familyRole.visibility = View.GONE
                }
            }
            model.familyTitleName.let {
                if (!it.isNullOrBlank()) {
                    viewHolder.familyTag.text = model.familyTitleName
                    viewHolder.familyTag.visibility = View.VISIBLE
                    // A fresh listener per bind captures the current model, so a recycled holder
                    // does not open the previous sender's family.
                    viewHolder.familyTag.setOnClickListener(FamilyTagClickListener(model))
                } else {
                    viewHolder.familyTag.visibility = View.GONE
                }
            }
        }
    }
}
