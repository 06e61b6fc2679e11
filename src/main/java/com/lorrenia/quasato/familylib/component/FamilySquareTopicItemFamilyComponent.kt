/*
 * Binds one family cell in the horizontal strip: a cover image, the family name, and a click that
 * opens the family home deep link built from the family id. The cover is center-cropped and
 * rounded by 6dp. A request that loads the color resource with the same transforms serves as both
 * thumbnail and error fallback, so the fallback keeps the rounded shape.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R

/**
 * 广场家族列表
 */
class FamilySquareTopicItemFamilyComponent :
    LegoComponent<FamilySquareTopicItemFamilyComponent.ViewHolder, FamilySquareTopicItemFamilyComponent.Model>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.family_G0, parent, false)
        return ViewHolder(v)
    }

    override fun onBindData(holder: ViewHolder, model: Model) {
        holder.apply {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // image. The order of this array matters.
            val transforms = arrayOf<BitmapTransformation>(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RoundedCorners(DensityUtils.dpToPx(6f))
            )
            // This request is not displayed on its own. It is passed below as both the thumbnail
            // and the error request.
            val defaultRequest = GlideApp.with(imgCover)
                .load(R.color.o)
                .transforms(*transforms)
            GlideApp.with(imgCover)
                .load(model.familyInfo.coverUrl)
                .placeholder(R.color.o)
                .thumbnail(defaultRequest)
                .error(defaultRequest)
                .transforms(*transforms)
                .into(imgCover)

            title.text = model.familyInfo.name

            // The listener is replaced on each bind, so a recycled cell always opens the family of
            // its current model.
            itemView.setOnClickListener {
                LinkRouter.openUrl(itemView.context, DeepLinkUtils.getFamilyHomeUrl(model.familyInfo.id))
            }
        }
    }

    data class Model(@JvmField var familyInfo: FamilyInfoBean)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title by bindView<TextView>(R.id.X4)
        val imgCover by bindView<ImageView>(R.id.j0)
    }
}
