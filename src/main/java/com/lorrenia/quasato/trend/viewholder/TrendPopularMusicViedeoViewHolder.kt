/*
 * Binds a popular-music trend card after the base class has bound the shared fields, then shows
 * either a promotion banner or a family badge. A non-empty promotion card takes priority and skips
 * the family branch. Otherwise the family badge appears only when the user has a non-empty family,
 * and both layouts are hidden when there is none. Each branch that shows a badge hides the label
 * row, and every path sets the close button from isSupportCardClose. Click listeners are replaced
 * or cleared on each bind so a recycled view never keeps the previous item's target.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.user.TouchAreaExpander
import com.lorrenia.quasato.user.model.Family

class TrendPopularMusicViedeoViewHolder(itemView: View) : TrendBaseSmallRecordingCardViewHolder(itemView) {
    val mUserFamilyLight: LinearLayout by bindView(R.id.e9_)
    val mUserFamilyIv: ImageView by bindView(R.id.e99)
    val mUserFamilySlogan: TextView by bindView(R.id.e9b)
    val justDuetLayout: LinearLayout by bindView(R.id.bad)
    val justDuetIv: ImageView by bindView(R.id.bac)
    val justDuetTv: TextView by bindView(R.id.bae)


    override fun bindData(model: TrendTweetMusicViewModel) {
        super.bindData(model)

        // A null card compares as null, not false, so it falls through to the family check just
        // like an empty card.
        if (model.promotionCard?.isEmpty() == false) {
            mUserFamilyLight.visibility = View.GONE
            mLytLabels.visibility = View.GONE
            bindJustDuetInfo(this, model)
            ivCloseForYou.visibility = if (model.isSupportCardClose) View.VISIBLE else View.GONE
            // Returning here keeps the family branch from running, so a promoted item never shows
            // a family badge.
            return
        }
        // This branch leaves mLytLabels as the base bind set it.
        if (model.user?.family == null || model.user?.family?.isEmpty() == true) {
            mUserFamilyLight.visibility = View.GONE
            justDuetLayout.visibility = View.GONE
        } else {
            justDuetLayout.visibility = View.GONE
            mLytLabels.visibility = View.GONE
            setFamilySlogan(this, model)
        }
        ivCloseForYou.visibility = if (model.isSupportCardClose) View.VISIBLE else View.GONE
    }

    private fun bindJustDuetInfo(holder: TrendPopularMusicViedeoViewHolder?, model: TrendTweetMusicViewModel) {
        if (holder == null) return
        holder.justDuetLayout.visibility = View.VISIBLE

        GlideHelper.withContext(CommonUtils.getAppContext()).loadString(model.promotionCard?.icon).into(holder.justDuetIv)
        holder.justDuetTv.text = model.promotionCard?.text
        // Clear first so a card without a url cannot keep the previous item's listener.
        holder.justDuetLayout.setOnClickListener(null)
        model.promotionCard?.let {
            model.promotionCard?.url?.let {
                holder.justDuetLayout.setOnClickListener(JustDuetClickListener(it))
            }
        }
        val gd = GradientDrawable()
        gd.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // The non-null assertion holds because bindData only calls this after checking
        // promotionCard. Color.parseColor throws IllegalArgumentException on an unparseable
        // colour, which fails the whole bind.
        gd.colors = intArrayOf(android.graphics.Color.parseColor(model.promotionCard!!.colorStart), android.graphics.Color.parseColor(model.promotionCard!!.colorEnd))
        gd.shape = GradientDrawable.RECTANGLE
        gd.cornerRadius = DensityUtils.dpToPx(6.0f).toFloat()
        holder.justDuetLayout.setBackgroundDrawable(gd)
    }

    /**
     * A null holder makes this a no-op.
     */
    fun setFamilySlogan(holder: TrendPopularMusicViedeoViewHolder?, model: TrendTweetMusicViewModel) {
        val family: Family? = model.user?.family
        holder?.apply {
            mUserFamilyLight.visibility = View.VISIBLE
            //背景
            val familyBackground = if (TextUtils.isEmpty(family?.androidBackground)) family?.background else family?.androidBackground
            if (!TextUtils.isEmpty(familyBackground)) {
                // When isContextAlive is false the load is skipped and the layout keeps whatever
                // background it already had.
                if (itemView.context.isContextAlive) {
                    GlideHelper.withContext(itemView.context).asBitmap().load(familyBackground).into(NinePatchTarget(itemView.context, mUserFamilyLight))
                }
            }
            //家族头像
            if (!TextUtils.isEmpty(family?.icon) && mUserFamilyIv.context.isContextAlive) {
                GlideHelper.withContext(mUserFamilyIv.context).loadString(family?.icon).into(mUserFamilyIv)
                mUserFamilyIv.visibility = View.VISIBLE
            } else {
                mUserFamilyIv.visibility = View.GONE
            }
            //家族slogan
            if (!TextUtils.isEmpty(family?.slogan)) {
                mUserFamilySlogan.text = family?.slogan
                mUserFamilySlogan.visibility = View.VISIBLE
            } else {
                mUserFamilySlogan.visibility = View.GONE
            }
            //跳转
            if (family?.familyId?.isNotEmpty() == true)
                mUserFamilyLight.setOnClickListener(FamilyClickListener(this, family))//自定义跳转
            else
                mUserFamilyLight.setOnClickListener(null)
            // This runs on every family bind, even when the listener was just cleared.
            TouchAreaExpander.expandTouchArea(mUserFamilyLight, 10, 10, 0, 0)
        }
    }

}
