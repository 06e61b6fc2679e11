/*
 * A RecyclerView view holder that exposes the views of a hashtag summary row. These are a name
 * label, three image views each paired with another view, a view holding the pictures, a tag label
 * and a number label. Each property is delegated to bindView with its resource id.
 */
package com.lorrenia.quasato.hastagvideo.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.bindView

class HashtagSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val hashtagTvName: TextView by bindView(R.id.ai2)
    val hashtagIvPic1: ImageView by bindView(R.id.ahx)
    val hashtagCvPic1: View by bindView(R.id.aht)
    val hashtagIvPic2: ImageView by bindView(R.id.ahy)
    val hashtagCvPic2: View by bindView(R.id.ahu)
    val hashtagIvPic3: ImageView by bindView(R.id.ahz)
    val hashtagCvPic3: View by bindView(R.id.ahv)
    /**
     * Container view for the three picture slots.
     */
    val hashtagLlPics: View by bindView(R.id.ai0)
    val hashtagTvTag: TextView by bindView(R.id.ai4)
    val hashtagTvNum: TextView by bindView(R.id.ai3)
}
