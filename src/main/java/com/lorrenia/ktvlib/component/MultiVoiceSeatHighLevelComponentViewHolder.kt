/*
 * Keeps a seat cell's number label, user container, avatar-slot image and background for a
 * RecyclerView, looked up by id through ViewFinder.
 */
package com.lorrenia.ktvlib.component

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R

class MultiVoiceSeatHighLevelComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val numberView by ViewFinder.bindView<TextView>(this, R.id.seat_number)
    /**
     * Uses the same seat_user id as the occupied-seat holder, so the layouts share id names.
     */
    val userView by ViewFinder.bindView<RelativeLayout>(this, R.id.seat_user)
    val headViewDelegate by ViewFinder.bindView<ImageView>(this, R.id.seat_head_delegate)
    val backgroundFl by ViewFinder.bindView<View>(this, R.id.seat_background)

}
