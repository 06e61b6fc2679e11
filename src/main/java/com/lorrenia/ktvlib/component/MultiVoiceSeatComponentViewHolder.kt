/*
 * Holds the views of one occupied seat cell in a RecyclerView: name, star and number text, mute
 * icon, avatar, ripple animation, background and an SVGA emoji player. Each property is a delegate
 * from ViewFinder.bindView keyed by a layout id, so reading it goes through that delegate.
 */
package com.lorrenia.ktvlib.component

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.MultiVoiceSeatAnimView

class MultiVoiceSeatComponentViewHolder(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    /**
     * Tied to the main looper, so anything posted through it runs on the UI thread, where these
     * views may be touched.
     */
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    val userName by ViewFinder.bindView<TextView>(this, R.id.seat_user_name)
    val starView by ViewFinder.bindView<TextView>(this, R.id.seat_star)
    val numberView by ViewFinder.bindView<TextView>(this, R.id.seat_number)
    val userView by ViewFinder.bindView<RelativeLayout>(this, R.id.seat_user)
    val userInfoLL by ViewFinder.bindView<LinearLayout>(this, R.id.seat_user_info)
    val muteIv by ViewFinder.bindView<android.widget.ImageView>(this, R.id.seat_mute)
    val headView by ViewFinder.bindView<BadgeAvatarView>(this, R.id.seat_head)
    /**
     * Typed as MultiVoiceSeatAnimView, unlike the plain Android views around it.
     */
    val ripView by ViewFinder.bindView<MultiVoiceSeatAnimView>(this, R.id.seat_rip_anim)
    val backgroundFl by ViewFinder.bindView<android.view.View>(this, R.id.seat_background)
    /**
     * SVGA player for emoji animations on the seat.
     */
    val emojiView by ViewFinder.bindView<SVGAImageView>(this, R.id.seat_emoji)
}
