/*
 * Shows one live room of the family home page as a tile with an avatar, a type caption and an
 * optional label image. createHolder sets one click listener per holder. That listener reads the
 * bound Model back from the view tag under R.id.E2, so bindHolder has to store that tag for clicks
 * to do anything. On a click, the listener opens the room's url through LinkRouter and then
 * reports the room to the OnLiveClickListener. bindHolder picks the avatar background, caption and
 * caption background from liveBean.type. bindLabel picks the label image from labelType.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean
import com.lorrenia.quasato.familylib.R

/**
 * @Description : 家族首页直播间item
 *
 */

class FamilyHomeLiveItemComponent(val onLiveClick: OnLiveClickListener) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyHomeLiveItemComponent.Model>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = this.createHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, model: Model?) {
        this.bindHolder(holder as ViewHolder, model as Model)
    }

    fun createHolder(group: ViewGroup): ViewHolder {
        // The view is inflated with the parent, for its layout params, but is not attached to it;
        // the RecyclerView attaches it.
        val viewHolder = ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_j0, group, false))
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag holds the Model from the latest bind of this recycled holder. If the tag
                // is missing or is not a Model, the click does nothing.
                val liveBean = (v.getTag(R.id.E2) as? Model)?.liveBean ?: return
                LinkRouter.openRoute(v.context, liveBean.url)
                // Runs after the route is opened. The room id is passed as text.
                onLiveClick?.onLiveClick(liveBean.roomId.toString(), liveBean.url)
            }
        })
        return viewHolder
    }

    fun bindHolder(holder: ViewHolder, model: Model) {
        // The tag is stored before the type check, so even a hidden item keeps its current Model.
        holder.itemView.setTag(R.id.E2, model)
        // Type 1 and type 0 each set their own avatar background, caption and caption background.
        // Any other type hides the whole item with GONE, and bindLabel still runs afterwards.
        when (model.liveBean?.type ?: "") {
            1 -> {
                holder.itemView.visibility = View.VISIBLE
                loadAvatar(holder, model.liveBean.profileImage)
                holder.avatarImg.setBackgroundResource(R.drawable.m)
                holder.typeName.setText(R.string.family_b0)
                holder.typeName.setBackgroundResource(R.drawable.s)
            }
            0 -> {
                holder.itemView.visibility = View.VISIBLE
                loadAvatar(holder, model.liveBean.profileImage)
                holder.avatarImg.setBackgroundResource(R.drawable.l)
                holder.typeName.setText(R.string.family_f0)
                holder.typeName.setBackgroundResource(R.drawable.r)
            }
            else -> {
                holder.itemView.visibility = View.GONE
            }
        }
        bindLabel(holder, model)
    }

    private fun loadAvatar(holder: FamilyHomeLiveItemComponent.ViewHolder, url: String?) {
        // Shows a placeholder until the avatar loads, then center-crops the image with no fade-in
        // animation.
        GlideHelper.withView(holder.avatarImg)
            .load(url)
            .placeholder(R.drawable.x0)
            .dontAnimate()
            .centerCrop()
            .into(holder.avatarImg)
    }

    private fun bindLabel(holder: FamilyHomeLiveItemComponent.ViewHolder, model: Model?) {
        // Visibility is reset first because a recycled holder may still have the label hidden from
        // an earlier bind. labelType 1 and 2 each pick an image; any other value, or null, hides
        // the label.
        holder.label.visibility = View.VISIBLE
        when (model?.liveBean?.labelType ?: 0) {
            1 -> {
                holder.label.setImageResource(R.drawable.f0)
            }
            2 -> {
                holder.label.setImageResource(R.drawable.e0)
            }
            else -> {
                holder.label.visibility = View.GONE
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarImg: CircleImageView by bindView(R.id.H1)
        val typeName: TextView by bindView(R.id.J1)
        val label: ImageView by bindView(R.id.I1)

        init {
            // each item takes a fifth of the screen width
            itemView.getLayoutParams().width = DeviceInfoUtils.getScreenWidth() / 5
        }
    }

    /**
     * The same Model instance is the row data and the view tag that the click listener reads.
     */
    class Model(@JvmField val liveBean: FamilyLiveBean)

    interface OnLiveClickListener {
        // 点击了哪个live
        fun onLiveClick(roomId: String, liveUrl: String?)
    }
}
