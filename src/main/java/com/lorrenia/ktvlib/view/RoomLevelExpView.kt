/*
 * Displays a room's level badge and experience bar, and animates exp gains as room data arrives.
 * setRoomBean is the entry point: it shows or hides the exp section, and for an increment with a
 * newer msgId it animates the bar from its current values to the new ones through expAnimator,
 * whose listener calls updateExpProgress on every frame. The bar's progress holds free exp, its
 * secondary progress holds free plus cost, and the fraction text shows the secondary value over
 * the total. showExpIncrement shows a short-lived "+n" label, and hideIncreaseRunnable later hides
 * it and redraws the fraction. setLevelImageDrawable loads the badge with Glide and colours its
 * border from the image's palette through ColorPaletteListener.
 */
package com.lorrenia.ktvlib.view

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.palette.graphics.Palette

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AbnormityLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.dialog.TipPopupWindow
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExpIncBean

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

class RoomLevelExpView constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

    /**
     * Each view is looked up on first use and then cached; this relies on init inflating the
     * layout before any of them is touched.
     */
    private val levelImage: ImageView by lazy { findViewById(R.id.level_image) }
    private val root: View by lazy { findViewById(R.id.root_layout) }
    private val expLayout: View by lazy { findViewById(R.id.exp_layout) }
    private val expIncrementText: TextView by lazy { findViewById(R.id.exp_increment_text) }
    private val expFractionText: TextView by lazy { findViewById(R.id.exp_fraction_text) }
    private val expProgressBar: ProgressBar by lazy { findViewById(R.id.exp_progress_bar) }
    private val expShimmerLy: LinearLayout by lazy { findViewById(R.id.exp_shimmer_ly) }
    private val expShimmerFreeIv: ImageView by lazy { findViewById(R.id.exp_shimmer_free_iv) }
    private val expShimmerFreeLy: AbnormityLayout by lazy { findViewById(R.id.exp_shimmer_free_ly) }
    private val expShimmerCostLy: AbnormityLayout by lazy { findViewById(R.id.exp_shimmer_cost_ly) }
    private val expShimmerCostIv: ImageView by lazy { findViewById(R.id.exp_shimmer_cost_iv) }
    private val increaseExpLimit: TextView by lazy { findViewById(R.id.increase_exp_limit) }

    /**
     * Both are loaded once in initAnimations and reused for every increment.
     */
    private var incrementAnim: Animation? = null
    private var shimmerAnim: Animation? = null
    private var expAnimator: ValueAnimator = ValueAnimator()
    private var roomBean: RoomBean? = null
    /**
     * True from a showExpIncrement call until hideIncreaseRunnable runs, that is, while the "+n"
     * label is on screen.
     */
    private var fractionShown = false
    /**
     * Highest increment msgId animated so far; an increment whose msgId is not greater does not
     * restart the bar animation.
     */
    private var lastMsgId: Long = 0

    private val hideIncreaseRunnable = Runnable {
        fractionShown = false
        increaseExpLimit.visibility = View.GONE
        updateExpFractionText()
    }

    private var levelTipDialog: TipPopupWindow? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation must come first, because initAnimations already reads expIncrementText through its
     * lazy lookup.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_room_level_exp, this, true)
        initAnimations()
        onInitComplete()
    }

    /**
     * Builds a new set on every read. In LTR the label starts one full width to the right of its
     * place and slides in; in RTL it starts one width to the left. It fades in at the same time
     * over 800 ms, and the overshoot tension of 8 makes it pass its resting spot and spring back.
     */
    private val increaseExpLimitAnim: Animation
        get() {

            val translateAnimation: Animation = if (!ResourceUtils.isRtl()) {// ltr
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
            } else { // rtl
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
            }
            val alphaAnimation = AlphaAnimation(0f, 1f)
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.duration = 800
            val interpolator = OvershootInterpolator(8f)
            animationSet.interpolator = interpolator
            return animationSet
        }

    private fun initAnimations() {
        incrementAnim = AnimationUtils.loadAnimation(context, R.anim.room_exp_increment)
        shimmerAnim = AnimationUtils.loadAnimation(context, R.anim.room_exp_shimmer)
        // The names "total", "free" and "cost" must match the PropertyValuesHolder names set in
        // setRoomBean, or these casts fail.
        expAnimator.addUpdateListener { animation ->
            val totalExp = animation.getAnimatedValue("total") as Int
            val freeExp = animation.getAnimatedValue("free") as Int
            val costExp = animation.getAnimatedValue("cost") as Int
            updateExpProgress(totalExp, freeExp, costExp)
        }
        // The increment text becomes visible while this animation runs and invisible after it
        // ends.
        incrementAnim?.setAnimationListener(ViewVisibilityListener(expIncrementText))
    }

    /**
     * Shows a guide popup on the level badge at most once per 24 hours. It shows only when the
     * level is unknown or not above 0, and not when canEditRoomInfo is false; a null extra or flag
     * lets it through.
     */
    private fun maybeShowLevelTip() {
        if (roomBean != null && roomBean!!.level > 0) {
            return
        }
        if (KtvRoomManager.roomState.getRoomExtra()?.canEditRoomInfo?.not() == true) {
            return
        }
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an Int before widening.
        if (System.currentTimeMillis() - PartyPreferences.lastShowRoomLevelGuideTime < (1000 * 60 * 60 * 24).toLong()) {
            return
        }
        if (levelTipDialog == null) {
            levelTipDialog = context?.let { TipPopupWindow(it) }
        }
        if (levelTipDialog?.isShowing == false) {
            // After 30,000 ms the badge visibility, the tip block and the level are checked again,
            // since any of them may have changed during the wait. The timestamp is saved only when
            // the popup actually shows.
            levelImage.postDelayed({
                if ((levelImage.visibility != View.VISIBLE || isShown.not()) ||
                    (KtvRoomManager.roomState.isTipBlocked())
                ) {
                    return@postDelayed
                }
                if (roomBean != null && roomBean!!.level != 0) {
                    return@postDelayed
                }
                levelTipDialog?.showAnchored(levelImage)
                PartyPreferences.lastShowRoomLevelGuideTime = System.currentTimeMillis()
            }, (1000 * 30).toLong())
        }
    }

    /**
     * Rebuilds the bar against max = exp.total while keeping the current progress values, then
     * rewrites the fraction text. It returns with no change when there is no room or exp.
     */
    private fun updateExpFractionText() {
        val exp = roomBean?.exp ?: return
        val progress = expProgressBar.progress
        val secondaryProgress = expProgressBar.secondaryProgress
        // reset everything first so the bar is redrawn against the new max
        expProgressBar.max = 0
        expProgressBar.progress = 0
        expProgressBar.secondaryProgress = 0
        // ProgressBar clamps progress to max, so the restored values are capped by the new total:
        // a secondary of 120 with a total of 100 becomes 100.
        expProgressBar.max = exp.total
        expProgressBar.progress = progress
        expProgressBar.secondaryProgress = secondaryProgress
        val string =
            ResourceUtils.getString(R.string.room_exp_fraction, expProgressBar.secondaryProgress, exp.total)
        expFractionText.text = Html.fromHtml(string)
    }

    /**
     * Shows the view for the length of an animation, and posts the hide to the view's queue
     * instead of setting it inside the end callback.
     */
    private class ViewVisibilityListener(private val view: View?) :
        Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            view?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {
            view?.post { view.visibility = View.INVISIBLE }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    fun showExpIncrement(exp: Int) {
        // When a previous label is still up, its pending redraw of the fraction is applied now,
        // because that runnable is about to be cancelled.
        if (fractionShown) {
            updateExpFractionText()
        }
        fractionShown = true

        increaseExpLimit.text = "+$exp"
        increaseExpLimit.visibility = View.VISIBLE
        increaseExpLimit.clearAnimation()
        val anim = increaseExpLimitAnim
        increaseExpLimit.startAnimation(anim)
        // Only the most recent call's hide stays queued; it runs 800 + 1000 = 1800 ms after the
        // last call.
        increaseExpLimit.removeCallbacks(hideIncreaseRunnable)
        increaseExpLimit.postDelayed(hideIncreaseRunnable, anim.duration + 1000)
    }

    @UiThread
    fun updateExpProgress(total: Int, free: Int, cost: Int) {
        expProgressBar.max = total
        expProgressBar.progress = free
        val secondary = free + cost
        expProgressBar.secondaryProgress = secondary
        val string = ResourceUtils.getString(R.string.room_exp_fraction, secondary, total)
        expFractionText.text = Html.fromHtml(string)
    }

    fun setRoomBean(roomBean: RoomBean?) {
        this.roomBean = roomBean
        val roomExpBean = roomBean?.exp
        // The exp section shows only when there is exp data and the room is below maxLevel.
        // Otherwise it is hidden, the background is cleared and the level tip is considered.
        if (roomBean != null && roomExpBean != null && roomBean.maxLevel != roomBean.level) {
            expLayout.visibility = View.VISIBLE
            root.setBackgroundResource(R.drawable.bg_room_level_exp)
            val inc = roomExpBean as? RoomExpIncBean
            // Only a RoomExpIncBean with a positive increment animates; any other exp sets the bar
            // directly.
            if (inc != null && inc.increment > 0) {
                if (expAnimator.isRunning) {
                    // Ending the running animation moves the bar to its last target, so the new
                    // start values below are read from a finished state.
                    expAnimator.end()
                }
                // trigger the animation
                if (inc.msgId > lastMsgId) {
                    lastMsgId = inc.msgId
                    val secondaryProgress = expProgressBar.secondaryProgress
                    // Recovers the current cost as secondary minus progress, floored at 0:
                    // progress 30 and secondary 50 give a cost of 20. The animation runs from
                    // these bar values to the new exp values.
                    val cost = kotlin.math.max(0, secondaryProgress - expProgressBar.progress)
                    expAnimator.setValues(
                        PropertyValuesHolder.ofInt("total", expProgressBar.max, roomExpBean.total),
                        PropertyValuesHolder.ofInt("free", expProgressBar.progress, roomExpBean.free),
                        PropertyValuesHolder.ofInt(
                            "cost",
                            cost,
                            roomExpBean.cost
                        )
                    )
                    expAnimator.start()

                    // Splits the shimmer row by share of the total, so each overlay lines up with
                    // its bar segment: total 100, free 30, cost 20 gives 30% and 20% of the width.
                    expShimmerLy.weightSum = roomExpBean.total.toFloat()
                    (expShimmerFreeLy.layoutParams as LayoutParams).weight =
                        roomExpBean.free.toFloat()
                    (expShimmerCostLy.layoutParams as LayoutParams).weight =
                        roomExpBean.cost.toFloat()
                    expShimmerLy.requestLayout()
                }
                // Type "f" counts as free exp and any other type as cost. This branch runs for
                // every positive increment, even when msgId did not advance.
                if ("f" == inc.type) {
                    expIncrementText.setTextColor(ResourceUtils.getColor(R.color.room_exp_free))
                    val increase =
                        java.lang.String.format(Locale.getDefault(), "%1\$+d", inc.increment)
                    expIncrementText.text = increase
                    expIncrementText.startAnimation(incrementAnim)
                    // shimmerAnim is shared, so its listener is replaced each time to point at the
                    // icon being animated.
                    shimmerAnim?.setAnimationListener(ViewVisibilityListener(expShimmerFreeIv))
                    expShimmerFreeIv.startAnimation(shimmerAnim)
                } else {
                    expIncrementText.setTextColor(ResourceUtils.getColor(R.color.room_exp_cost))
                    val increase =
                        java.lang.String.format(Locale.getDefault(), "%1\$+d", inc.increment)
                    expIncrementText.text = increase
                    expIncrementText.startAnimation(incrementAnim)
                    shimmerAnim?.setAnimationListener(ViewVisibilityListener(expShimmerCostIv))
                    expShimmerCostIv.startAnimation(shimmerAnim)
                }
            } else {
                updateExpProgress(roomExpBean.total, roomExpBean.free, roomExpBean.cost)
            }
        } else {
            expLayout.visibility = View.GONE
            root.setBackgroundColor(Color.TRANSPARENT)
            maybeShowLevelTip()
        }
    }

    fun setLevelImageDrawable(roomBean: RoomBean?) {
        // Does nothing for a null room. On success it shows the bitmap and clears the background
        // until the palette, built asynchronously, sets a rounded background with a 1-pixel
        // stroke. On failure it shows the error drawable with the same background and a white
        // stroke.
        if (roomBean == null) return
        GlideHelper.with(context)
            .asBitmap()
            .load(roomBean.levelImage)
            .error(R.drawable.ic_room_level_default)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    levelImage.setImageDrawable(BitmapDrawable(resource))
                    // Cleared here because ColorPaletteListener sets the background only once
                    // palette generation finishes.
                    levelImage.background = null
                    Palette.from(resource).generate(ColorPaletteListener(levelImage))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // The failure handling is scheduled on the main thread before it touches
                    // levelImage.
                    AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                        levelImage.setImageDrawable(errorDrawable)
                        val bg = GradientDrawable()
                        bg.setColor(ResourceUtils.getColor(R.color.room_level_background))
                        bg.cornerRadius = ResourceUtils.getDimension(R.dimen.room_level_corner_radius)
                        bg.setStroke(1, Color.WHITE)
                        levelImage.background = bg
                    })
                }
            })
    }

    /**
     * Empty; init calls it after inflation and animation setup.
     */
    private fun onInitComplete() {}
}
