/*
 * Binds one row showing an intimacy pair: two avatars with names, an intimacy level number and a
 * relationship icon, each of which opens a route when tapped. createViewHolder inflates the row,
 * and bindModel fills it from the bean inside IntimacyItemModel and attaches click listeners that
 * keep the holder and model. The relationship string given to the constructor is shared by every
 * row this component binds and picks the shadow colour of the level text. Avatar taps open a
 * profile link built from the user or friend ID, and an icon tap opens the bean's own deeplink.
 */
package com.lorrenia.quasato.familylib.component

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyItemBean

class FamilyIntimacyItemConponent(private val relationship: String) :
    com.quavarex.lego.LegoComponent<FamilyIntimacyItemConponent.ViewHolder, FamilyIntimacyItemConponent.IntimacyItemModel>() {
    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: IntimacyItemModel) {
        bindModel(holder, model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.family_r0, parent, false)
        return ViewHolder(view)
    }

    /**
     * When user or friend is null, null reaches the avatar and name setters. A null intimacyLevel
     * yields null text, because toString is reached only through the safe call.
     */
    fun bindModel(holder: ViewHolder, model: IntimacyItemModel) {
        holder.meCover.setAvatarUrl(model.item.user?.avatar)
        holder.otherCover.setAvatarUrl(model.item.friend?.avatar)
        // New listener objects are created on every bind, so a reused holder drops the listeners
        // of its previous model.
        holder.meCover.setOnClickListener(MeClickListener(holder, model))
        holder.otherCover.setOnClickListener(OtherClickListener(holder, model))
        holder.starValue.text = model.item.intimacyLevel?.toString()
        // shadow color of the intimacy value depends on the relationship type
        when (relationship) {
            "1" -> {
                // Every case uses radius 8 and offset 4,4. The leading cc is the alpha byte, 204
                // of 255, or about 80 percent opacity.
                holder.starValue.setShadowLayer(8f, 4f, 4f, Color.parseColor("#ccE65DC5"))
            }
            "2" -> {
                holder.starValue.setShadowLayer(8f, 4f, 4f, Color.parseColor("#ccD33D71"))
            }
            "3" -> {
                holder.starValue.setShadowLayer(8f, 4f, 4f, Color.parseColor("#cc7E49D8"))
            }
            "4" -> {
                holder.starValue.setShadowLayer(8f, 4f, 4f, Color.parseColor("#cc4B78E2"))
            }
        }
        // Glide loads the icon asynchronously into ivStar, tied to the item view's context.
        Glide.with(holder.itemView.context).load(model.item.relationshipIcon).into(holder.ivStar)
        holder.ivStar.setOnClickListener(DeeplinkClickListener(holder, model))

        holder.meName.text = model.item.user?.stageName
        holder.otherName.text = model.item.friend?.stageName
    }

    /**
     * The holder and model captured at bind time decide the route when the click happens.
     */
    private class DeeplinkClickListener(val holder: ViewHolder, val model: IntimacyItemModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            LinkRouter.openRoute(holder.itemView.context, model.item?.deeplink)
        }
    }

    private class MeClickListener(val holder: ViewHolder, val model: IntimacyItemModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When user is null, getProfileInfoUrl receives a null userID.
            LinkRouter.openRoute(holder.itemView.context, DeepLinkUtils.getProfileInfoUrl(model.item.user?.userID))
        }

    }

    private class OtherClickListener(val holder: ViewHolder, val model: IntimacyItemModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            LinkRouter.openRoute(holder.itemView.context, DeepLinkUtils.getProfileInfoUrl(model.item.friend?.userID))
        }
    }


    class IntimacyItemModel(familyIntimacyItem: FamilyIntimacyItemBean) {
        @JvmField
        var item: FamilyIntimacyItemBean = familyIntimacyItem
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bottomLine: View by bindView(R.id.z)
        val meCover: AvatarView by bindView(R.id.v3)
        val otherCover: AvatarView by bindView(R.id.I3)
        val ivStar: ImageView by bindView(R.id.y2)
        val starValue: TextView by bindView(R.id.I4)

        val meName: TextView by bindView(R.id.w3)
        val otherName: TextView by bindView(R.id.J3)

    }
}
