/*
 * Renders the check-in success card inside a RecyclerView: it inflates a holder, loads the award
 * image and plays a timed sequence of animations on each bind. The container shrinks, the sun
 * image spins, the award block slides left after one second, and the award count text is swapped
 * for the total count using out and in animations. The two overridden callbacks only delegate to
 * the real inflate and bind methods, which do the work.
 */
package com.lorrenia.quasato.user.checkIn

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setSelfRotate
import com.lorrenia.framework.utils.view.setSizeChangeableText
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

class CheckInSuccessComponent : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, CheckInSuccessComponent.AwardModel>() {

    /**
     * Delegates inflation to realOnInflateViewHolder.
     */
    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return realOnInflateViewHolder(viewGroup)
    }

    /**
     * The casts require a holder created by this component and a non-null model; otherwise they
     * throw.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: AwardModel?) {
        realBindAwardModel(holder as ViewHolder, model as AwardModel)
    }

    /**
     * 生成 viewHolder
     */
    fun realOnInflateViewHolder(viewGroup: ViewGroup): CheckInSuccessComponent.ViewHolder {
        // attachToRoot is false, so the inflated view is not added to the parent here.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.component_check_in_success, viewGroup, false)
        return ViewHolder(view)
    }

    fun realBindAwardModel(viewHolder: CheckInSuccessComponent.ViewHolder, model: CheckInSuccessComponent.AwardModel) {
        GlideHelper.withContext(viewHolder.imgAward.context).load(model.awardImageUrl).into(viewHolder.imgAward)
        viewHolder.tvAwardCount.text = ResourceUtils.formatString(R.string.check_in_award_count, model.awardCount)

        // 进场动画
        val startHeight = ResourceUtils.dp2px(192F)
        // Container height animates from 192dp down to 130dp over 700 ms, and requestLayout on
        // each frame applies the new height.
        val endHeight = ResourceUtils.dp2px(130F)
        ValueAnimator.ofInt(startHeight, endHeight).let {
            it.duration = 700
            it.addUpdateListener {
                val height = it.animatedValue as Int
                viewHolder.layout.setHeight(height)
                viewHolder.layout.requestLayout();
            }
            it.start()
        }

        // 太阳旋转动画
        viewHolder.imgSunshine.setSelfRotate(8000)

        // 奖状位移动画
        ValueAnimator.ofInt(0, -ResourceUtils.dp2px(40F)).let {
            // Starts one second after bind and moves the award block linearly from 0 to -40dp,
            // that is leftwards, over one second.
            it.duration = 1000
            it.startDelay = 1000
            it.interpolator = LinearInterpolator()
            it.addUpdateListener {
                val movedX = it.animatedValue as Int
                viewHolder.layoutAward.translationX = movedX.toFloat()
            }
            it.start()
        }

        // 奖状数字动画
        val context = viewHolder.tvAwardCount.context
        val textOutAnim = AnimationUtils.loadAnimation(context, R.anim.check_in_text_out)
        val textInAnim = AnimationUtils.loadAnimation(context, R.anim.check_in_text_in)
        textOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Posting defers the text change until after the out animation's end callback has
                // returned.
                viewHolder.tvAwardCount.post({
                    val suffix = ResourceUtils.formatString(R.string.check_in_total_suffix, ResourceUtils.getString(R.string.check_in_total_unit))
                    // A total of 35 with suffix S gives "35S"; the suffix is also passed
                    // separately to setSizeChangeableText.
                    val number = String.format("%d%s", model.awardTotalCount, suffix)
                    viewHolder.tvAwardCount.setSizeChangeableText(number, suffix, 24)
                    viewHolder.tvAwardCount.startAnimation(textInAnim)
                })
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        // Delays the text-out animation by one second, so the count change starts together with
        // the award slide.
        textOutAnim.startOffset = 1000
        viewHolder.tvAwardCount.startAnimation(textOutAnim)

    }




    /**
     * Each view is resolved through bindView by its id within the inflated
     * component_check_in_success layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgAward: ImageView by bindView(R.id.img_award)

        val imgSunshine: ImageView by bindView(R.id.img_sunshine)

        val tvAwardCount: TextView by bindView(R.id.tv_award_count)

        val layout: RelativeLayout by bindView(R.id.layout_container)

        val layoutAward: RelativeLayout by bindView(R.id.layout_award)

    }

    data class AwardModel(
            @JvmField var awardImageUrl: String,
            @JvmField var awardCount: Int,
            @JvmField var awardTotalCount: Int
    )
}
