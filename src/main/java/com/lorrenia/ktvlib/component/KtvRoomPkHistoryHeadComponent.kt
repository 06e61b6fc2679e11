/*
 * Fills the header of a KTV room PK history list from a HistoryHeadModel. It sets the level name,
 * the formatted credits and times, the rate text, the star display, the level icon and a rounded
 * background image, and then starts an animation on the level icon and another on its backdrop.
 * The model is a plain mutable holder whose fields are exposed with JvmField, and the ViewHolder
 * looks up each view lazily by id through bindView.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.KtvRoomPkHistoryLevelInfo
import com.lorrenia.quasato.online.announcement.RoundCornerTransformation

class KtvRoomPkHistoryHeadComponent: LegoComponent<KtvRoomPkHistoryHeadComponent.ViewHolder, KtvRoomPkHistoryHeadComponent.HistoryHeadModel>() {

    override fun d(group: ViewGroup): ViewHolder {
        // The parent is passed only for layout params, and the RecyclerView attaches the view
        // itself.
        val view = LayoutInflater.from(group.context).inflate(R.layout.z1, group, false)
        return ViewHolder(view)
    }

    override fun g(headerView: KtvRoomPkHistoryHeadComponent.ViewHolder,
                   headerModel: KtvRoomPkHistoryHeadComponent.HistoryHeadModel) {
        headerView.tvHeadLevelName.text = headerModel.levelName
        headerView.tvHeadCredits.text = StringUtils.formatNumber(headerModel.credits)
        headerView.tvHeadTimes.text = StringUtils.formatNumber(headerModel.times)
        headerView.tvHeadRate.text = headerModel.rate
        // The star count is put into a formatted string resource as its argument.
        headerView.tvStarCount.text = ResourceUtils.getString(R.string.ktv_gb, headerModel.stars)
        // numStars and max are both set to maxStars, so each star is one progress step. For
        // example, stars 3 with maxStars 5 fills three of five stars, and a stars value above
        // maxStars is held at the bar's max.
        headerView.starRatingBar.numStars = headerModel.maxStars
        headerView.starRatingBar.max = headerModel.maxStars
        headerView.starRatingBar.rating = headerModel.stars.toFloat()
        // The two visibility checks use opposite conditions, so exactly one of the star text and
        // the rating bar is visible.
        headerView.tvStarCount.visibility = if (!headerModel.starsHidden) View.VISIBLE else View.GONE
        headerView.starRatingBar.visibility = if (headerModel.starsHidden) View.VISIBLE else View.GONE
        GlideHelper.withView(headerView.imgHeadLevel).load(headerModel.levelIconUrl).into(headerView.imgHeadLevel)
        // The 10dp corner radius is converted to pixels, and CenterCrop runs first so the corners
        // are rounded on the cropped bitmap.
        GlideHelper.withView(headerView.imgHeadBg).load(headerModel.bgUrl)
                .transform(CenterCrop(), RoundCornerTransformation(DensityUtils.dpToPx(10f).toFloat()))
                .into(headerView.imgHeadBg)
        // Both animations restart on every bind, including when a recycled header is bound again.
        headerView.imgHeadLevel.startAnimation(AnimationUtils.loadAnimation(headerView.imgHeadLevel.context, R.anim.ktv_q))
        headerView.imgHeadLevelBg.startAnimation(AnimationUtils.loadAnimation(headerView.imgHeadLevel.context, R.anim.ktv_r))
    }

    class HistoryHeadModel {
        @JvmField var rank: Long = 0
        @JvmField var times: Long = 0
        @JvmField var credits: Long = 0
        /**
         * The rate is shown exactly as given, with no number formatting.
         */
        @JvmField var rate: String? = null
        @JvmField var bgUrl: String? = null
        @JvmField var levelName: String? = null
        @JvmField var levelIconUrl: String? = null
        @JvmField var maxStars: Int = 0
        @JvmField var stars: Int = 0
        // 为 true 时显示星级评分条，否则显示星数文字
        @JvmField var starsHidden: Boolean = false
        @JvmField var levelInfo: KtvRoomPkHistoryLevelInfo? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgHeadBg: ImageView by bindView(R.id.s4)
        val imgHeadLevel: ImageView by bindView(R.id.n7)
        val imgHeadLevelBg:ImageView by bindView(R.id.V4)
        val tvHeadLevelName: TextView by bindView(R.id.mg)
        val tvHeadCredits: TextView by bindView(R.id.t7)
        val tvHeadTimes: TextView by bindView(R.id.v7)
        val tvHeadRate: TextView by bindView(R.id.u7)
        val tvStarCount: TextView by bindView(R.id.s7)
        val starRatingBar: RatingBar by bindView(R.id.r7)
    }
}
