/*
 * Shows one family member tile with a title and a circle-cropped cover image, and opens the
 * member's deeplink on tap. d inflates the layout and g forwards to bindModel, which sets the
 * text, starts the image load and attaches a fresh click listener holding the model.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R

class FamilyInfoMemberComponent : LegoComponent<FamilyInfoMemberComponent.ViewHolder, FamilyInfoMemberComponent.MemberModel>() {
    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: ViewHolder, data: MemberModel) {
        bindModel(holder, data)
    }

    fun createHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.family_p0, viewGroup, false))
    }

    fun bindModel(holder: ViewHolder, model: MemberModel) {
        holder.tvInfo.text = model.title
        // The image load is tied to the item view's context rather than to the image view itself.
        // CircleCrop makes the cover round whatever its source shape.
        GlideHelper.withContext(holder.itemView.context)
            .load(model.cover)
            .transform(CircleCrop())
            .into(holder.imgCover)
        // The listener is replaced on every bind, so a recycled row opens the link of its current
        // model, not an earlier one.
        holder.itemView.setOnClickListener(MemberClickListener(model))
    }

    class MemberClickListener(private val model: MemberModel) : View.OnClickListener {
        override fun onClick(v: View) {
            val context = v.context
            // The deeplink is read when the tap happens and passed through buildUrl before
            // LinkRouter opens it in the tapped view's context.
            LinkRouter.openUrl(context, DeepLinkUtils.RouteUrls.buildUrl(model.deeplink))
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgCover: ImageView by bindView(R.id.z1)
        val tvInfo: TextView by bindView(R.id.t6)
    }

    /**
     * Every field is nullable, mutable and defaults to null. The listener reads deeplink only at
     * click time, so a value changed after binding still takes effect.
     */
    class MemberModel(var deeplink: String? = null, var cover: String? = null, var title: String? = null)

}
