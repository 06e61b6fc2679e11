/*
 * Binds each medal entry to an item view whose controls depend on whether the entry has an image
 * URL and whether the view sits inside ProfileMedalActivity. Owner-only controls are shown only
 * when UserManager2 reports that userId is the current user. d inflates the item layout into a
 * ViewHolder. g loads the image through GlideHelper, sets the visibility of the image, background,
 * delete and add views, and routes taps to the optional listener.
 */
package com.lorrenia.quasato.profile.medaledit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity
import com.lorrenia.quasato.user.UserManager2

/**
 * userId is checked on every bind through UserManager2.isCurrentUser to decide whether the add and
 * delete controls may appear.
 */
class MedalShowListComponent(private var userId: String) : LegoComponent<MedalShowListComponent.ViewHolder, MedalDataEntity>() {
    /**
     * Class.toString yields the qualified name with a "class " prefix, used here only as the log
     * tag.
     */
    private val logTag: String = MedalShowListComponent::class.java.toString()

    /**
     * Optional tap callback; while it is null, the safe call below makes taps on the image or
     * delete icon do nothing.
     */
    var listener: ItemClickListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder {
        // Inflated with attachToRoot false so the RecyclerView, not this call, attaches the item
        // to its parent.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.a90, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun g(holder: ViewHolder, model: MedalDataEntity) {
        // An empty imgUrl is treated as an empty medal slot; any other value is loaded as a medal
        // image.
        if (StringUtils.isEmpty(model.imgUrl)) {
            GlideHelper.withContext(holder.itemView.context)
                    .load("")
                    .placeholder(0)
                    .into(holder.medalImageShow)
            holder.medalImageShowbg.visibility = View.GONE
            holder.medalImageDelete.visibility = View.INVISIBLE
            // Inside ProfileMedalActivity, an empty slot shows the add control only to its owner;
            // other viewers get an INVISIBLE layout, which still keeps its space in the list.
            if (holder.itemView.context is ProfileMedalActivity) {
                if (UserManager2.isCurrentUser(userId)) {
                    holder.medalLayout.visibility = View.VISIBLE
                    holder.medalAddImageCenter.visibility = View.VISIBLE
                    holder.itemBackground.visibility = View.GONE
                } else {
                    holder.medalLayout.visibility = View.INVISIBLE
                }

            } else {
                // Outside the medal activity, empty slots keep their space, with the layout hidden
                // and the plain background shown instead of the add control.
                holder.medalLayout.visibility = View.INVISIBLE
                holder.medalAddImageCenter.visibility = View.GONE
                holder.itemBackground.visibility = View.VISIBLE
            }
        } else {
            GlideHelper.withContext(holder.itemView.context)
                    .load(model.imgUrl)
                    .placeholder(0)
                    .into(holder.medalImageShow)
            // In ProfileMedalActivity the owner sees the delete icon and background frame, while
            // anyone else sees neither; for example, viewing another user's medals sets both to
            // INVISIBLE.
            if (holder.itemView.context is ProfileMedalActivity) {
                holder.medalImageShowbg.visibility = View.VISIBLE
                if (UserManager2.isCurrentUser(userId)) {
                    holder.medalImageDelete.visibility = View.VISIBLE
                    holder.medalImageShowbg.visibility = View.VISIBLE
                } else {
                    holder.medalImageDelete.visibility = View.INVISIBLE
                    holder.medalImageShowbg.visibility = View.INVISIBLE
                }
            } else {
                holder.medalImageShowbg.visibility = View.GONE
                holder.medalImageDelete.visibility = View.INVISIBLE
            }
            // A medal with an image hides the add control and the empty-slot background in every
            // context.
            holder.medalAddImageCenter.visibility = View.GONE
            holder.itemBackground.visibility = View.GONE

        }

        Logger.v(logTag, "onBindData imgUrl:" + model.imgUrl)
        // The image and the delete icon both invoke the same callback with the same holder and
        // model.
        holder.medalImageShow.setOnClickListener {
            listener?.onItemClick(holder, model)
        }
        holder.medalImageDelete.setOnClickListener {
            listener?.onItemClick(holder, model)
        }

    }

    /**
     * Each view is resolved through a ViewFinder.bindHolderView delegate against this holder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val medalImageShow: AppCompatImageView by ViewFinder.bindHolderView(this, R.id.avh)
        val medalImageDelete: AppCompatImageView by ViewFinder.bindHolderView(this, R.id.avg)
        val medalImageShowbg: AppCompatImageView by ViewFinder.bindHolderView(this, R.id.avi)
        val medalAddImageCenter: FrameLayout by ViewFinder.bindHolderView(this, R.id.av0)
        val medalAddImage: FrameLayout by ViewFinder.bindHolderView(this, R.id.av0)
        val medalLayout: FrameLayout by ViewFinder.bindHolderView(this, R.id.auw)
        val itemBackground: FrameLayout by ViewFinder.bindHolderView(this, R.id.avj)
    }

    /**
     * Declared as a fun interface so callers can assign a Kotlin lambda to listener.
     */
    fun interface ItemClickListener {
        fun onItemClick(holder: ViewHolder, data: MedalDataEntity)
    }
}
