/*
 * Shows a VIP badge whose drawing is clipped to a rounded rectangle with a corner radius of half
 * its height. Setting vipLevel or showGetVip, or calling setVip, runs updateVipState, which picks
 * the text, icon, background and text color. That method hides the view when there is no VIP flag,
 * no positive level and no prompt; otherwise refreshContent pushes the choice into the child
 * views. refreshContent ends in updateLayoutState, which works only while attached: it starts a
 * looping sweep for VIP levels 6 and above (except 99) and, from level 9, a chained pulse of three
 * images. Detaching cancels every animator and clears sizeApplied, so the next attach can start
 * them again.
 */
package com.lorrenia.quasato.user.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer
import java.util.Locale

/**
 * VIP 等级徽章控件
 *
 * - 按等级展示图标、文本与背景
 * - 高等级时播放扫光与星形闪烁动画
 */
class VipLevelView : FrameLayout {
    /**
     * 是否展示获取 VIP 的引导
     */
    var showGetVip: Boolean = false
        set(value) {
            // There is no equality check, so every assignment recomputes the badge, even with the
            // same value.
            field = value
            updateVipState()
        }

    /**
     * VIP 的等级
     */
    var vipLevel: Int = 0
        set(value) {
            field = value
            updateVipState()
        }

    /**
     * Rounded clip used by draw; created in initViews and rebuilt in onSizeChanged from the
     * measured size.
     */
    private var clipPath: Path? = null
    /**
     * Drawable for the level icon; null hides the icon and gives the text equal start and end
     * padding.
     */
    private var levelIcon: Int? = null
    private var backgroundContainer: FrameLayout? = null
    private var vipIcon: ImageView? = null
    private var slideView: ImageView? = null
    private var levelText: TextView? = null
    private var textContainer: EnhancedRelativeLayout? = null
    private var badgeContainer: RelativeLayout? = null
    private var starView: ImageView? = null
    private var glowView: ImageView? = null
    private var flashView: ImageView? = null
    /**
     * True once updateLayoutState has started animations in the current attach; it stops them from
     * being restarted on later state changes.
     */
    private var sizeApplied: Boolean = false
    /**
     * Counts sweep runs within a burst. It goes from 1 to 3 with 800 ms pauses, then resets to 1
     * after a 2000 ms pause.
     */
    private var animationCount: Int = 0
    private var slideAnimator: ObjectAnimator? = null
    private var firstSet: android.animation.AnimatorSet? = null
    private var secondSet: android.animation.AnimatorSet? = null
    private var thirdSet: android.animation.AnimatorSet? = null
    private var firstListener: android.animation.AnimatorListenerAdapter? = null
    private var secondListener: android.animation.AnimatorListenerAdapter? = null
    private var thirdListener: android.animation.AnimatorListenerAdapter? = null
    /**
     * Reused rectangle holding the measured size, used only to build clipPath.
     */
    private val bounds: RectF = RectF()
    private var backgroundRes: Int = R.drawable.o0
    private var textColor: Int = ResourceUtils.getColor(R.color.p)
    private var levelString: String = ResourceUtils.getString(R.string.S1).uppercase(Locale.getDefault())
    /**
     * Milliseconds per sweep pass; with repeatCount 1, each run lasts twice this, 1200 ms.
     */
    private var slideDuration: Long = 600

    /**
     * 创建 VipLevelView
     *
     * @param context 上下文环境
     */
    constructor(context: Context) : this(context = context, attrs = null)

    /**
     * 创建 VipLevelView
     *
     * @param context 上下文环境
     * @param attrs 属性
     * @param intStyDef 类型
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        intStyDef: Int = 0,
    ) : super(context, attrs, intStyDef) {
        // attachToRoot is true, so the layout's children become children of this FrameLayout, and
        // initViews looks them up from the returned root.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.s0, this, true)
        initViews(view)
    }

    /**
     * Listeners are removed before cancel because cancel reports onAnimationEnd, and the chain's
     * end handlers would otherwise launch the next pulse.
     */
    private fun cancelAnimatorSets() {
        firstSet?.removeAllListeners()
        firstSet?.cancel()
        secondSet?.removeAllListeners()
        secondSet?.cancel()
        thirdSet?.removeAllListeners()
        thirdSet?.cancel()
    }

    /**
     * The end listener restarts the sweep, so it must be removed before cancel or the loop would
     * continue.
     */
    private fun cancelSlideAnimator() {
        slideAnimator?.removeAllListeners()
        slideAnimator?.cancel()
    }

