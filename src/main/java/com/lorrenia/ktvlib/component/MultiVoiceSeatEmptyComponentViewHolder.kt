/*
 * Caches four views of a seat cell for a RecyclerView: number text, user container, an image in
 * the avatar slot and background, each found through ViewFinder by id.
 */
package com.lorrenia.ktvlib.component

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R

class MultiVoiceSeatEmptyComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val numberView by ViewFinder.bindView<TextView>(this, R.id.seat_number)
    val userView by ViewFinder.bindView<RelativeLayout>(this, R.id.seat_user)
    /**
     * Typed as a plain ImageView bound to seat_head_delegate, not the BadgeAvatarView on
     * seat_head.
     */
    val headViewDelegate by ViewFinder.bindView<ImageView>(this, R.id.seat_head_delegate)
    val backgroundFl by ViewFinder.bindView<View>(this, R.id.seat_background)

}
