/*
 * Holds the views of an activity chat card: image, status icon and text, join-type row, centre
 * icon, title, subtitle and button. Each view is found by its layout id through a bindView
 * delegate. The class is open, so other holders can extend it and keep these bindings.
 */
package com.lorrenia.chatlib.chat.component.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.framework.utils.binding.bindView

open class ChatActivityViewHolder(itemView: View): ChatBaseComponent.ChatBaseHolder(itemView) {


    /**
     * Hands the base holder the same container exposed as msgContainer, so the base code and
     * callers of this holder work on one view.
     */
    override fun getContentView(): ViewGroup {
        return this.msgContainer
    }

    val activityImage: ImageView by bindView(R.id.activity_image)

    val activityStatusContainer: LinearLayout by bindView(R.id.activity_status_container)

    val activityStatusIv: ImageView by bindView(R.id.activity_status_iv)

    val activityStatusTv: TextView by bindView(R.id.activity_status_tv)

    val activityJoinTypeContainer: LinearLayout by bindView(R.id.activity_join_type_container)

    val activityCenterIcon: ImageView by bindView(R.id.activity_center_icon)

    val activityTitle: TextView by bindView(R.id.activity_title)

    val activitySubtitle: TextView by bindView(R.id.activity_subtitle)

    val activityButton: TextView by bindView(R.id.activity_button)

    val msgContainer: ViewGroup by bindView(R.id.msg_container)

}
