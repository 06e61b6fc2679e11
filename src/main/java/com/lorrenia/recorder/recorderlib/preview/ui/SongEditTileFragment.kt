/*
 * Drives the post-recording edit screen: a square preview area that can grow to full screen,
 * playback and lyric views, volume, denoise and latency sliders, effect and EQ pickers, and the
 * post controls. initView wires every control once the view exists; slider and picker changes are
 * stored in RecordParamsStore or passed to the base fragment's handlers, and the base fragment
 * reaches this layout's views through the overridden getters. Three one-time guides run in order:
 * the scroll guide, then the post button pulse, and, once scrolling has settled, a delay-adjust
 * tip. isExpand is shared by the expand/fold toggle, back handling and app bar drag locking.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.AppBarLayout
import com.lorrenia.baserecord.RecordTipPopup
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isViewCovered
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.framework.utils.view.toHtml
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.abtest.AbTestFlags
import com.lorrenia.recorder.recorderlib.element.CheckerAdjustElement
import com.lorrenia.recorder.recorderlib.element.SeekBarListener
import com.lorrenia.recorder.recorderlib.media.RecordAudioConfig
import com.lorrenia.recorder.recorderlib.ui.RecordPreviewEQEffectView
import com.lorrenia.recorder.recorderlib.ui.RecordPreviewEffectView
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.utils.AudioUtils2
import kotlin.math.abs

/**
 * 新版编辑
 */
class SongEditTileFragment : SongEditBaseFragment() {

    companion object {
        /**
         * Asset folder and animation JSON that the scroll guide's Lottie view loads in
         * checkIsShowScrollGuide.
         */
        const val LOTTIE_SCROLL_GUIDE_IMAGE_ASSETS_PATH = "lottie/previewguide/images"
        const val LOTTIE_SCROLL_GUIDE_JSON_ASSETS_PATH = "lottie/previewguide/data.json"
        /**
         * Set as the duration of the whole publish pulse set, so it overrides each child
         * animator's own duration.
         */
        const val PUBLISH_ANIMATION_DURATION = 300L
        const val PUBLISH_ANIMATION_REPEAT_COUNT = 3
        const val STOP_SCROLL_DURATION = 100L
    }

    private val ivBack: ImageView by ViewFinder.find(this, R.id.n0)

    private val appBarLayout: AppBarLayout by ViewFinder.find(this, R.id.a)
    private val nsv: NestedScrollView by ViewFinder.find(this, R.id.U1)

    private val ivVideoFullBtn: ImageView by ViewFinder.find(this, R.id.h1)
    private val flVideoFullBtn: View by ViewFinder.find(this, R.id.c0)
    private val llTopContent: LinearLayout by ViewFinder.find(this, R.id.G1)

    private val llRightContent: LinearLayout by ViewFinder.find(this, R.id.E1)
    private val tvNext: TextView by ViewFinder.find(this, R.id.t3)

    private val arfRecordingContent: FrameLayout by ViewFinder.find(this, R.id.b)
    private val tvRecordTitle: TextView by ViewFinder.find(this, R.id.b3)

    private val seekBarProgress: SeekBar by ViewFinder.find(this, R.id.O2)
    private val ivPlay: ImageView by ViewFinder.find(this, R.id.T0)
    private val tvPlayTime: TextView by ViewFinder.find(this, R.id.M3)
    private val tvDuration: TextView by ViewFinder.find(this, R.id.L3)

    private val slvLyric: SwitcherLyricView by ViewFinder.find(this, R.id.R2)
    private val llPlayProgress: LinearLayout by ViewFinder.find(this, R.id.z1)

    private val rlTitle: View by ViewFinder.find(this, R.id.x2)

    private val llCover: LinearLayout by ViewFinder.find(this, R.id.q1)
    private val llSlideShow: LinearLayout by ViewFinder.find(this, R.id.F1)
    private val llDownLoadDraft: LinearLayout by ViewFinder.find(this, R.id.r1)
    private val llRestartDraft: LinearLayout by ViewFinder.find(this, R.id.D1)
    private val ivFeedbackDraft: ImageView by ViewFinder.find(this, R.id.L0)

