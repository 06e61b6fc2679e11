/*
 * Shows a search banner image in a RecyclerView row by loading the banner's image path through
 * Glide into the bound ImageView, center-cropped, without animation and with a placeholder.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.search.model.SearchAllBannerModel

class SearchAllBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mImageView: ImageView by bindViewById(R.id.j3)

    fun bindView(item: SearchAllBannerModel) {
        // When imagePath is null no load is started, so the placeholder is not applied.
        item.bannerBean.imagePath?.let {
            GlideHelper.withContext(itemView.context)
                .load(item.bannerBean.imagePath)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.a6g)
                .into(mImageView)
        }
    }
}
