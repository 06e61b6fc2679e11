/*
 * Renders one check-in award card inside a RecyclerView through the LegoComponent hooks: d
 * inflates a ViewHolder via createViewHolder, and g passes the holder and CheckInAwardItemModel to
 * bindAwardItem. bindAwardItem shows the one-based day number, loads the icon with Glide and
 * styles the description by type. It then picks one of five visual states from awardHaveCheckedIn,
 * position, checkInCount and haveChecked. Because holders are recycled, every bind sets
 * background, alpha, visibilities, icon size and container width again rather than relying on
 * values left by an earlier bind.
 */
package com.lorrenia.quasato.user.checkIn

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setSelfRotate
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.user.R

class CheckInAwardComponent : LegoComponent<RecyclerView.ViewHolder, CheckInAwardComponent.CheckInAwardItemModel>() {

    // Position of the last (largest) award card
    private val largestAwardIndex = 6

    /**
     * Per-card state: position is zero-based and is compared with checkInCount to find the card to
     * highlight, while largestAwardWidth is a dp value applied only at largestAwardIndex.
     */
    data class CheckInAwardItemModel(
            var position: Int,
            var type: Int,
            var haveChecked: Boolean,
            var checkInCount: Int,
            var awardIconUrl: String,
            var awardDescription: String,
            var awardHaveCheckedIn: Boolean,
            var largestAwardWidth: Float
    ) {
        override fun toString(): String {
            return "Model(position=$position, type=$type, haveChecked=$haveChecked, checkInCount=$checkInCount" +
                    ", awardIconUrl=$awardIconUrl, awardDescription=$awardDescription" +
                    ", awardHaveCheckedIn=$awardHaveCheckedIn, largestAwardWidth=$largestAwardWidth)"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgPosition: TextView by bindView(R.id.k0)

        val imgAward: ImageView by bindView(R.id.X)

        val tvDescription: TextView by bindView(R.id.k2)

        val imgChecked: ImageView by bindView(R.id.Z)

        val container: RelativeLayout by bindView(R.id.w)

        /**
         * Captured once when the holder is built, before any bind changes them, so bindAwardItem
         * can restore the layout's own background and width on recycled holders; reading container
         * here forces its view lookup during construction.
         */
        val defaultBackground: Drawable? = container.background

        val defaultContainerWidth: Int = container.layoutParams.width

        val cardContainer: RelativeLayout by bindView(R.id.p)

        val viewCover: View by bindView(R.id.h4)

        val viewSunshine: ImageView by bindView(R.id.k4)
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: CheckInAwardItemModel) {
        bindAwardItem(holder as ViewHolder, item as CheckInAwardItemModel)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.S, viewGroup, false))
    }

    fun bindAwardItem(holder: ViewHolder, model: CheckInAwardItemModel) {
        holder.apply {
            // Position is zero-based, so position 0 shows "1" and position 6 shows "7".
            imgPosition.text = (model.position + 1).toString()
            val context = holder.imgAward.context
            // Glide is not started for an Activity that is finishing or destroyed; any other kind
            // of context loads unconditionally.
            if (context is Activity) {
                if (!context.isActivityFinishingOrDestroyed) {
                    GlideApp.with(context).load(model.awardIconUrl).into(holder.imgAward)
                }
            } else {
                GlideApp.with(context).load(model.awardIconUrl).into(holder.imgAward)
            }

            // Type 2 shows the description in bold as given; type 1 formats it through string
            // resource R.string.K1 and uses bold italic.
            when (model.type) {
                2 -> {
                    tvDescription.setTypeface(tvDescription.typeface, Typeface.BOLD)
                    tvDescription.text = ResourceUtils.formatText(model.awardDescription)
                }
                1 -> {
                    tvDescription.setTypeface(tvDescription.typeface, Typeface.BOLD_ITALIC)
                    tvDescription.text = ResourceUtils.formatText(ResourceUtils.getString(R.string.K1, model.awardDescription))
                }
            }

            // Reset first so a holder previously bound as the highlighted card does not keep the
            // n0 background.
            container.background = defaultBackground
            if (model.awardHaveCheckedIn) {
                cardContainer.alpha = 0.3f
                viewCover.visibility = View.VISIBLE
                imgChecked.visibility = View.VISIBLE
                viewSunshine.visibility = View.GONE
                holder.imgAward.setWidth(ResourceUtils.dp(45f))
                holder.imgAward.setHeight(ResourceUtils.dp(45f))
            } else {
                // Branch order matters because the highlighted card is tested before the
                // largest-award cases. With checkInCount 6, the card at position 6 gets the 60dp
                // highlighted look and rotating view while haveChecked is false, and the 70dp look
                // once haveChecked is true.
                if (model.position == model.checkInCount && !model.haveChecked) {
                    cardContainer.alpha = 1f
                    container.setBackgroundResource(R.drawable.n0)
                    holder.imgAward.setWidth(ResourceUtils.dp(60f))
                    holder.imgAward.setHeight(ResourceUtils.dp(60f))
                    viewCover.visibility = View.GONE
                    imgChecked.visibility = View.GONE
                    viewSunshine.visibility = View.VISIBLE
                    holder.viewSunshine.setSelfRotate(8000L)
                } else if (model.position == largestAwardIndex && model.checkInCount != largestAwardIndex) {
                    cardContainer.alpha = 1f
                    viewCover.visibility = View.GONE
                    imgChecked.visibility = View.GONE
                    viewSunshine.visibility = View.GONE
                    holder.imgAward.setWidth(ResourceUtils.dp(64f))
                    holder.imgAward.setHeight(ResourceUtils.dp(64f))
                } else if (model.position == largestAwardIndex && model.checkInCount == largestAwardIndex) {
                    cardContainer.alpha = 1f
                    viewCover.visibility = View.GONE
                    imgChecked.visibility = View.GONE
                    viewSunshine.visibility = View.GONE
                    holder.imgAward.setWidth(ResourceUtils.dp(70f))
                    holder.imgAward.setHeight(ResourceUtils.dp(70f))
                } else {
                    cardContainer.alpha = 1f
                    viewCover.visibility = View.GONE
                    imgChecked.visibility = View.GONE
                    viewSunshine.visibility = View.GONE
                    holder.imgAward.setWidth(ResourceUtils.dp(45f))
                    holder.imgAward.setHeight(ResourceUtils.dp(45f))
                }
            }

            // Only index 6 takes the model's width, converted from dp; every other card goes back
            // to the width captured at construction, so a recycled holder does not keep the wide
            // layout.
            if (model.position == largestAwardIndex) {
                holder.container.let {
                    val layoutParams = it.layoutParams
                    layoutParams.width = ResourceUtils.dp(model.largestAwardWidth)
                    holder.container.layoutParams = layoutParams
                }
            } else {
                holder.container.let {
                    val layoutParams = it.layoutParams
                    layoutParams.width = holder.defaultContainerWidth
                    holder.container.layoutParams = layoutParams
                }
            }
        }
    }
}