    private val llBottomAction: View by ViewFinder.find(this, R.id.m1)

    private val caeRecordVoice: CheckerAdjustElement by ViewFinder.find(this, R.id.r)
    private val caeRecordMusic: CheckerAdjustElement by ViewFinder.find(this, R.id.q)
    private val caeRecordDenoise: CheckerAdjustElement by ViewFinder.find(this, R.id.p)
    internal val caeRecordDelayAdjust: CheckerAdjustElement by ViewFinder.find(this, R.id.o)
    private val tvRecordDelayValue: TextView by ViewFinder.find(this, R.id.y3)

    private val rpevEffectView: RecordPreviewEffectView by ViewFinder.find(this, R.id.C2)
    private val rpevEQEffectView: RecordPreviewEQEffectView by ViewFinder.find(this, R.id.D2)

    private val flScrollGuide: View by ViewFinder.find(this, R.id.Z)
    private val lavScrollGuide: LottieAnimationView by ViewFinder.find(this, R.id.i1)

    private val ivAt: ImageView by ViewFinder.find(this, R.id.k0)
    private val ivTopic: ImageView by ViewFinder.find(this, R.id.d1)
    private val llInput: View by ViewFinder.find(this, R.id.w1)
    private val retInput:RichEditText by ViewFinder.find(this, R.id.s2)
    private val cbPrivatePublic: CheckBox by ViewFinder.find(this, R.id.u)
    private val rlPrivatePublic: RelativeLayout by ViewFinder.find(this, R.id.v2)

