/*
 * Binds one award row: loads the award image through Glide and shows the count in a
 * MultiScrollNumView. d inflates the row layout into a ViewHolder and g hands the holder and
 * AwardModel to bindAward. Whether the number animates depends on how currentCount compares with
 * totalCount.
 */
package com.lorrenia.quasato.user.checkIn

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.MultiScrollNumView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

class AwardCountComponent : LegoComponent<AwardCountComponent.ViewHolder, AwardCountComponent.AwardModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return inflateHolder(parent)
    }

    override fun g(holder: ViewHolder, model: AwardModel) {
        bindAward(holder, model)
    }

    private fun inflateHolder(parent: ViewGroup): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.Q, parent, false)
        return ViewHolder(itemView)
    }

    private fun bindAward(holder: ViewHolder, model: AwardModel) {
        // The image view's own context is passed to Glide, and a null imageUrl is passed through
        // unchanged.
        GlideHelper.withContext(holder.imgAward.context).load(model.imageUrl).into(holder.imgAward)
        // Font, size and interpolator are set again on every bind, because holders are reused
        // across rows.
        holder.viewAwardCount.textFont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        holder.viewAwardCount.textSize = 40
        holder.viewAwardCount.setInterpolator(BounceInterpolator())
        // Example: counts 5 and 5, or 6 and 5, call setNumber(current, false). Counts 3 and 5 pass
        // both values to animateNumber instead.
        if (model.currentCount >= model.totalCount) {
            holder.viewAwardCount.setNumber(model.currentCount, false)
        } else {
            holder.viewAwardCount.animateNumber(model.currentCount, model.totalCount)
        }
        holder.viewAwardCount.setTextColors(intArrayOf(R.color.c))
    }

    /**
     * Plain holder for the data of one row; the counts default to 0, so an empty model takes the
     * setNumber branch.
     */
    class AwardModel {
        @JvmField
        var imageUrl: String? = null
        @JvmField
        var currentCount: Int = 0
        @JvmField
        var totalCount: Int = 0
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are resolved through bindView with the row's ids.
         */
        val imgAward: ImageView by bindView(R.id.X)
        val viewAwardCount: MultiScrollNumView by bindView(R.id.f4)
    }
}
