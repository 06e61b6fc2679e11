/*
 * Shows a two-singer score contest: a progress bar, two weighted light strips, coin counts, lead
 * markers, a floating bubble for each gain, and avatar taps that are passed to a listener.
 * initViews finds every child view once after inflation, and all other methods assume it has
 * already run. setSingingInfo starts a new round: it zeroes both totals, stores the local side,
 * recolours the bar, borders and lead markers, then asks updateScore to redraw. updateScore adds
 * the deltas on the main thread and derives the bar position, light weights, texts and lead
 * markers from the two running totals, while side picks each bubble's colour.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorInt

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.onlinelib.R

class SingerPKLayout : FrameLayout {
    private lateinit var seekBar: SeekBar

    private lateinit var lightLayout: LinearLayout
    private lateinit var lightFirst: View
    private lateinit var lightSecond: View
    private lateinit var firstText: TextView
    private lateinit var secondText: TextView
    private lateinit var bubbleView: BubbleView
    private lateinit var firstAvatarView: AvatarView
    private lateinit var secondAvatarView: AvatarView
    private lateinit var firstLeadView: View
    private lateinit var secondLeadView: View

    private lateinit var firstAnimation: Animation
    private lateinit var secondAnimation: Animation

    /**
     * Id of the round on screen. It starts at 0, and setSingingInfo never treats 0 as a repeat, so
     * a call with id 0 always resets.
     */
    private var singingId: Long = 0

    /**
     * Running totals for the first and second singer. updateScore changes them on the main thread
     * and setSingingInfo zeroes them.
     */
    private var firstCoin = 0
    private var secondCoin = 0
    /**
     * 1 when the local side is part one; any other value set by setSingingInfo swaps the colours
     * of the bar, borders, lead markers and bubbles.
     */
    private var side: Int = 1

    /**
     * Receives avatar taps; while it is null, taps do nothing.
     */
    var listener: OnPKClickListener? = null

    /**
     * Delegates with defStyleAttr 0, so view setup happens only in the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        AppMethodBeat.i(120998)
        AppMethodBeat.o(120998)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(121002)
        initViews()
        AppMethodBeat.o(121002)
    }

    /**
     * 用于显示气泡
     */
    private fun showBubble(character: CharSequence, @ColorInt color: Int, isStart: Boolean) {
        // Queues one bubble in bubbleView; isStart is true for first-side gains and false for
        // second-side ones.
        AppMethodBeat.i(120988)
        bubbleView.addBubble(BubbleView.Bubble(character, color, isStart))
        AppMethodBeat.o(120988)
    }

    /**
     * 初始化
     */
    private fun initViews() {
        AppMethodBeat.i(120966)

        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_singer_pk, this, true)

        seekBar = findViewById(R.id.chorus_singer_pk_progress)
        lightLayout = findViewById(R.id.chorus_singer_pk_light)
        lightFirst = findViewById(R.id.chorus_singer_pk_light_left)
        lightSecond = findViewById(R.id.chorus_singer_pk_light_right)

        firstText = findViewById(R.id.chorus_singer_pk_left_text)
        secondText = findViewById(R.id.chorus_singer_pk_right_text)

        firstLeadView = findViewById(R.id.chorus_singer_pk_left_tips)
        secondLeadView = findViewById(R.id.chorus_singer_pk_right_tips)

        // Starts the bar at the middle, an even split before any score arrives.
        seekBar.progress = 50
        bubbleView = findViewById(R.id.chorus_singer_pk_danma)


        firstAvatarView = findViewById(R.id.civ_avatar_left)
        firstAvatarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(120944)
                listener?.clickLeft(this@SingerPKLayout)
                AppMethodBeat.o(120944)
            }
        })

        secondAvatarView = findViewById(R.id.civ_avatar_right)
        secondAvatarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(120950)
                listener?.clickRight(this@SingerPKLayout)
                AppMethodBeat.o(120950)
            }
        })

        // Clears both avatars before any round info is set.
        setAvatarNames("", "")

        initAnimations()
        AppMethodBeat.o(120966)
    }

    private fun initAnimations() {
        AppMethodBeat.i(120971)
        // When ResourceUtils reports right-to-left, the two strips swap animation resources.
        firstAnimation = if (ResourceUtils.isRtl()) AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_right) else AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_left)
        secondAnimation = if (ResourceUtils.isRtl()) AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_left) else AnimationUtils.loadAnimation(context, R.anim.ktv_chorus_pk_light_right)
        AppMethodBeat.o(120971)
    }


    /**
     * With isInit set, the call is dropped if firstDelta is positive and the first total is
     * already above 0, or else if secondDelta is positive and the second total is above 0, so a
     * starting score is not added on top of existing totals.
     */
    fun updateScore(firstDelta: Int, secondDelta: Int, isInit: Boolean) {
        AppMethodBeat.i(120985)
        if (isInit) {
            if (firstDelta > 0 && firstCoin > 0) {
                AppMethodBeat.o(120985)
                return
            } else if (secondDelta > 0 && secondCoin > 0) {
                AppMethodBeat.o(120985)
                return
            }
        }

        // The update runs later on the Android main thread, so the totals read by the isInit check
        // above do not include updates still queued.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            AppMethodBeat.i(120952)
            Logger.verboseTagged("kiki", "first=$firstDelta, second=$secondDelta")
            firstCoin += firstDelta
            secondCoin += secondDelta
            Logger.verboseTagged("kiki", "mFirstSingerCoin=$firstCoin, mSecondSingerCoin=$secondCoin")

            // 50 is an even split; the lead moves the bar by at most 40 either way
            val progress = if (firstCoin == secondCoin) {
                50
            } else {
                // Example: 30 and 10 coins give 50 + 20*40/40 = 70, and 10 and 0 give 90, the top
                // value when both totals are non-negative. Integer division truncates toward zero,
                // so 1 and 2 give 50 + (-40/3) = 37.
                50 + (firstCoin - secondCoin) * 40 / (firstCoin + secondCoin)
            }

            (lightFirst.layoutParams as LinearLayout.LayoutParams).weight = progress.toFloat()

            (lightSecond.layoutParams as LinearLayout.LayoutParams).weight = (100 - progress).toFloat()
            // The strips share the row by weights progress and 100 minus progress, and the new
            // weights take effect only after this relayout.
            lightLayout.requestLayout()

            // The animated setProgress overload exists only from API 24; older devices jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(progress, true)
            } else {
                seekBar.progress = progress
            }

            firstText.text = firstCoin.toString()
            secondText.text = secondCoin.toString()

            // Each positive gain pops a bubble showing the amount and flashes that side's light;
            // zero or negative deltas change only the totals.
            if (firstDelta > 0) {
                // The first side uses the part-one colour when side is 1 and part-two otherwise,
                // matching the borders set in setSingingInfo.
                val color = if (side != 1) ResourceUtils.getColor(R.color.singer_pk_part_two) else ResourceUtils.getColor(R.color.singer_pk_part_one)
                showBubble(firstDelta.toString(), color, true)
                // The listener is attached again on every start, so the strip shows when the flash
                // begins and hides when it ends.
                firstAnimation.setAnimationListener(LightAnimationListener(lightFirst))
                lightFirst.startAnimation(firstAnimation)
            }

            if (secondDelta > 0) {
                val color = if (side != 1) ResourceUtils.getColor(R.color.singer_pk_part_one) else ResourceUtils.getColor(R.color.singer_pk_part_two)
                showBubble(secondDelta.toString(), color, false)
                secondAnimation.setAnimationListener(LightAnimationListener(lightSecond))
                lightSecond.startAnimation(secondAnimation)
            }

            // INVISIBLE keeps each marker's space; on a tie both markers are hidden.
            if (firstCoin > secondCoin) {
                firstLeadView.visibility = View.VISIBLE
                secondLeadView.visibility = View.INVISIBLE
            } else if (firstCoin < secondCoin) {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.VISIBLE
            } else {
                firstLeadView.visibility = View.INVISIBLE
                secondLeadView.visibility = View.INVISIBLE
            }
            AppMethodBeat.o(120952)
        })
        AppMethodBeat.o(120985)
    }

    /**
     * True only when side and curPlayer are both 1 or both 2; a side value other than 1 or 2 never
     * matches.
     */
    fun isMySide(curPlayer: Int): Boolean {
        return side == 1 && curPlayer == 1 || side == 2 && curPlayer == 2
    }

    /**
     * Repeating the current nonzero id does nothing; a new id, or 0, resets the totals, sets side
     * to part and recolours the views.
     */
    fun setSingingInfo(singingId: Long, part: Int) {
        AppMethodBeat.i(120981)
        if (this.singingId != 0L && this.singingId == singingId) {
            AppMethodBeat.o(120981)
            return
        }
        this.singingId = singingId

        firstCoin = 0
        secondCoin = 0
        side = part
        // Only part 1 takes this branch; every other value, not just 2, gets the part-two scheme.
        if (part == 1) {
            seekBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.singer_pk_progress_part_one)

            firstAvatarView.setBorder(R.color.singer_pk_part_one, 1f)
            secondAvatarView.setBorder(R.color.singer_pk_part_two, 1f)
            firstLeadView.background = ResourceUtils.getDrawable(R.drawable.singer_pk_lead_part_one)
            secondLeadView.background = ResourceUtils.getDrawable(R.drawable.singer_pk_lead_part_two)
        } else {
            seekBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.singer_pk_progress_part_two)

            firstAvatarView.setBorder(R.color.singer_pk_part_two, 1f)
            secondAvatarView.setBorder(R.color.singer_pk_part_one, 1f)

            firstLeadView.background = ResourceUtils.getDrawable(R.drawable.singer_pk_lead_part_two)
            secondLeadView.background = ResourceUtils.getDrawable(R.drawable.singer_pk_lead_part_one)

        }
        // Zero deltas redraw a neutral state: bar at 50, both texts 0, no bubbles and both lead
        // markers hidden. The totals are zeroed right away, before this queued redraw runs.
        updateScore(0, 0, false)
        AppMethodBeat.o(120981)
    }

    /**
     * Each string goes straight to setAvatarUrl of the matching avatar.
     */
    fun setAvatarNames(left: String, right: String) {
        AppMethodBeat.i(120973)
        firstAvatarView.setAvatarUrl(left)
        secondAvatarView.setAvatarUrl(right)
        AppMethodBeat.o(120973)
    }

    /**
     * Makes the given strip visible when its flash starts and hides it after the flash ends; a
     * null view is ignored.
     */
    private class LightAnimationListener(private val view: View?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
            AppMethodBeat.i(120935)
            AppMethodBeat.o(120935)
        }

        override fun onAnimationEnd(animation: Animation) {
            AppMethodBeat.i(120931)
            // The hide is posted to the view's queue, so it runs after this callback returns.
            view?.post({
                AppMethodBeat.i(120925)
                view.visibility = View.INVISIBLE
                AppMethodBeat.o(120925)
            })
            AppMethodBeat.o(120931)
        }

        override fun onAnimationStart(animation: Animation) {
            AppMethodBeat.i(120927)
            view?.visibility = View.VISIBLE
            AppMethodBeat.o(120927)
        }
    }

    /**
     * Depends only on curPlayer being 3, not on side.
     */
    fun isThirdPlayer(curPlayer: Int): Boolean {
        return curPlayer == 3
    }

    /**
     * Callbacks for avatar taps; each receives this layout as its view.
     */
    interface OnPKClickListener {
        fun clickLeft(view: View)
        fun clickRight(view: View)
    }

    val TAG = "SingerPKLayout"
}
