/*
 * Binds draft posts in a profile list to rows that show a thumbnail, hashtag-formatted text, the
 * creation time and a post button. createDraftViewHolder attaches the listeners once per holder.
 * bindDraft stores the current ProfileTabItem on the holder, and the listeners read that field
 * when an event fires, so they always act on the item that was bound last. The item's isSelected
 * flag puts the row into selection mode, where a delete mark replaces the post button and
 * isExpanded records whether that mark is set.
 */
package com.lorrenia.quasato.profile.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.profile.entity.ProfileTabItem

class TweetDraftBinder(mItemClickListener: OnItemClickListener,
                       itemLongClickListener: OnItemLongClickListener?,
                       itemSelectListener: OnItemSelectListener?)
    : BaseItemBinder<Any, RecyclerView.ViewHolder>(mItemClickListener, itemLongClickListener, itemSelectListener) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this binder is registered for items that are not
        // ProfileTabItem or for holders from another binder.
        bindDraft(holder as ViewHolder, item as ProfileTabItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            createDraftViewHolder(inflater, parent)

    protected fun bindDraft(holder: ViewHolder, myDraftTweetDraft: ProfileTabItem) {

        holder.entity = myDraftTweetDraft
        val draft = myDraftTweetDraft.data.content
        // isSelected means selection mode is on, and in that mode isExpanded is the delete mark.
        // For example, isSelected=true and isExpanded=false shows the mark frame with its icon
        // unselected.
        if (myDraftTweetDraft.isSelected) {
            holder.flSelectDelete.visibility = View.VISIBLE
            holder.ivSelectDelete.isSelected = myDraftTweetDraft.isExpanded
        } else {
            holder.flSelectDelete.visibility = View.GONE
        }

        // While selecting, long presses are turned off and the post button is hidden, so a row
        // only reacts to taps that toggle its mark.
        holder.itemView.isLongClickable = !myDraftTweetDraft.isSelected
        holder.action.visibility = if (!myDraftTweetDraft.isSelected) View.VISIBLE else View.GONE

        // Holders are recycled, so every branch resets each view it touches; otherwise text or
        // images from a previously bound draft would remain.
        if (draft != null) {
            holder.timestamp.text = ServerClock.formatLocal(myDraftTweetDraft.data.createTime, "yyyy-MM-dd HH:mm")

            if (draft.text.isNullOrEmpty()) {
                holder.title.text = ""
            } else {
                HashTagTextUtils.applyText(HashTagTextUtils.toTopicMarkup(draft.text), holder.title)
            }

            holder.filesize.visibility = View.GONE
            holder.action.setText(R.string.app_post)

            val thumbnailPath = draft.thumbnailPath
            if (thumbnailPath != null) {
                holder.cover.visibility = View.VISIBLE
                GlideApp.with(holder.itemView.context)
                        .load(thumbnailPath)
                        .centerCrop()
                        .apply(RequestOptions().frame(0L))
                        .placeholder(R.drawable.cn3)
                        .error(R.drawable.cn3)
                        .into(holder.cover)
            } else {
                holder.cover.visibility = View.GONE
            }
        } else {
            holder.timestamp.text = ""
            holder.title.text = ""
            holder.action.text = ""
            // Cancels any pending image load into cover, so an earlier request that finishes late
            // cannot draw into this reused holder.
            GlideApp.with(holder.itemView.context).clear(holder.cover)
            holder.cover.visibility = View.GONE
        }
    }

    protected fun createDraftViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.a8r, parent, false)
        val holder = ViewHolder(root)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // In selection mode a tap toggles the delete mark instead of opening the draft
                if (holder.entity?.isSelected == true) {
                    // Routes the row tap through the mark's own click handler, so tapping anywhere
                    // on the row toggles the mark and notifies the select listener in the same
                    // way.
                    holder.flSelectDelete.callOnClick()
                } else {
                    // The click callback receives only the item's data, whereas the long-click and
                    // select callbacks receive the whole ProfileTabItem.
                    itemClickListener.onItemClick(v, holder.entity?.data)
                }
            }
        })
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                itemLongClickListener?.onItemLongClick(v, holder.entity)
                // Returning true consumes the long press, so a normal click does not also fire
                // when the finger lifts.
                return true
            }

        })
        holder.flSelectDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flips the mark: false becomes true and true becomes false. If no entity is
                // bound, the safe call skips the assignment and the icon below is set to
                // unselected.
                holder.entity?.isExpanded = holder.entity?.isExpanded == false
                holder.ivSelectDelete.setSelected(holder.entity?.isExpanded ?: false)
                itemSelectListener?.onItemSelect(v, holder.entity)
            }

        })
        holder.action.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                itemClickListener.onItemClick(v, holder.entity?.data)
            }

        })
        return holder
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first access and then cached for the life of the holder.
         */
        internal val flSelectDelete: FrameLayout by lazy { view.findViewById<View>(R.id.aa1) as FrameLayout }
        internal val ivSelectDelete: ImageView by lazy { view.findViewById<View>(R.id.b7v) as ImageView }
        internal val cover: ImageView by lazy { view.findViewById<View>(R.id.aoa) as ImageView }
        internal val title: TextView by lazy { view.findViewById<View>(R.id.e76) as TextView }
        internal val grade: TextView by lazy { view.findViewById<View>(R.id.e29) as TextView }
        internal val marker: ImageView by lazy { view.findViewById<View>(R.id.apv) as ImageView }
        internal val type: ImageView by lazy { view.findViewById<View>(R.id.ary) as ImageView }
        internal val filesize: TextView by lazy { view.findViewById<View>(R.id.e1y) as TextView }
        internal val timestamp: TextView by lazy { view.findViewById<View>(R.id.e6w) as TextView }
        internal val action: TextView by lazy { view.findViewById<View>(R.id.lx) as TextView }

        /**
         * Set by bindDraft and read by the listeners, so it must be assigned before any event can
         * use it; while it is null, taps pass null to the listeners.
         */
        var entity: ProfileTabItem? = null
    }

}
