/*
 * Shows one family member as a list row for the LegoComponent-based list. d builds the row through
 * createViewHolder and g fills it through bindViewHolder. Each row shows the model's title and its
 * image cropped to a circle. A tap anywhere on the row asks the GroupActionListener given to the
 * constructor to open the member viewer.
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
import com.lorrenia.chatlib.chat.intercept.GroupActionListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper

class FamilyInfoMemberComponent(private val interaction: GroupActionListener) : LegoComponent<FamilyInfoMemberComponent.ViewHolder, FamilyInfoMemberComponent.MemberModel>() {
    override fun d(viewGroup: ViewGroup): FamilyInfoMemberComponent.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(holder: FamilyInfoMemberComponent.ViewHolder, model: FamilyInfoMemberComponent.MemberModel) {
        bindViewHolder(holder, model)
    }


    fun createViewHolder(viewGroup: ViewGroup): FamilyInfoMemberComponent.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.family_info_member_item, viewGroup, false)
        return FamilyInfoMemberComponent.ViewHolder(view)
    }


    fun bindViewHolder(holder: ViewHolder, model: MemberModel) {
        holder.tvInfo.text = model.title
        // The image is loaded asynchronously from imageUrl into imgCover, and CircleCrop gives it
        // a round shape.
        GlideHelper.withContext(holder.itemView.context).load(model.imageUrl).transform(CircleCrop()).into(holder.imgCover)

        // The click passes no member data, so every row triggers the same request.
        holder.itemView.setOnClickListener {
            interaction.requestLaunchMemberViewer()
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover by bindView<ImageView>(R.id.img_cover)
        val tvInfo by bindView<TextView>(R.id.tv_info)


    }

    class MemberModel(@JvmField var name: String? = null, @JvmField var imageUrl: String? = null, @JvmField var title: String? = null) {

    }


}
