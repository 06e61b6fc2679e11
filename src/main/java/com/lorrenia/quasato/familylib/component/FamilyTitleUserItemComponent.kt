/*
 * Shows one family member in a list: d inflates the row layout, and g fills in the name, optional
 * title and circular avatar from the UserItemModel's FamilyMember. g then makes the row open that
 * user's profile link. Each field is read through safe calls, so a null member or user passes null
 * onward instead of throwing.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyMember
import com.lorrenia.quasato.familylib.R

class FamilyTitleUserItemComponent :
    com.quavarex.lego.LegoComponent<FamilyTitleUserItemComponent.ViewHolder, FamilyTitleUserItemComponent.UserItemModel>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.family_P0, viewGroup, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: UserItemModel) {
        holder.tvInfo.text = model.member?.user?.name
        var title = model.member?.title?.titleName
        // A null or empty title name hides the view; the explicit GONE branch matters because a
        // recycled holder may still show a title from an earlier row.
        if (!title.isNullOrEmpty()) {
            holder.familyTitle.text = title
            holder.familyTitle.visibility = View.VISIBLE
        }else{
            holder.familyTitle.visibility = View.GONE
        }
        // CircleCrop crops the loaded avatar to a circle before it goes into imgCover.
        GlideHelper.withContext(holder.itemView.context).loadString(model.member?.user?.avatar).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(holder.imgCover)
        // The user ID is read when the click happens, from the model bound here; a null member or
        // user hands null to getProfileInfoUrl.
        holder.itemView.setOnClickListener {
            LinkRouter.openUrl(
                it.context, DeepLinkUtils.getProfileInfoUrl(
                    model.member?.user?.userID
                )
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover: ImageView by ViewDelegateUtils.bindView(this, R.id.z1)
        val tvInfo: TextView by ViewDelegateUtils.bindView(this, R.id.t6)
        val familyTitle: TextView by ViewDelegateUtils.bindView(this, R.id.U0)
    }

    /**
     * member defaults to null and, being var, can be replaced after construction; g and the click
     * listener read it at the time they run.
     */
    class UserItemModel(var member: FamilyMember? = null)
}
