/*
 * Shows a two-sided PK score. The constructor inflates the layout, picks which views the left and
 * right fields hold based on text direction, and waits for the first layout to size the thumb
 * mapping. updateScores turns the two running totals into a bar position and light weights. On
 * non-initial updates it also shows each side's change as a bubble and flashes that side's light.
 * The SeekBar listener keeps the animated thumb aligned with progress, reset returns to an even
 * split, and bindSegments fills the optional segment badges with Glide-loaded icons and click
 * callbacks.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorInt

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LivePkSegmentUserInfo
import com.lorrenia.quasato.online.view.BubbleView

class LivePkScoreLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var seekBar: SeekBar
    private var lightLayout: LinearLayout
    private var leftLight: View
    private var rightLight: View
    private var bubbleView: BubbleView
    private var leftText: TextView
    private var rightText: TextView
    private var rightSegmentLayout: View
    private var rightSegmentIcon: ImageView
    private var leftSegmentLayout: View
    private var leftSegmentIcon: ImageView
    private var thumbView: ImageView
    @Suppress("PropertyName")
    val TAG = "LivePkScoreLayout"

    /**
     * These are the last totals passed to updateScores; each new call subtracts them to get the
     * per-side change shown in the bubbles.
     */
    private var firstCoin = 0
    private var secondCoin = 0

    /**
     * Loaded once in init and reused; updateScores restarts them on the light views whenever a
     * side's total changes.
     */
    private var leftLightAnimation: Animation
    private var rightLightAnimation: Animation

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_pk_score, this, true)

        seekBar = findViewById(R.id.live_pk_progress)
        lightLayout = findViewById(R.id.live_pk_light)
        leftLight = findViewById(R.id.live_pk_light_left)
        rightLight = findViewById(R.id.live_pk_light_right)
        bubbleView = findViewById(R.id.live_pk_danma)
        thumbView = findViewById(R.id.iv_pk_score_bar_thumb)

        // Under RTL, the fields named left hold the views with right ids and vice versa, so the
        // first party's score and segment go to the right-id views.
        if (ResourceUtils.isRtl()) {
            leftText = findViewById(R.id.live_pk_right_text)
            rightText = findViewById(R.id.live_pk_left_text)
            rightSegmentLayout = findViewById(R.id.room_pk_left_segment_lay)
            rightSegmentIcon = findViewById(R.id.room_pk_left_segment_icon)
            leftSegmentLayout = findViewById(R.id.room_pk_right_segment_lay)
            leftSegmentIcon = findViewById(R.id.room_pk_right_segment_icon)

        } else{
            leftText = findViewById(R.id.live_pk_left_text)
            rightText = findViewById(R.id.live_pk_right_text)
            leftSegmentLayout = findViewById(R.id.room_pk_left_segment_lay)
            leftSegmentIcon = findViewById(R.id.room_pk_left_segment_icon)
            rightSegmentLayout = findViewById(R.id.room_pk_right_segment_lay)
            rightSegmentIcon = findViewById(R.id.room_pk_right_segment_icon)
        }


        // A mirrored progress drawable is used under RTL, matching the mirrored progress value
        // computed in updateScores.
        seekBar.progressDrawable = if (ResourceUtils.isRtl()) {
            ResourceUtils.getDrawable(R.drawable.live_pk_progress_rtl)
        } else {
            ResourceUtils.getDrawable(R.drawable.live_pk_progress)
        }
        // Width is zero before layout, so the scale, first thumb placement and thumb animation
        // wait for the first global layout. The listener removes itself so later layouts don't
        // repeat this.
        seekBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                seekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // For example, a 300 px wide bar gives 3.0 px per percent.
                pixelsPerPercent = seekBar.width.toDouble() / 100
                positionThumb(seekBar.progress)
                (thumbView.drawable as AnimationDrawable).start()
            }
        })
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Posted, so the move runs after the current message and thumbView's width is read
                // then.
                thumbView.post({ positionThumb(progress) })
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        leftLightAnimation = AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_left)
        rightLightAnimation = AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_right)
    }

    /**
     * Stays 0.0 until the first layout, so an earlier positionThumb call puts the thumb at just
     * the 10 dp offset.
     */
    private var pixelsPerPercent = 0.0

    /**
     * updateScores passes true for the first side in LTR and for the second side in RTL.
     */
    private fun showBubble(content: CharSequence, @ColorInt color: Int, arrowStart: Boolean) {
        bubbleView.addBubble(BubbleView.Bubble(content, color, arrowStart))
    }

    // 显示助阵值文字
    private fun updateCoinLabels(first: Int, second: Int) {
        leftText.text = "$first"
        rightText.text = "$second"
    }

    // 将表情移动到进度对应的位置
    private fun positionThumb(progress: Int) {
        // Progress counts from the start edge. In LTR, 70% of a 300 px scale is 210 px, plus the
        // 10 dp inset (20 px at density 2), giving 230. In RTL that sum is subtracted from this
        // layout's own width. The thumb is then shifted by half its width to centre it.
        val position: Float
        if (ResourceUtils.isLayoutRtl()) {
            position = width - (progress * pixelsPerPercent).toFloat() - DensityUtils.dpToPx(10.0f).toFloat()
        } else {
            position = ((progress * pixelsPerPercent).toFloat() + DensityUtils.dpToPx(10.0f).toFloat())
        }
        thumbView.x = position - thumbView.width / 2
    }

    /**
     * Labels, bar and stored totals return to an even split, so the next update's deltas count
     * from zero.
     */
    fun reset() {
        firstCoin = 0
        secondCoin = 0
        updateCoinLabels(0, 0)
        seekBar.progress = 50
    }

    /**
     * Each non-null side becomes visible, gets an 8 dp margin on its outer edge, loads its icon
     * asynchronously and forwards clicks with that user's id. A null side is left untouched,
     * keeping its previous visibility and listener.
     */
    fun bindSegments(leftSegment: LivePkSegmentUserInfo?, rightSegment: LivePkSegmentUserInfo?, callback: OnSegmentClickListener?) {
        if (leftSegment != null) {
            leftSegmentLayout.visibility = VISIBLE
            val layoutParams = leftSegmentLayout.layoutParams
            (layoutParams as? MarginLayoutParams)?.marginStart = DensityUtils.dpToPx(8.0f)
            leftSegmentLayout.layoutParams = layoutParams
            // The icon is set only once the drawable arrives; until then the icon view keeps its
            // previous image.
            GlideHelper.withContext(this.context)
                    .load(leftSegment.segmentICon)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            leftSegmentIcon.setImageDrawable(resource)
                        }
                    })
            leftSegmentLayout.setOnClickListener(LeftSegmentClickListener(leftSegment, this, callback))
        }

        if (rightSegment != null) {
            rightSegmentLayout.visibility = VISIBLE
            val layoutParams = rightSegmentLayout.layoutParams
            (layoutParams as? MarginLayoutParams)?.marginEnd = DensityUtils.dpToPx(8.0f)
            rightSegmentLayout.layoutParams = layoutParams
            GlideHelper.withContext(this.context)
                    .load(rightSegment.segmentICon)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            rightSegmentIcon.setImageDrawable(resource)
                        }
                    })
            rightSegmentLayout.setOnClickListener(RightSegmentClickListener(rightSegment, this, callback))
        }
    }

    /**
     * Totals are absolute. The change since the last call comes from the stored totals, which are
     * overwritten even when init is true, so the next update's delta counts from these values.
     */
    fun updateScores(init: Boolean, first: Int, second: Int) {
        var differenceFirst = first - firstCoin
        var differenceSecond = second - secondCoin

        firstCoin = first
        secondCoin = second

        Logger.verboseTagged(
            TAG, "isInit=$init, firstCoin=$firstCoin, " +
                "secondCoin=$secondCoin, differenceFirst=$differenceFirst, differenceSecond=$differenceSecond"
        )

        // Equal totals, including both zero, keep an even 50. Otherwise the lead moves the bar by
        // up to 40 points using integer division: 300 vs 100 gives 50 + 200*40/400 = 70, and 10 vs
        // 0 gives 90. Non-negative totals therefore keep the first side between 10 and 90.
        var firstTotal = 50
        if (firstCoin != secondCoin) {
            firstTotal = 50 + (firstCoin - secondCoin) * 40 / (firstCoin + secondCoin)
        }
        // Mirrored for RTL, so 70 becomes 30 and the first side's share is measured from the other
        // edge.
        if (ResourceUtils.isRtl()){
            firstTotal = 100 -firstTotal
        }
        (leftLight.layoutParams as LinearLayout.LayoutParams).weight = firstTotal.toFloat()
        (rightLight.layoutParams as LinearLayout.LayoutParams).weight = (100 - firstTotal).toFloat()
        // Weight changes on existing LayoutParams apply only after a new layout. The two weights
        // always sum to 100 and follow the bar's split.
        lightLayout.requestLayout()

        // The animated overload exists only from API 24; older versions jump straight to the
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(firstTotal, true)
        } else {
            seekBar.progress = firstTotal
        }
        updateCoinLabels(firstCoin, secondCoin)
        // With init true, the labels and bar update but no bubble or light flash appears.
        if (!init) {
            // A total that dropped also shows, as a negative number such as -20.
            if (differenceFirst != 0) {
                val color = ResourceUtils.getColor(R.color.live_pk_first_bubble)
                showBubble(differenceFirst.toString(), color, !ResourceUtils.isRtl())
                // The listener is replaced on each call. It makes the light visible when the
                // animation starts and hides it again after the animation ends.
                leftLightAnimation.setAnimationListener(HideOnAnimationEndListener(leftLight))
                leftLight.startAnimation(leftLightAnimation)
            }
            if (differenceSecond != 0) {
                val color = ResourceUtils.getColor(R.color.live_pk_second_bubble)
                showBubble(differenceSecond.toString(), color, ResourceUtils.isRtl())
                rightLightAnimation.setAnimationListener(HideOnAnimationEndListener(rightLight))
                rightLight.startAnimation(rightLightAnimation)
            }
        }
    }

    /**
     * Stops the thumb frame animation that the first layout pass started.
     */
    override fun onDetachedFromWindow() {
        (thumbView.drawable as AnimationDrawable).stop()
        super.onDetachedFromWindow()
    }

    /**
     * With a null view, both callbacks do nothing.
     */
    private class HideOnAnimationEndListener(view: View?) : Animation.AnimationListener {
        private val view: View?

        init {
            this.view = view
        }

        override fun onAnimationStart(animation: Animation) {
            if (view != null) {
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            if (view != null) {
                // Hiding is posted to run after this callback returns, not inside it.
                view.post(object : Runnable {
                    override fun run() {
                        view.visibility = View.INVISIBLE
                    }
                })
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Passes the segment's userId to the listener on click; with no listener, the click is
     * ignored. The layout argument isn't stored.
     */
    private class LeftSegmentClickListener(se: LivePkSegmentUserInfo, layout: LivePkScoreLayout, l: OnSegmentClickListener?) : View.OnClickListener {
        private val info: LivePkSegmentUserInfo
        private val listener: OnSegmentClickListener?

        init {
            this.info = se
            this.listener = l
        }

        override fun onClick(view: View?) {
            if (listener != null) {
                listener.onUserClick(info.userId)
            }
        }
    }

    /**
     * Same behaviour as the left listener, for the second side's segment.
     */
    private class RightSegmentClickListener(se: LivePkSegmentUserInfo, layout: LivePkScoreLayout, l: OnSegmentClickListener?) : View.OnClickListener {
        private val info: LivePkSegmentUserInfo
        private val listener: OnSegmentClickListener?

        init {
            this.info = se
            this.listener = l
        }

        override fun onClick(view: View?) {
            if (listener != null) {
                listener.onUserClick(info.userId)
            }
        }
    }

    /**
     * Receives the userId of the tapped segment.
     */
    interface OnSegmentClickListener {
        fun onUserClick(uid: Long)
    }
}