    /**
     * Top margin of the top content while the preview is square; the expand animation shrinks it
     * to 0 and the fold animation grows it back.
     */
    private val topMarginContainerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.a)
    /**
     * True while the preview fills the screen; it is flipped only in triggerPlayContentChange and
     * checked first in onBackPressed.
     */
    private var isExpand = false
    private var expandAnimation: ValueAnimator? = null
    private var foldAnimation: ValueAnimator? = null
    private var publishAnimation: AnimatorSet? = null

    /**
     * Starts true only if the preference says the tip has not been shown; it becomes false the
     * first time the tip is actually displayed.
     */
    private var isShowDelayAdjustGuide = !AppPreferences.isDelayAdjustGuideShown()
    /**
     * Used only to debounce scroll events in sendScrollStopMsg, so clearing all of its callbacks
     * removes only the pending guide check.
     */
    private val stopScrollHandler = Handler()

    /**
     * Puts the app bar back to offset 0 and the scroll view back to the top before expanding, so
     * the animated heights start from an unscrolled layout.
     */
    private fun appBarLayoutScroll() {
        val coordinatorLayout =
                (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior

        if (coordinatorLayout is AppBarLayout.Behavior) {
            if (coordinatorLayout.topAndBottomOffset != 0) {
                coordinatorLayout.topAndBottomOffset = 0
            }
        }
        nsv.scrollTo(0,0)
    }

    private fun checkIsShowDelayAdjustGuide() {
        // The tip is skipped while the guide is off, while the delay control's action text is
        // hidden, or while that text is covered by another view.
        if (!isShowDelayAdjustGuide || caeRecordDelayAdjust.txtAction.visibility != View.VISIBLE
                || caeRecordDelayAdjust.txtAction.isViewCovered()) {
            return
        }
        // Cleared before the popup is shown, so later scroll pauses never open a second tip for
        // this fragment.
        isShowDelayAdjustGuide = false
        context?.let {
            val bubbleTip = RecordTipPopup(it)
            // Posted to the view queue so the popup is anchored after pending layout work, and
            // dismissed 3000 ms later through the anchor view's queue.
            getPostBtn().post {
                bubbleTip.showAsDropDown(caeRecordDelayAdjust.txtAction)
            }
            caeRecordDelayAdjust.txtAction.postDelayed({
                bubbleTip.dismiss()
            }, 3000)
        }
    }

    /**
     * Shows the first-run scroll guide and then hands on to the publish pulse; if the guide has
     * been seen before, the pulse is checked at once.
     */
    private fun checkIsShowScrollGuide() {
        if (!AppPreferences.isScrollGuideShown()) {
            flScrollGuide.visibility = View.VISIBLE
            lavScrollGuide.imageAssetsFolder = LOTTIE_SCROLL_GUIDE_IMAGE_ASSETS_PATH
            lavScrollGuide.setAnimation(LOTTIE_SCROLL_GUIDE_JSON_ASSETS_PATH)

            // With repeatCount 1 and RESTART the animation plays twice before onAnimationEnd
            // fires.
            lavScrollGuide.repeatCount = 1
            lavScrollGuide.repeatMode = LottieDrawable.RESTART
            lavScrollGuide.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    stopScrollGuideAnimation()
                    checkIsPlayPublishGuide()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            // A touch on the overlay ends the guide early; returning true consumes the touch.
            flScrollGuide.setOnTouchListener { _, _ ->
                stopScrollGuideAnimation()
                true
            }

            lavScrollGuide.playAnimation()
            // The preference is written as soon as playback starts, so the guide counts as shown
            // even if it is interrupted.
            AppPreferences.setScrollGuideShown(true)
        } else{
            checkIsPlayPublishGuide()
        }
    }

    /**
     * Pulses the post button once per install. Each axis runs 1 time plus 3 REVERSE repeats, so it
     * goes shrink, grow, shrink, grow and ends at scale 1; at 300 ms per pass that is about 1200
     * ms.
     */
    private fun checkIsPlayPublishGuide() {
        if (!AppPreferences.isPublishGuidePlayed()) {
            publishAnimation = AnimatorSet()
            val animatorScallX = ObjectAnimator.ofFloat(tvNext, "scaleX", 1f, 0.95f)
            animatorScallX.repeatCount = 3
            animatorScallX.repeatMode = ValueAnimator.REVERSE

            val animatorScallY = ObjectAnimator.ofFloat(tvNext, "scaleY", 1f, 0.9f)
            animatorScallY.repeatCount = 3
            animatorScallY.repeatMode = ValueAnimator.REVERSE

            publishAnimation?.interpolator = AccelerateDecelerateInterpolator()
            publishAnimation?.duration = PUBLISH_ANIMATION_DURATION
            publishAnimation?.play(animatorScallX)?.with(animatorScallY)
            publishAnimation?.start()
            AppPreferences.setPublishGuidePlayed(true)
        }
    }

    private fun stopScrollGuideAnimation() {
        // Guarded so that repeated calls, such as from onDestroyView after the guide has already
        // ended, leave an already hidden guide alone.
        if (flScrollGuide.visibility == View.VISIBLE || lavScrollGuide.isAnimating) {
            flScrollGuide.visibility = View.GONE
            lavScrollGuide.pauseAnimation()
            lavScrollGuide.cancelAnimation()
        }
    }

    private fun stopPublishAnimation() {
        publishAnimation?.cancel()
    }

    /**
     * Sets the fixed layout at each edge of an animation. Start of expand (true, true) and end of
     * fold (false, false) give the square layout with the title, bottom and right bars fully
     * shown. End of expand (false, true) gives full height with the bars GONE. Start of fold
     * (true, false) gives full height with the bars at alpha 0 but VISIBLE, so the fold can fade
     * them in.
     */
    private fun expandAnimationViewChange(isAnimationStart: Boolean, isExpand: Boolean) {
        if (isExpand && isAnimationStart || !isExpand && !isAnimationStart) {
            arfRecordingContent.setHeight(DisplayUtils.getScreenWidth())
            previewFragment?.onViewChange(DisplayUtils.getScreenWidth(),
                    DisplayUtils.getScreenWidth())
            llTopContent.setTopMargin(topMarginContainerHeight)
            rlTitle.alpha = 1F
            llBottomAction.alpha = 1F
            llRightContent.alpha = 1F

            rlTitle.visibility = View.VISIBLE
            llBottomAction.visibility = View.VISIBLE
            llRightContent.visibility = View.VISIBLE
        } else if (isExpand && !isAnimationStart || isAnimationStart && !isExpand) {
            arfRecordingContent.setHeight(getPlayContentAllScreenHeight())
            previewFragment?.onViewChange(DisplayUtils.getScreenWidth(),
                    getPlayContentAllScreenHeight())
            llTopContent.setTopMargin(0)
            rlTitle.alpha = 0F
            llBottomAction.alpha = 0F
            llRightContent.alpha = 0F
            if (isExpand) {
                rlTitle.visibility = View.GONE
                llBottomAction.visibility = View.GONE
                llRightContent.visibility = View.GONE
            } else {
                llBottomAction.visibility = View.VISIBLE
                rlTitle.visibility = View.VISIBLE
                llRightContent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Full-screen height of the preview: real screen height minus a status bar inset (0 when the
     * aspect type is 0), the progress bar height and the navigation bar inset. For example 2340 -
     * 0 - 120 - 0 = 2220.
     */
    private fun getPlayContentAllScreenHeight(): Int {
        val statusHeight = if (DisplayUtils.getScreenAspectType() == 0) {
            0
        } else {
            ResourceUtils.getDimensionPixelSize(R.dimen.b)
        }
        return DisplayUtils.getRealScreenHeightCompat() -
                statusHeight - llPlayProgress.height - DisplayUtils.getNavigationBarInset()
    }

    /**
     * Animates the preview from square to full height over 200 ms. With width 1080 and full height
     * 2220, moveDistance is 1140, so at value 0.5 the height is 1650, the top margin is half of
     * topMarginContainerHeight and the bars are at alpha 0.5.
     */
    private fun expandPlayArea() {
        val moveDistance = (getPlayContentAllScreenHeight() - DisplayUtils.getScreenWidth())

        expandAnimation = ValueAnimator.ofFloat(0F, 1F)
        expandAnimation?.duration = 200
        appBarLayoutScroll()
        // Each frame also reports the new size to previewFragment, so the preview content follows
        // the container's height.
        expandAnimation?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val height = DisplayUtils.getScreenWidth() + moveDistance * value
            arfRecordingContent.setHeight(height.toInt())
            llTopContent.setTopMargin((topMarginContainerHeight - topMarginContainerHeight * value).toInt())
            previewFragment?.onViewChange(DisplayUtils.getScreenWidth(), height.toInt())
            rlTitle.alpha = 1F - value
            llBottomAction.alpha = 1F - value
            llRightContent.alpha = 1F - value
        }

        expandAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                expandAnimationViewChange(false, true)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                expandAnimationViewChange(true, true)
            }

        })
        expandAnimation?.start()
    }

    /**
     * Reverse of expandPlayArea: the height goes from full height down to the screen width, the
     * top margin from 0 back to topMarginContainerHeight, and the bars' alpha from 0 to 1.
     */
    private fun foldPlayArea() {
        val moveDistance = (getPlayContentAllScreenHeight() - DisplayUtils.getScreenWidth())
        foldAnimation = ValueAnimator.ofFloat(0F, 1F)
        foldAnimation?.duration = 200
        foldAnimation?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val height = getPlayContentAllScreenHeight() - moveDistance * value
            arfRecordingContent.setHeight(height.toInt())
            llTopContent.setTopMargin((topMarginContainerHeight * value).toInt())
            previewFragment?.onViewChange(DisplayUtils.getScreenWidth(), height.toInt())
            rlTitle.alpha = value
            llBottomAction.alpha = value
            llRightContent.alpha = value

        }
        foldAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                expandAnimationViewChange(false, false)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                expandAnimationViewChange(true, false)
            }

        })
        foldAnimation?.start()

    }

    /**
     * Runs once from onViewCreated; the preview container starts square, at screen width by screen
     * width.
     */
    private fun initView() {
        rlTitle.background = BitmapUtils.createGradientDrawable(ResourceUtils.getColor(R.color.b),
                ResourceUtils.getColor(R.color.l), 0F)
        llPlayProgress.background = BitmapUtils.createGradientDrawable(
                ResourceUtils.getColor(R.color.l),
                ResourceUtils.getColor(R.color.c), 0F)

        arfRecordingContent.setWidth(DisplayUtils.getScreenWidth())

        arfRecordingContent.setHeight(DisplayUtils.getScreenWidth())
        // The title becomes "name - artist" of the background track, or no text when there is
        // none. Audio-only records show the slideshow button and hide the video full-screen
        // button, and other records do the reverse.
        songRecordInfo?.let { recordInfo ->
            tvRecordTitle.text = recordInfo.audioInfo.audioBGM?.let {
                "${it.name} - ${it.artistName}"
            }
            llSlideShow.visibility = if (recordInfo.isAudioRecordType()) View.VISIBLE else View.GONE
            flVideoFullBtn.visibility = if (recordInfo.isAudioRecordType()) View.GONE else View.VISIBLE
            recordInfo.audioInfo.audioVocal?.effect?.effectType?.let { audioEffects ->
                rpevEffectView.setCurrentSelectAudioEffect(audioEffects)
            }
        }

        // The private/public row shows only when the A/B flag is on, but the show event below is
        // logged in both cases.
        if (AbTestFlags.isPrivatePostEnabled()) {
            rlPrivatePublic.visibility = View.VISIBLE
        } else {
            rlPrivatePublic.visibility = View.GONE
        }
        cbPrivatePublic.setOnCheckedChangeListener { _, isChecked ->
            updatePrivateStatus(isChecked)
        }
        AppEventLogger.getInstance().trackShow("recording", "private_post", source, null)
        RecordParamsStore.getInstance().selectEqType.let { t ->
            rpevEQEffectView.setCurrentSelectAudioEffect(t)
        }
        rpevEffectView.setOnEffectListener(object : RecordPreviewEffectView.EffectSelectListener {
            override fun onEffectSelect(effects: AudioEffects) {
                // A chosen effect is stored by name in RecordParamsStore before the base handler
                // gets it.
                effects?.let {
                    RecordParamsStore.getInstance().setAudioEffect(it.name)
                    this@SongEditTileFragment.onEffectSelect(it)
                }
            }

            override fun onExpandToggled(isExpanded: Boolean) {
                val commit = linkedMapOf<String, Any>("unfold_effects" to if (isExpanded) 1 else 0)
                AppEventLogger.getInstance()
                        .trackClick(getSubPageName(), "unfold_effects_button",
                                StateManager.getInstance().currentSourceName, commit)
            }

        })
        rpevEQEffectView.setOnEffectListener(object : RecordPreviewEQEffectView.EffectListener {
            override fun onEffectSelected(eqType: String, isPlugHeadphones: Boolean) {
                RecordParamsStore.getInstance().setSelectEqType(eqType)
                this@SongEditTileFragment.onEQSelect(eqType, isPlugHeadphones)
            }

            override fun onExpandChanged(isExpanded: Boolean) {
                // Logs 1 when the picker is unfolded and 0 when it is folded, using the same key
                // as the effect picker but a different button name.
                val commit = linkedMapOf<String, Any>("unfold_effects" to if (isExpanded) 1 else 0)
                AppEventLogger.getInstance()
                        .trackClick(getSubPageName(), "unfold_equalizers_button",
                                StateManager.getInstance().currentSourceName, commit)
            }

        })

        //调节音量
        RecordAudioConfig.getVolumePair(songRecordInfo?.audioInfo?.isPlugHeadphone == true).let {
            // The pair's first value drives the voice slider (code 2) and its second the music
            // slider (code 1); needChangeVolume uses the same codes.
            caeRecordVoice.progress = it.first
            caeRecordVoice.setOnSeekBarChangeListener(object : SeekBarListener {
                override fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean) {
                    this@SongEditTileFragment.onVolumeChange(2, progress)
                }
            })
            caeRecordMusic.progress = it.second
            caeRecordMusic.setOnSeekBarChangeListener(object : SeekBarListener {
                override fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean) {
                    this@SongEditTileFragment.onVolumeChange(1, progress)
                }
            })
        }

        //降噪等级
        val model = RecordAudioConfig
        // The denoise slider has levels 0 to 4, and its action text always shows the name of the
        // current level.
        caeRecordDenoise.max = 4
        val denoiseLevel = model.getSavedLevel()
        caeRecordDenoise.progress = denoiseLevel
        caeRecordDenoise.txtAction.visibility = View.VISIBLE
        setDenoiseText(denoiseLevel)
        caeRecordDenoise.setOnSeekBarChangeListener(object : SeekBarListener {
                    override fun onProgressChanged(
                            seekBar: View,
                            progress: Int,
                            fromUser: Boolean,
                    ) {
                        onDenoiseChanged(progress)
                        setDenoiseText(progress)
                    }
                })

        //调节延迟
        val latency = songRecordInfo?.audioInfo?.adjustLatency ?: 0
        // The label is refreshed on every progress change, but onLatencyChangedByUser runs only
        // for changes the user made. The adjusted latency is sent to onLatencyAdjust once, when a
        // drag ends, not on every step.
        caeRecordDelayAdjust.setOnSeekBarChangeListener(object : SeekBarListener {
            override fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean) {
                setLatencyValue(progress)
                if (fromUser) {
                    onLatencyChangedByUser()
                }
            }

            override fun onStartTrackingTouch(seekBar: View) {
                super.onStartTrackingTouch(seekBar)
                onBeforeLatencyAdjust()
            }

            override fun onStopTrackingTouch(seekBar: View) {
                super.onStopTrackingTouch(seekBar)
                triggerValueChanged()
            }
        })
        // The listener is attached first. A stored latency of -9999 is shown as progress 0.
        setLatencyProgress(if (latency == -9999) 0 else latency)
        caeRecordDelayAdjust.txtAction.visibility = View.VISIBLE
        caeRecordDelayAdjust.txtAction.text = ResourceUtils.getString(R.string.recorderlib_q1)
        caeRecordDelayAdjust.txtAction.compoundDrawablePadding = ResourceUtils.dp(5)
        caeRecordDelayAdjust.txtAction.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourceUtils.getDrawable(R.drawable.F), null)
        caeRecordDelayAdjust.txtAction.setOnClickListener {
            onAutoLatencyClicked(it)
        }

        // lastOffset starts at -1, so the first offset report, even 0, counts as a change and arms
        // the debounce.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var lastOffset = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (isShowDelayAdjustGuide) {
                    if (lastOffset != verticalOffset) {
                        sendScrollStopMsg()
                        lastOffset = verticalOffset
                    }
                }
            }
        })

        nsv.setOnScrollChangeListener { _, _, _, _, _ ->
            if (isShowDelayAdjustGuide) {
                sendScrollStopMsg()
            }
        }
        llSlideShow.setOnClickListener(this)
        llCover.setOnClickListener(this)
        llDownLoadDraft.setOnClickListener(this)
        ivFeedbackDraft.setOnClickListener(this)
        llRestartDraft.setOnClickListener(this)
        ivAt.setOnClickListener(this)
        ivTopic.setOnClickListener(this)
        llInput.setOnClickListener(this)
        flVideoFullBtn.setOnClickListener(this)
        flScrollGuide.setOnClickListener(this)
        checkIsShowScrollGuide()
    }

    /**
     * Replaces the app bar's drag callback; while the preview is expanded, canDrag returns false
     * so the app bar cannot be dragged.
     */
    private fun isForbidScroll(isForbidScroll: Boolean) {
        val coordinatorLayout =
                (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior

        if (coordinatorLayout is AppBarLayout.Behavior) {
            coordinatorLayout.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout) = !isForbidScroll
            })
        }
    }

    /**
     * Cancels any running animation first. A cancelled Android animator still calls
     * onAnimationEnd, so the old animation snaps to its end layout before the new one starts.
     * Expanding logs full_screen 1 and folding logs 0.
     */
    private fun triggerPlayContentChange() {
        expandAnimation?.cancel()
        foldAnimation?.cancel()
        val type = if (isExpand) {
            foldPlayArea()
            isExpand = false
            isForbidScroll(false)
            ivVideoFullBtn.setImageResource(R.drawable.H)
            0
        } else {
            expandPlayArea()
            isForbidScroll(true)
            isExpand = true
            ivVideoFullBtn.setImageResource(R.drawable.G)
            1
        }
        AppEventLogger.getInstance().trackClick(getSubPageName(),
                "video_full_screen_button",
                StateManager.getInstance().currentSourceName,
                linkedMapOf<String, Any>("full_screen" to type))
    }

    /**
     * Debounces scroll events: each event drops the pending check and posts a new one, so the tip
     * check runs only after 100 ms with no further scrolling.
     */
    private fun sendScrollStopMsg() {
        stopScrollHandler.removeCallbacksAndMessages(null)
        stopScrollHandler.postDelayed(object : Runnable {
            override fun run() {
                checkIsShowDelayAdjustGuide()
            }
        }, 100)
    }

    private fun setDenoiseText(denoiseLevel: Int) {
        val name = RecordAudioConfig.getDenoiseLevelName(denoiseLevel)
        caeRecordDenoise.txtAction.text = name
    }

    /**
     * Maps latency in ms to slider progress: with a max of 100, a latency of -250 gives 100 *
     * (-250 / -1000) = 25.
     */
    private fun setLatencyProgress(latency: Int) {
        val progress = (caeRecordDelayAdjust.max * (latency.toFloat() / -1000)).toInt()
        caeRecordDelayAdjust.progress = progress
    }

    /**
     * Reverse of setLatencyProgress: progress 25 with max 100 gives -250, shown as 250. The color
     * is masked to its low 24 bits so the format string gets an RGB value without alpha.
     */
    private fun setLatencyValue(latency: Int) {
        val progress = (-1000 * (latency.toFloat() / caeRecordDelayAdjust.max)).toInt()
        caeRecordDelayAdjust.textHead = if (progress == 0) {
            progress.toString()
        } else {
            abs(progress).toString()
        }
        val delayText = if (progress == 0) {
            ResourceUtils.getString(R.string.recorderlib_x1)
        } else {
            ResourceUtils.getStringFormat(R.string.recorderlib_y1,
                    ResourceUtils.getColor(R.color.k) and 0xffffff, abs(progress))
        }
        tvRecordDelayValue.text = delayText.toHtml()
    }

    /**
     * Reads the slider's current position, turns it into ms the same way as setLatencyValue, and
     * passes that to onLatencyAdjust.
     */
    private fun triggerValueChanged() {
        val progress =
                (-1000 * (caeRecordDelayAdjust.progress / caeRecordDelayAdjust.max.toFloat())).toInt()
        onLatencyAdjust(progress)
    }

    /**
     * Replays the steps of a user drag for an automatic result: before-adjust hook, new position,
     * commit, user-change hook. It then marks the latency as user adjusted in RecordParamsStore.
     */
    override fun showAutoLatencyResultData(latencyResult: Int) {
        onBeforeLatencyAdjust()
        setLatencyProgress(latencyResult)
        triggerValueChanged()
        onLatencyChangedByUser()
        RecordParamsStore.getInstance().isUserAdjustedLatency = true
    }


    /**
     * A null or negative volume is ignored, and type codes other than 1 and 2 do nothing.
     */
    override fun needChangeVolume(type: Int, volume: Int?) {
        if (volume == null || volume < 0) {
            return
        }
        when (type) {
            2 -> caeRecordVoice.progress = volume
            1 -> caeRecordMusic.progress = volume
            else -> {
            }
        }
    }

    override fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
    }

    override val isNewEffect: Boolean
        get() = true

    /**
     * Both EQ methods pass the request straight to the EQ picker view.
     */
    override fun updateEQSelected(type: String) {
        rpevEQEffectView.selectEffect(type)
    }

    override fun isNeedShowCustomEQTray(type: String): Boolean {
        return rpevEQEffectView.isSelected(type)
    }

    /**
     * Does nothing without an attached activity; the positive button calls reRecord and the
     * negative button only closes the dialog.
     */
    private fun showRestartDialog() {
        activity?.let {
            val builder = SMAlertDialog.Builder(it)
            builder.setMessageText(ResourceUtils.getString(R.string.recorderlib_N))
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_C1),
                    DialogInterface.OnClickListener { _, _ ->
                        reRecord()
                    })
            builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_b),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
            builder.show2()
        }
    }

    override fun setRecordEffectListener() {
    }

    override fun getPlayProgressSeekBar(): SeekBar {
        return seekBarProgress
    }

    override fun getPlayIconView(): ImageView {
        return ivPlay
    }

    override fun getBackBtn(): ImageView {
        return ivBack
    }

    override fun getPostBtn(): TextView {
        return tvNext
    }

    /**
     * The same id that arfRecordingContent is looked up by.
     */
    override fun getRecordContentViewId() = R.id.b

    override val lyricView: SwitcherLyricView
        get() = slvLyric

    override fun getRichEditText(): RichEditText {
        return retInput
    }

    /**
     * Shows the seek bar progress with the same formatter that onPlayReady uses for the total, so
     * the two time labels match.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        tvPlayTime.text = AudioUtils2.formatDuration(progress.toLong())
    }

    override fun onPlayReady(duration: Long) {
        tvDuration.text = AudioUtils2.formatDuration(duration)
        // The duration label is set before the base fragment handles playback readiness.
        super.onPlayReady(duration)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
            inflater.inflate(R.layout.recorderlib_A, container, false)

    /**
     * Stops the guide animations and any pending tip check so that none of them reach views after
     * they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopScrollGuideAnimation()
        stopPublishAnimation()
        stopScrollHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Back first leaves full-screen mode. With no child fragments on the stack it opens the draft
     * exit dialog or the normal exit dialog, and otherwise it pops the top child fragment.
     */
    override fun onBackPressed() {
        if (isExpand) {
            triggerPlayContentChange()
        } else if (childFragmentManager.backStackEntryCount == 0) {
            if (isFromDraft ?: false) {
                showDraftExitDialog()
            } else {
                showExitDialog()
            }
        } else {
            childFragmentManager.popBackStack()
        }
    }

    override fun onClick(v: View?) {
        // Ids match the fields declared above: q1 cover, F1 slideshow, k0 at, L0 feedback, r1
        // draft download (which goes to onClickNext), D1 restart, d1 topic, w1 input, c0
        // full-screen toggle, Z scroll guide overlay.
        when (v?.id) {
            R.id.q1 -> {
                showCameraDialog()
            }
            R.id.F1 -> {
                addAlbum()
            }
            R.id.k0 -> {
                getListener()?.onOpenAt()
            }
            R.id.L0 -> {
                showFeedBackDialog()
            }
            R.id.r1 -> {
                onClickNext()
            }
            R.id.D1 -> {
                showRestartDialog()
            }
            R.id.d1 -> {
                getListener()?.onOpenTopic()
            }
            R.id.w1 -> {
                showInputDialog()
            }
            R.id.c0 -> {
                triggerPlayContentChange()
            }
            R.id.Z -> {
                // Closing the scroll guide by click starts the publish pulse check at once, the
                // same as when the guide finishes on its own.
                stopScrollGuideAnimation()
                checkIsPlayPublishGuide()
            }
        }
    }

}