    /**
     * Moves c along X and loops with no end: onAnimationStart shows it, and each end hides it and
     * schedules the next run.
     */
    private fun startSlide(
        c: View,
        fromOffsetX: Int,
        toOffsetX: Int,
    ) {
        // Without this, the replaced animator's listener would keep an older loop running next to
        // the new one.
        cancelSlideAnimator()
        slideAnimator = ObjectAnimator.ofFloat(c, TRANSLATION_X, fromOffsetX.toFloat(), toOffsetX.toFloat())
        // Each start plays two passes, and RESTART jumps back to fromOffsetX between them.
        slideAnimator?.repeatCount = 1
        slideAnimator?.repeatMode = ObjectAnimator.RESTART
        slideAnimator?.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                c.visibility = View.GONE
                // Trace: the first run ends with count 1, so it waits 800 ms and count becomes 2.
                // The second run ends at 2, waits 800 ms and count becomes 3. The third run ends
                // at 3, resets to 1 and waits 2000 ms.
                if (animationCount >= 3) {
                    animationCount = 1
                    slideAnimator?.startDelay = 2000
                    slideAnimator?.start()
                } else {
                    slideAnimator?.startDelay = 800
                    slideAnimator?.start()
                    animationCount += 1
                }
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                c.visibility = View.VISIBLE
            }
        })
        slideAnimator?.duration = slideDuration
        slideAnimator?.start()
        // Marks the run that has just started as the first of a burst; it is set after start()
        // because the end handler only reads it later.
        animationCount = 1
    }

    /**
     * Rotates the view from 0 to 60 degrees while scaling it from 0 up to 3 and back to 0 over 700
     * ms. It returns the started set so the caller can keep it and cancel it. A delay of 0 leaves
     * startDelay unset.
     */
    private fun playPulse(
        animView: ImageView?,
        listener: android.animation.AnimatorListenerAdapter?,
        delayTime: Long,
    ): android.animation.AnimatorSet {
        val rotate = ObjectAnimator.ofFloat(animView, ROTATION, 0f, 60f)
        val scaleX = ObjectAnimator.ofFloat(animView, SCALE_X, 0f, 3f, 0f)
        val scaleY = ObjectAnimator.ofFloat(animView, SCALE_Y, 0f, 3f, 0f)
        val set = android.animation.AnimatorSet()
        set.duration = 700
        if (listener != null) {
            set.addListener(listener)
        }
        if (delayTime != 0L) {
            set.startDelay = delayTime
        }
        set.playTogether(rotate, scaleX, scaleY)
        set.start()
        return set
    }

    private fun levelToString(level: Int): String = level.toString()

    /**
     * Negates the offset when ResourceUtils.isRtl() is true, so in right-to-left layouts the sweep
     * travels leftward; a null view is ignored.
     */
    private fun slideByDirection(
        view: View?,
        toOffsetX: Int,
    ) {
        if (view == null) {
            return
        }
        if (ResourceUtils.isRtl()) {
            startSlide(view, 0, -toOffsetX)
        } else {
            startSlide(view, 0, toOffsetX)
        }
    }

    private fun initViews(rootView: View) {
        // Clearing willNotDraw makes the framework call the overridden draw, where the clip is
        // applied.
        setWillNotDraw(false)
        clipPath = Path()
        backgroundContainer = rootView.findViewById(R.id.n4)
        vipIcon = rootView.findViewById(R.id.X0)
        levelText = rootView.findViewById(R.id.Z0)
        textContainer = rootView.findViewById(R.id.Q1)
        slideView = rootView.findViewById(R.id.R1)
        badgeContainer = rootView.findViewById(R.id.V1)
        starView = rootView.findViewById(R.id.S1)
        glowView = rootView.findViewById(R.id.T1)
        flashView = rootView.findViewById(R.id.U1)
        levelText?.setTextColor(textColor)
        // One shared, stateless listener serves every instance.
        setOnClickListener(VipClickListener)
    }

    //当前的VIP状态
    private var isVip: Boolean = false

    private fun updateVipState() {
        //如果VIP，但是也有徽章等级，已徽章等级为主；如果都无，不显示，除非配置显示去激活引导。
        if (isVip || vipLevel > 0) {
            // Levels 1 to 98 get the uppercased S1 string plus the number, so level 7 gives "<S1>
            // 7". Level 0 with isVip, or 99 and above, shows the string alone.
            val level = vipLevel
            levelString = if (BADGE_LEVEL_MIN > level || BADGE_LEVEL_MAX < level) {
                ResourceUtils.getString(R.string.S1).uppercase(Locale.getDefault())
            } else {
                val lv = levelToString(level)
                "${ResourceUtils.getString(R.string.S1).uppercase(Locale.getDefault())} $lv"
            }
            levelIcon = getLevelIconRes(vipLevel)
            backgroundRes = R.drawable.G0
            visibility = View.VISIBLE
            textColor = ResourceUtils.getColor(R.color.e)
        } else {
            if (showGetVip) {
                var getVipText = ResourceUtils.getString(R.string.E1)
                // With no current user the level is 0, so the plain prompt text is used.
                val level = UserManager2.getCurrentUser()?.nextVipLevel ?: 0
                // Only a next level above 1 is added, so nextVipLevel 3 formats s0 with the prompt
                // text and 3.
                if (level > VIP_PROMPT_LEVEL_THRESHOLD) {
                    getVipText = ResourceUtils.getString(R.string.s0, getVipText, UserManager2.getCurrentUser()?.nextVipLevel)
                }
                levelString = getVipText
                levelIcon = null
                backgroundRes = R.drawable.o0
                textColor = ResourceUtils.getColor(R.color.p)
                visibility = View.VISIBLE
            } else {
                // Hidden views skip refreshContent, and so also skip updateLayoutState.
                visibility = View.GONE
            }
        }

        if (visibility == View.VISIBLE) {
            refreshContent()
        }
    }

    private fun refreshContent() {
        levelText?.text = levelString
        levelText?.setTextColor(textColor)
        if (levelIcon != null) {
            vipIcon?.visibility = View.VISIBLE
            vipIcon?.setImageResource(levelIcon!!)
            // With an icon the text gets 3 dp of start padding and 5 dp of end padding; without
            // one it gets 5 dp on both sides.
            levelText?.setPaddingRelative(
                ResourceUtils.dp(LEVEL_TEXT_LEFT_PADDING_WITH_ICON.toFloat()),
                0,
                ResourceUtils.dp(LEVEL_TEXT_RIGHT_PADDING.toFloat()),
                0
            )
        } else {
            levelText?.setPaddingRelative(ResourceUtils.dp(LEVEL_TEXT_RIGHT_PADDING.toFloat()), 0, ResourceUtils.dp(LEVEL_TEXT_RIGHT_PADDING.toFloat()), 0)
            vipIcon?.visibility = View.GONE
        }
        backgroundContainer?.background = ResourceUtils.getDrawable(backgroundRes)
        // Every visible state change therefore re-checks whether the animations apply.
        updateLayoutState()
    }

    /**
     * Chain: star (no delay), then glow right after the star ends, then flash 150 ms after the
     * glow ends, then the star again 3000 ms later. Each pulse lasts 700 ms, so one cycle is about
     * 5250 ms. Each image is made visible at its first start and stays visible.
     */
    private fun startAnimationChain() {
        badgeContainer?.visibility = View.VISIBLE
        thirdListener = object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                firstSet?.removeAllListeners()
                firstSet?.cancel()
                firstSet =
                    playPulse(starView, firstListener, 3000)
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                if (flashView?.visibility != View.VISIBLE) {
                    flashView?.visibility = View.VISIBLE
                }
            }
        }
        secondListener = object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                thirdSet?.removeAllListeners()
                thirdSet?.cancel()
                thirdSet =
                    playPulse(flashView, thirdListener, 150)
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                if (glowView?.visibility != View.VISIBLE) {
                    glowView?.visibility = View.VISIBLE
                }
            }
        }
        // Every listener is built before firstSet starts, so every handler in the chain finds its
        // successor's listener set.
        firstListener = object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                secondSet?.removeAllListeners()
                secondSet?.cancel()
                secondSet =
                    playPulse(glowView, secondListener, 0)
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                if (starView?.visibility != View.VISIBLE) {
                    starView?.visibility = View.VISIBLE
                }
            }
        }
        // Stops any existing chain before a new one begins, so two chains never drive the same
        // views.
        cancelAnimatorSets()
        firstSet = playPulse(starView, firstListener, 0)
    }

    override fun draw(canvas: Canvas) {
        // The clip is set before super.draw, so the background and all children are drawn inside
        // the rounded shape.
        clipPath?.let { canvas.clipPath(it) }
        super.draw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // updateLayoutState returns early while detached, so attaching is when animations can
        // first start.
        updateLayoutState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimatorSets()
        cancelSlideAnimator()
        // Cleared so the next attach starts the animations again.
        sizeApplied = false
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // Integer division: a height of 15 px gives a radius of 7.
        val radius = measuredHeight / 2
        clipPath?.reset()
        clipPath?.addRoundRect(bounds, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }

    val textViewWidth: Int?
        get() {
            // Width in pixels of the current text as measured by the paint, truncated, without
            // padding; null if levelText is missing.
            return levelText?.paint?.measureText(levelText?.text.toString())?.toInt()
        }

    /**
     * 设置文本大小
     *
     * @param size 大小
     */
    fun setTextSize(size: Float) {
        levelText?.textSize = size
    }

    /**
     * 设置是否为 VIP
     *
     * @param value 是否为 VIP
     */
    fun setVip(value: Boolean) {
        isVip = value
        updateVipState()
    }

    /**
     * 按 VIP 等级启动扫光（6 级及以上）与星形闪烁（9 级及以上）动画，99 级除外
     */
    fun updateLayoutState() {
        // Animations start at most once per attach. The flag is cleared on detach or when the
        // sweep no longer applies, so a level change while attached does not restart them.
        if (!isAttachedToWindow) {
            return
        }
        // Animations already running stay as they are if the view still qualifies; otherwise they
        // are torn down and all flags reset.
        if (sizeApplied) {
            if (isVip && vipLevel != 99 && vipLevel >= 6) {
                return
            }
            cancelAnimatorSets()
            cancelSlideAnimator()
            slideView?.visibility = View.GONE
            badgeContainer?.visibility = View.GONE
            sizeApplied = false
        }
        // Only isVip true counts here, so a positive level without the VIP flag shows a badge with
        // no animation.
        if (isVip && vipLevel != 99 && vipLevel >= 6) {
            sizeApplied = true
            textContainer?.visibility = View.VISIBLE
            // Width is the base, start padding and end padding in dp plus the text width. For
            // example, if the three dp values come to 40 px and the text measures 40 px, the
            // container is 80 px wide. The sweep then travels from 0 to 80, or to -80 in RTL.
            val baseWidth = ResourceUtils.dp(LEVEL_BASE_WIDTH) + ResourceUtils.dp(LEVEL_TEXT_LEFT_PADDING_WITH_ICON) + textViewWidth!! + ResourceUtils.dp(LEVEL_TEXT_RIGHT_PADDING)
            textContainer?.setWidth(baseWidth)
            slideByDirection(slideView, baseWidth)
        }
        // Levels 9 and above run the pulse chain in addition to the sweep.
        if (isVip && vipLevel != 99 && vipLevel >= 9) {
            sizeApplied = true
            startAnimationChain()
        }
    }

    /**
     * 调整背景高度以及徽章与图标的上边距
     */
    fun adjustPadding() {
        // Sets fixed sizes only; it does not refresh the badge content or the animations.
        backgroundContainer?.setHeight(ResourceUtils.dp(14))
        badgeContainer?.setTopMargin(ResourceUtils.dp(1))
        vipIcon?.setTopMargin(ResourceUtils.dp(1))
    }

    private object VipClickListener : OnClickListener {
        override fun onClick(view: View) {
            // Uses the top activity from StateManager rather than this view's context; if there is
            // none, the click does nothing.
            val activity: Activity? = StateManager.getInstance().getTopActivity()
            if (activity == null) {
                return
            } else {
                RxTempUserHelper(activity)
                    .requestLoginStatus()
                    .subscribe(VipClickResultConsumer(activity))
            }
        }

        private class VipClickResultConsumer(private val activity: Activity) : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                // AppRouter.jumpToVip is called only when the login status result is true.
                if (t) {
                    AppRouter.jumpToVip(activity)
                }
            }
        }
    }

    companion object {
        /**
         * BADGE_LEVEL_MIN to BADGE_LEVEL_MAX is the range of levels that get a number in the text.
         */
        private const val BADGE_LEVEL_MIN = 1
        private const val BADGE_LEVEL_MAX = 98
        private const val LEVEL_TEXT_LEFT_PADDING_WITH_ICON = 3
        private const val LEVEL_TEXT_RIGHT_PADDING = 5
        private const val VIP_PROMPT_LEVEL_THRESHOLD = 1
        private const val LEVEL_BASE_WIDTH = 12
    }
}
