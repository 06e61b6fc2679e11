/*
 * Runs the on-stage panel of a singing room: the current singer's avatars and names, a star bar, a
 * score bar, and one-off celebration animations. Star values arrive through stage-info changes and
 * room notify commands. Score values are polled from partyPresenter in onUpdate. Both feed a
 * PartyStageProgressBar, and the two bars report back to onProgressChanged, which toggles the half
 * and full markers and calls tryShowSplendidOrFlawless. setSingerUserInfo moves the panel between
 * its ready, singing and finished states by swapping two Scene layouts inside lytSingerInfo. Lyric
 * line changes drive which avatar looks active. hasSingerScore, currPlayLine and the rtc score
 * pair are shared across these paths and reset in onPostSing.
 */
package com.lorrenia.ktvlib.fragment

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setFadeInAnim
import com.lorrenia.framework.utils.view.setFadeOutAnim
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter
import com.lorrenia.ktvlib.contract.CoolStageHolder
import com.lorrenia.ktvlib.contract.CoolStageView
import com.lorrenia.ktvlib.contract.RoomSeatView
import com.lorrenia.ktvlib.presenter.PartyStagePresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.view.PartyStageProgressBar
import com.lorrenia.live.GiftManager
import com.lorrenia.live.partystage.PartyStageAssets
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.action.WeakHandler
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo
import com.lorrenia.quasato.online.announcement.UserDisplayBinder
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.model.RoomTypeHolder
import com.lorrenia.quasato.online.smgateway.bean.KtvCoolStageItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand

import io.reactivex.functions.Consumer

import java.util.Locale

import kotlin.properties.Delegates

/**
 * Acts as the CoolStageView its presenter drives, and as the change listener for both progress
 * bars; onProgressChanged tells the bars apart by view id.
 */
class PartyStageFragment : BaseViewerFragment(), CoolStageView, PartyStageProgressBar.ProgressChangedListener {

    companion object {

        @JvmStatic
        fun newInstance(hpa: HeadPagerAdapter): PartyStageFragment {
            return PartyStageFragment().apply { setHeadPagerAdapter(hpa) }
        }
    }

    /**
     * Created on first access with this fragment as its view; the presenter property below exposes
     * it under the CoolStageHolder type.
     */
    private val implPresenter: PartyStagePresenter by lazy { PartyStagePresenter(this) }

    /**
     * Built during construction with `this`, so the handler gets the fragment before its
     * constructor has finished; FragmentHandler passes the fragment through to
     * handleFragmentMessage.
     */
    @Suppress("LeakingThis")
    internal val fragmentHandler = FragmentHandler(this)

    /**
     * Three states: null when there is no singer, true only for a solo singer on an open stage
     * whose points info may carry a score, false otherwise. tryShowSplendidOrFlawless treats null
     * like true in its "not yet complete" test, and every other check needs exactly true.
     */
    private var hasSingerScore: Boolean? = null

    private val vewMvMantle: View by bindView(R.id.Lj)
    internal val imgSplendid: ImageView by bindView(R.id.G5)
    private val imgFlawless: ImageView by bindView(R.id.M4)
    private val imgStarsHalf: ImageView by bindView(R.id.I5)
    private val imgStarsFull: ImageView by bindView(R.id.H5)
    private val imgTerrificStars: ImageView by bindView(R.id.K5)
    /**
     * The star bar, matched by id Ke in onProgressChanged.
     */
    private val spbStarsBar: PartyStageProgressBar by bindView(R.id.Ke)
    private val imgScoreHalf: ImageView by bindView(R.id.y5)
    private val imgScoreFull: ImageView by bindView(R.id.x5)
    private val imgTerrificScore: ImageView by bindView(R.id.J5)
    /**
     * The score bar, matched by id Je in onProgressChanged; its max is set to 70 in
     * onScoreChanged, not taken from the server.
     */
    private val spbScoreBar: PartyStageProgressBar by bindView(R.id.Je)
    /**
     * Holds the floating "+n" rows. Each row is added when its animator starts and removed when it
     * ends or is cancelled, so rows do not pile up.
     */
    private val lytIncreaseTrack: ViewGroup by bindView(R.id.e9)
    private val lytSingerInfo: ViewGroup by bindView(R.id.L9)
    /**
     * Both scene layouts are inflated with lytSingerInfo as parent but not attached;
     * TransitionManager.go attaches one of them at a time.
     */
    private val lytSingerScene0: View by lazy { layoutInflater.inflate(R.layout.h1, lytSingerInfo, false) }
    private val lytSingerScene2: View by lazy { layoutInflater.inflate(R.layout.i1, lytSingerInfo, false) }
    /**
     * Each list holds the view with the same id from both layouts, index 0 from scene 0 and index
     * 1 from scene 2, with null where a layout lacks that id. Reading any of these lists inflates
     * both layouts.
     */
    private val avtSingerInvite: List<BadgeAvatarView?> by lazy { findViewByIdFromScene(R.id.fb) }
    private val avtSingerChorus: List<BadgeAvatarView?> by lazy { findViewByIdFromScene(R.id.eb) }
    private val gtxSingerInvite: List<LinearGradientTextView?> by lazy { findViewByIdFromScene(R.id.Cb) }
    private val tllSingerInvite: List<TailLightView?> by lazy { findViewByIdFromScene(R.id.jc) }
    /**
     * Unlike the lists above, these reach into scene 2 only, because the sing/hear avatar
     * animation exists only in that layout.
     */
    private val scene2AvtSingerInvite: BadgeAvatarView by lazy { lytSingerScene2.findViewById<BadgeAvatarView>(R.id.fb) }
    private val scene2AvtSingerChorus: BadgeAvatarView by lazy { lytSingerScene2.findViewById<BadgeAvatarView>(R.id.eb) }
    private val scene2LttSingerInvite: LottieAnimationView by lazy { lytSingerScene2.findViewById<LottieAnimationView>(R.id.w8) }
    private val scene2LttSingerChorus: LottieAnimationView by lazy { lytSingerScene2.findViewById<LottieAnimationView>(R.id.v8) }
    private val txtReadyTips: List<TextView?> by lazy { findViewByIdFromScene(R.id.ii) }
    private val grpChorus: List<Group?> by lazy { findViewByIdFromScene(R.id.M2) }
    /**
     * Going to this scene replaces the children of lytSingerInfo with the scene 0 layout.
     */
    private val singerScene0: Scene by lazy { Scene(lytSingerInfo, lytSingerScene0) }
    private val singerScene2: Scene by lazy { Scene(lytSingerInfo, lytSingerScene2) }
    /**
     * Five evenly spaced alpha keyframes over 2000 ms, one every 500 ms: a fade up through 0.5 to
     * full, a hold for 500 ms, then a fade out to hidden.
     */
    private val starsTerrificAnimator: ObjectAnimator by lazy { ObjectAnimator.ofFloat(imgTerrificStars, "alpha", 0.0f, 0.5f, 1.0f, 1.0f, 0.0f).setDuration(2000) }
    private val scoreTerrificAnimator: ObjectAnimator by lazy { ObjectAnimator.ofFloat(imgTerrificScore, "alpha", 0.0f, 0.5f, 1.0f, 1.0f, 0.0f).setDuration(2000) }

    /**
     * Reused animators, retargeted on each call of turnAvatarSingOrHearAnimator, so each avatar
     * has at most one running scale/alpha animation.
     */
    private val singerInviteAnimator: ObjectAnimator = ObjectAnimator()
    private val singerChorusAnimator: ObjectAnimator = ObjectAnimator()

    /**
     * The observer runs on every assignment, even when the value is unchanged, so each lyric
     * callback and the reset in onPostSing re-evaluate the avatars.
     */
    private var currPlayLine: Int by Delegates.observable(-1) { _, _, _ -> tryTurnAvatarToSingOrHear() }

    /**
     * The last max/all score pair handed to onScoreChanged. -1 means none yet, so the first poll
     * after a reset is always reported unless it also holds -1.
     */
    private var rtcMaxScore: Int = -1
    private var rtcAllScore: Int = -1

    /**
     * Looks the id up in both scene layouts, in the same order as the list fields.
     */
    private fun <T : View> findViewByIdFromScene(id: Int): List<T?> {
        return listOf(lytSingerScene0.findViewById<T>(id), lytSingerScene2.findViewById<T>(id))
    }

    /**
     * Returns an animated bounds and transform change only on Lollipop or later while the fragment
     * is resumed. Otherwise it returns null, and TransitionManager.go switches scenes without
     * animating.
     */
    private fun makeSingerTransition(): Transition? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isResumed) {
            return TransitionSet().apply {
                duration = 500
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
            }
        }
        return null
    }

    private fun tryShowSingerMVMantle() {
        // Clears any running fade first and only then sets VISIBLE, so a fade-out ending on the
        // way cannot leave the overlay hidden.
        vewMvMantle.clearAnimation()
        vewMvMantle.visibility = View.VISIBLE
    }

    private fun tryHideSingerMVMantle() {
        // Fades only when the overlay is visible; the INVISIBLE state is set in the end callback,
        // not here.
        if (vewMvMantle.visibility == View.VISIBLE) {
            vewMvMantle.setFadeOutAnim(500, 0, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    vewMvMantle.clearAnimation()
                    vewMvMantle.visibility = View.INVISIBLE
                }

            })
        }
    }

    private fun tryShowStarsAndScoreLight() {
        // Recomputes hasSingerScore from the current singer on every call, so a chorus song or a
        // closed stage turns the score bar off. For example, a solo singer on an open stage with
        // maybeHaveScore gives true.
        val singer = getSinger()
        this.hasSingerScore = singer?.let {
            val chorus = singer.isChorus()
            val extra = singer.queueExtra
            val info = extra?.pointsInfo
            !chorus && mPartyDataManager.getStageInfo()?.isOpen == true &&
                    extra != null &&
                    info != null && info.maybeHaveScore
        }
        // When the stage is closed nothing changes visibly here; bars already shown stay as they
        // are.
        if (mPartyDataManager.getStageInfo()?.isOpen == true) {
            // The fade-in runs only on the hidden-to-visible switch, so repeated calls do not
            // replay it.
            if (spbStarsBar.visibility != View.VISIBLE) {
                spbStarsBar.visibility = View.VISIBLE
                spbStarsBar.setFadeInAnim(300, 0)
            }
            if (hasSingerScore == true) {
                if (spbScoreBar.visibility != View.VISIBLE) {
                    spbScoreBar.visibility = View.VISIBLE
                    spbScoreBar.setFadeInAnim(300, 0)
                }
            } else {
                spbScoreBar.clearAnimation()
                spbScoreBar.visibility = View.INVISIBLE
                // Passes each bar's current value as both old and new. No threshold can be seen as
                // newly crossed, so only the flawless image can appear here. With stars at max 100
                // and current 100 it is shown; with current 60 nothing happens.
                tryShowSplendidOrFlawless(spbStarsBar.maxProgress, spbStarsBar.curProgress, spbStarsBar.curProgress, spbScoreBar.maxProgress, spbScoreBar.curProgress, spbScoreBar.curProgress)
            }
        }
    }

    private fun tryHideStarsAndScoreLight() {
        // Both bars are hidden, their progress is reset and the score label is set back to "A",
        // ready for the next singer.
        spbStarsBar.clearAnimation()
        spbStarsBar.visibility = View.INVISIBLE
        spbStarsBar.resetProgress()
        spbScoreBar.clearAnimation()
        spbScoreBar.visibility = View.INVISIBLE
        spbScoreBar.resetProgress()
        spbScoreBar.progressExegesis = "A"
    }

    @Suppress("SameParameterValue")
    private fun tryShowSplendidOrFlawless(maxStars: Int, oldAllStars: Int, newAllStars: Int, maxScore: Int, oldAllScore: Int, newAllScore: Int) {
        if (newAllStars < maxStars || (hasSingerScore != false && newAllScore < maxScore)) {
            val wonderfulDrawable = imgSplendid.drawable as? Animatable2Compat
            if (wonderfulDrawable != null && !wonderfulDrawable.isRunning) {
                // 没有全星要放的扩展动画
                val wonderfulAnimatable = imgSplendid.drawable as Animatable2Compat
                // 超过目标星数
                val starsMeetGoal = oldAllStars >= 0 && oldAllStars < maxStars && newAllStars >= maxStars
                // 超过一半星数
                val starsMeetThird = oldAllStars >= 0 && oldAllStars < maxStars / 2 && newAllStars >= maxStars / 2
                // 超过目标评分
                val scoreMeetGoal = hasSingerScore == true && oldAllScore >= 0 && oldAllScore < maxScore && newAllScore >= maxScore
                // 超过一半评分
                val scoreMeetThird = hasSingerScore == true && oldAllScore >= 0 && oldAllScore < maxScore / 2 && newAllScore >= maxScore / 2
                // 满足任意一个条件就放大爆点扩展动画
                if (starsMeetGoal || starsMeetThird || scoreMeetGoal || scoreMeetThird) {
                    // The callback unregisters itself on end, so each play adds exactly one
                    // callback and the burst image is hidden when it finishes.
                    wonderfulAnimatable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            wonderfulAnimatable.unregisterAnimationCallback(this)
                            imgSplendid.visibility = View.INVISIBLE
                        }
                    })
                    imgSplendid.visibility = View.VISIBLE
                    wonderfulAnimatable.start()
                }
            }
        } else {
            // 已经拿了全星要放一个凑图
            imgFlawless.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onStarsChanged(max: Int, all: Int, inc: Int, icon: Any? = null) {
        spbStarsBar.setProgress(max, all, Math.max(max, all).toString())
        if (spbStarsBar.visibility == View.VISIBLE && inc > 0) {
            val rowView = layoutInflater.inflate(R.layout.N3, lytIncreaseTrack, false)
            rowView.findViewById<ImageView>(R.id.S4)?.let { GlideHelper.withFragment(this).load(icon).into(it) }
            // %+d always prints a sign, so 5 becomes "+5"; Locale.US keeps ASCII digits.
            rowView.findViewById<TextView>(R.id.Uh)?.let { it.text = String.format(Locale.US, "%1$+d", inc) }
            // Each row gets its own animator loaded from the same resource, so rows added in quick
            // succession animate independently.
            val rowAnimator = AnimatorInflater.loadAnimator(context, R.animator.ktv_a)
            rowAnimator.setTarget(rowView)
            rowAnimator.addAnimatorListener(
                    onStart = { lytIncreaseTrack.addView(rowView) },
                    onEnd = { lytIncreaseTrack.removeView(rowView) },
                    onCancel = { lytIncreaseTrack.removeView(rowView) })
            rowAnimator.start()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun onScoreChanged(max: Int, all: Int, inc: Int, greatCountArg: Int = 0, perfectCount: Int = 0) {

        val progress = RatingUtils.calcPercent(max, all)
        val percentLevel = RatingUtils.toLevel(progress)
        spbScoreBar.setProgress(70, progress, RatingUtils.levelToGrade(Math.max(4, percentLevel)))
        if (hasSingerScore == true && spbScoreBar.oldProgress >= 0 && inc > 0) {
            var greatCountAsScore = greatCountArg
            // A positive perfectCount replaces greatCountArg as the number drawn in the row.
            greatCountAsScore = if (perfectCount > 0) perfectCount else greatCountArg
            val rowView = layoutInflater.inflate(R.layout.M3, lytIncreaseTrack, false)
            val splitView = rowView.findViewById<ViewGroup>(R.id.F9)
            if (splitView != null) {
                // 插入号间 的图片组
                splitView.findViewById<ImageView>(R.id.z5).setImageLevel(inc)
                splitView.findViewById<ImageView>(R.id.A5).setImageLevel(inc)
                // 附加加分数
                while (greatCountAsScore > 0) {
                    val scoreView = ImageView(context)
                    scoreView.adjustViewBounds = true
                    scoreView.setImageResource(R.drawable.ktv_a)
                    scoreView.setImageLevel(greatCountAsScore % 10)
                    splitView.addView(scoreView, 2)
                    greatCountAsScore /= 10
                }
            }
            // 插入分数项
            rowView.findViewById<TextView>(R.id.Uh)?.let { it.text = String.format(Locale.US, "%1$+d", inc) }
            // 评分变化
            val rowAnimator = AnimatorInflater.loadAnimator(context, R.animator.ktv_a)
            rowAnimator.setTarget(rowView)
            rowAnimator.addAnimatorListener(onStart = { lytIncreaseTrack.addView(rowView) },
                    onEnd = { lytIncreaseTrack.removeView(rowView) },
                    onCancel = { lytIncreaseTrack.removeView(rowView) })
            rowAnimator.start()
            // 号间变化
            val splitAnimator = AnimatorInflater.loadAnimator(context, R.animator.b)
            splitAnimator.setTarget(splitView)
            splitAnimator.start()
        }
    }

    private fun preloadProgressStarsTrembledDrawable() {
        // Also run again when a matching RoomTypeHolder event arrives, so a path that changed
        // after view creation replaces the first one.
        spbStarsBar.progressTrembled = PartyStageAssets.getProgressStarsAnimPath()
    }

    private fun preloadProgressScoreTrembledDrawable() {
        spbScoreBar.progressTrembled = PartyStageAssets.getProgressScoreAnimPath()
    }

    private fun preloadSplendidDrawables() {
        // A custom target sets WebP and GIF drawables to a loop count of 1 before showing them. A
        // start() in tryShowSplendidOrFlawless then plays once and reaches onAnimationEnd, which
        // hides the image again.
        GlideHelper.withFragment(this)
                .load(PartyStageAssets.getBombAnimPath())
                .into(object : DrawableImageViewTarget(imgSplendid) {
                    override fun setResource(drawable: Drawable?) {
                        if (drawable is WebpDrawable) {
                            drawable.setLoopCount(1)
                        }
                        if (drawable is GifDrawable) {
                            drawable.setLoopCount(1)
                        }
                        super.setResource(drawable)
                    }
                })
    }

    private fun preloadFlawlessDrawables() {
        GlideHelper.withFragment(this)
                .load(PartyStageAssets.getWonderfulAnimPath())
                .into(imgFlawless)
    }

    private fun registerRxBusEvent() {
        // Subscribed once in onCreate and handed to addDispose. Each event type string reloads one
        // asset, and any other type is ignored.
        addDispose(RxEventBus.getInstance().observe(RoomTypeHolder::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(Consumer {
                    when (it.type) {
                        "TYPE_PROGRESS_SCORE_ANIM" -> preloadProgressScoreTrembledDrawable()
                        "TYPE_BOMB_ANIM" -> preloadSplendidDrawables()
                        "TYPE_PROGRESS_STARS_ANIM" -> preloadProgressStarsTrembledDrawable()
                        "TYPE_WONDERFUL_ANIM" -> preloadFlawlessDrawables()
                    }
                }))
    }

    internal fun tryTurnAvatarToSingOrHear() {
        // The seat comes from the presenter's seat list indexed by currPlayLine; getOrNull gives
        // null for -1 or a line beyond the list.
        val singer = getSinger()
        val partInfo = singer?.queueExtra?.sing_part
        val seatNo = presenter.getSeatIndexes()?.getOrNull(currPlayLine)
        // Solo singer: both avatars at full size with both Lottie views hidden. Chorus: seat 3
        // makes both sing, and seat 1 or 2 compared with the singer's sing_part decides which one
        // sings. For example, seat 2 with part 2 makes the invite avatar sing and the chorus
        // avatar hear. Any other chorus combination, including a null seat, leaves the avatars as
        // they are.
        if (singer != null && singer.isChorus()) {
            // 主唱合唱
            if (seatNo != null && seatNo == 3) {
                turnAvatarToSingImplement(scene2AvtSingerInvite, singerInviteAnimator)
                turnAvatarToSingImplement(scene2AvtSingerChorus, singerChorusAnimator)

                scene2LttSingerInvite.visibility = View.VISIBLE
                scene2LttSingerChorus.visibility = View.VISIBLE
            } else
            // 参与合唱, 主唱开唱
                if ((seatNo != null && seatNo == 1 && partInfo != null && partInfo == 1) ||
                    (seatNo != null && seatNo == 2 && partInfo != null && partInfo == 2)
                ) {
                    turnAvatarToSingImplement(scene2AvtSingerInvite, singerInviteAnimator)
                    turnAvatarToHearImplement(scene2AvtSingerChorus, singerChorusAnimator)

                    scene2LttSingerInvite.visibility = View.VISIBLE
                    scene2LttSingerChorus.visibility = View.INVISIBLE
                } else
                // 参与合唱, 仅听合唱
                    if ((seatNo != null && seatNo == 1 && partInfo != null && partInfo == 2) ||
                        (seatNo != null && seatNo == 2 && partInfo != null && partInfo == 1)
                    ) {
                        turnAvatarToHearImplement(scene2AvtSingerInvite, singerInviteAnimator)
                        turnAvatarToSingImplement(scene2AvtSingerChorus, singerChorusAnimator)

                        scene2LttSingerInvite.visibility = View.INVISIBLE
                        scene2LttSingerChorus.visibility = View.VISIBLE
                    }
        } else {
            turnAvatarToSingImplement(scene2AvtSingerInvite, singerInviteAnimator)
            turnAvatarToSingImplement(scene2AvtSingerChorus, singerChorusAnimator)

            scene2LttSingerInvite.visibility = View.INVISIBLE
            scene2LttSingerChorus.visibility = View.INVISIBLE
        }
    }

    private fun turnAvatarSingOrHearAnimator(target: View, animator: ObjectAnimator, scaleX: Float, scaleY: Float, alpha: Float) {
        // Cancelling first lets the new animation start from the current, possibly mid-animation,
        // values and stops two animations from fighting over one view.
        animator.cancel()
        if (scaleX != target.scaleX || scaleY != target.scaleY || alpha != target.alpha) {
            // isAttachedToWindow needs KitKat. A detached view or an older device gets the end
            // values set directly, with no animation.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && target.isAttachedToWindow) {
                animator.setValues(
                        PropertyValuesHolder.ofFloat("scaleX", target.scaleX, scaleX),
                        PropertyValuesHolder.ofFloat("scaleY", target.scaleY, scaleY),
                        PropertyValuesHolder.ofFloat("alpha", target.alpha, alpha)
                )
                animator.target = target
                animator.start()
            } else {
                target.scaleX = scaleX
                target.scaleY = scaleY
                target.alpha = alpha
            }
        }
    }

    /**
     * Singing state: full scale and full opacity.
     */
    private fun turnAvatarToSingImplement(target: View, animator: ObjectAnimator) =
            turnAvatarSingOrHearAnimator(target, animator, 1.0f, 1.0f, 1.0f)

    /**
     * Listening state: 80% scale and 70% opacity.
     */
    private fun turnAvatarToHearImplement(target: View, animator: ObjectAnimator) =
            turnAvatarSingOrHearAnimator(target, animator, 0.8f, 0.8f, 0.7f)

    override val presenter: CoolStageHolder get() = implPresenter

    override fun onClick(v: View) {
        // Id fb is the invite avatar and eb the chorus avatar in both scenes. The chorus user
        // comes from the cache by chorus uid and name, and no panel opens if that lookup gives
        // null.
        when (v.id) {
            R.id.fb -> getSinger()?.userInfo?.let { showUserInfoFragment(it, "singing_user") }
            R.id.eb -> getSinger()?.queueExtra?.let { UserInfoCache.getInstance().getOrCreateUserInfo(it.chorus_uid, it.chorusName)?.let { v -> showUserInfoFragment(v, "singing_user") } }
            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so one subscription covers every view
        // this fragment creates.
        registerRxBusEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.ktv_d1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The glow images start transparent so their alpha animators begin from hidden.
        imgTerrificStars.alpha = 0.0f
        imgTerrificScore.alpha = 0.0f
        spbStarsBar.onProgressChangedListener = this
        spbScoreBar.onProgressChangedListener = this
        // Reading these lists inflates both scene layouts here, so clicks are wired in both before
        // either scene is shown.
        avtSingerInvite.forEach { avatar -> avatar?.setOnClickListener(this) }
        avtSingerChorus.forEach { avatar -> avatar?.setOnClickListener(this) }
        // Loads the current asset paths once views exist; later RxEventBus events may load them
        // again.
        preloadProgressStarsTrembledDrawable()
        preloadProgressScoreTrembledDrawable()
        preloadSplendidDrawables()
        preloadFlawlessDrawables()
    }

    override fun onJoinRoomSuccess() {
        super.onJoinRoomSuccess()
        // Stage data is bound only after the room join succeeds.
        presenter.bindStageData()
    }

    override fun onLyricChanged(line: Int, curTimeMs: Long, playerList: List<Int>) {
        // Each callback re-runs tryTurnAvatarToSingOrHear through the observable delegate, even
        // for the same line.
        currPlayLine = line
    }

    override fun onPartyNotifyCommand(roomMessageCommand: RoomMessageCommand) {
        // Type 5 updates stars without an icon. Type 21 updates them only when a singer exists and
        // the local user is not among the singers, using the icon of the gift looked up by giftId.
        // Other types are ignored.
        when (roomMessageCommand.notifyType) {
            5 -> {
                roomMessageCommand.ktvCoolStageItem?.apply { onStarsChanged(totalScore, currentScore, addScore) }
            }
            21 -> {
                val ktvSinger = KtvRoomManager.roomState.getSinger()
                if (ktvSinger != null && !ktvSinger.isMeInSinger) {
                    val ktvCoolStageItem = roomMessageCommand.ktvCoolStageItem
                    if (ktvCoolStageItem != null) {
                        val totalScore = ktvCoolStageItem.totalScore
                        val currentScore = ktvCoolStageItem.currentScore
                        val addScore = ktvCoolStageItem.addScore
                        val model = GiftManager.getGiftById(ktvCoolStageItem.giftId)
                        onStarsChanged(totalScore, currentScore, addScore, model?.iconUrl)
                    }
                }
            }
        }
    }

    override fun onProgressChanged(view: PartyStageProgressBar) {
        // Half uses integer division, so a max of 7 makes 3 the half mark. The glow animator
        // starts only when the old value is non-negative and the bar newly reaches half or full.
        // For example, max 100, old 45 and current 52 crosses half.
        val maxProgress = view.maxProgress
        val oldProgress = view.oldProgress
        val curProgress = view.curProgress
        val reachHalf = curProgress >= maxProgress / 2
        val reachFull = curProgress >= maxProgress
        when (view.id) {
            // The star bar passes its own old and current values and the score bar's current value
            // twice, so only star crossings can trigger the burst here.
            R.id.Ke -> {
                if (view.visibility == View.VISIBLE) {
                    imgStarsHalf.visibility = if (reachHalf) View.VISIBLE else View.INVISIBLE
                    imgStarsFull.visibility = if (reachFull) View.VISIBLE else View.INVISIBLE
                    if (oldProgress >= 0 && ((oldProgress < maxProgress / 2 && reachHalf) or (oldProgress < maxProgress && reachFull))) {
                        if (!starsTerrificAnimator.isRunning) {
                            starsTerrificAnimator.start()
                        }
                    }
                    tryShowSplendidOrFlawless(maxProgress, oldProgress, curProgress, spbScoreBar.maxProgress, spbScoreBar.curProgress, spbScoreBar.curProgress)
                } else {
                    imgStarsHalf.visibility = View.INVISIBLE
                    imgStarsFull.visibility = View.INVISIBLE
                    starsTerrificAnimator.cancel()
                    imgTerrificStars.alpha = 0.0f
                }
            }
            // The mirror of the star case: the score bar's own values change while the stars are
            // passed as unchanged.
            R.id.Je -> {
                if (view.visibility == View.VISIBLE) {
                    imgScoreHalf.visibility = if (reachHalf) View.VISIBLE else View.INVISIBLE
                    imgScoreFull.visibility = if (reachFull) View.VISIBLE else View.INVISIBLE
                    if (oldProgress >= 0 && ((oldProgress < maxProgress / 2 && reachHalf) or (oldProgress < maxProgress && reachFull))) {
                        if (!scoreTerrificAnimator.isRunning) {
                            scoreTerrificAnimator.start()
                        }
                    }
                    tryShowSplendidOrFlawless(spbStarsBar.maxProgress, spbStarsBar.curProgress, spbStarsBar.curProgress, maxProgress, oldProgress, curProgress)
                } else {
                    imgScoreHalf.visibility = View.INVISIBLE
                    imgScoreFull.visibility = View.INVISIBLE
                    scoreTerrificAnimator.cancel()
                    imgTerrificScore.alpha = 0.0f
                }
            }
        }
    }

    override fun onStageInfoChanged(coolStageItem: KtvCoolStageItem) {
        // Items with userId 0 are ignored, and the method returns early when the room has no stage
        // info.
        if (coolStageItem.userId != 0L) {
            val info: KtvRoomStageInfo = KtvRoomManager.roomState.getStageInfo() ?: return
            // The open flag and target are written into the room's stage info before
            // tryShowStarsAndScoreLight runs.
            info.isOpen = coolStageItem.isOpen
            info.targetStarLight = coolStageItem.totalScore
            if (coolStageItem.isOpen) {
                tryShowStarsAndScoreLight()
            }
            // Runs even when the stage is closed; the bar takes the values, but no "+n" row
            // appears while the bar is hidden.
            onStarsChanged(coolStageItem.totalScore, coolStageItem.currentScore, coolStageItem.addScore)
        }
    }

    override fun setPresenter(presenter: Any?) {
    }

    override fun setSingerUserInfo(singer: Singer) {
        // Names and avatars are bound only when the local user is not one of the singers. Each
        // binding runs on both scenes' copies of the view.
        if (!singer.isMeInSinger) {
            val userInfo = singer.userInfo
            val chorusUserInfo = UserInfoCache.getInstance().getOrCreateUserInfo(singer.queueExtra.chorus_uid, singer.queueExtra.chorusName)
            gtxSingerInvite.forEach { it?.text = userInfo?.nickName }
            gtxSingerInvite.forEach { it?.let { UserDisplayBinder.bindNameColor(it, userInfo, R.color.P) } }
            tllSingerInvite.forEach { it?.tailLights = UserTailLightUtils.getUserTailLights(userInfo) }
            // A null chorus lookup takes the solo path with the t dimension and the full avatar
            // binding. Otherwise both avatars get the s dimension and only image and verified
            // badge data, with verifiedType defaulting to 0 when missing.
            if (chorusUserInfo == null) {
                avtSingerInvite.forEach { it?.setAvatarSize(ResourceUtils.getDimensionPixelSize(R.dimen.t)) }
                avtSingerInvite.forEach { it?.let { view -> UserDisplayBinder.bindAvatar(view, userInfo) } }
            } else {
                val userInfoVerifiedType = userInfo?.extraBean?.verifiedInfo?.verifiedType ?: 0
                avtSingerInvite.forEach { it?.setAvatarSize(ResourceUtils.getDimensionPixelSize(R.dimen.s)) }
                avtSingerInvite.forEach { it?.setAvatarBadgeData(userInfo?.profile_image, userInfoVerifiedType) }
                val chorusUserInfoVerifiedType = chorusUserInfo.extraBean?.verifiedInfo?.verifiedType ?: 0
                avtSingerChorus.forEach { it?.setAvatarSize(ResourceUtils.getDimensionPixelSize(R.dimen.s)) }
                avtSingerChorus.forEach { it?.setAvatarBadgeData(chorusUserInfo.profile_image, chorusUserInfoVerifiedType) }
            }
            grpChorus.forEach { it?.visibility = if (singer.isChorus) View.VISIBLE else View.GONE }
        }
        // Checks run in order: the init state or the singing state, each only when the local user
        // is not a singer, otherwise a finished state for anyone when the singer is inactive. A
        // state matching none of them changes nothing.
        if (Singer.isSingerInit(singer) && !singer.isMeInSinger) onInitSing() else
            if (Singer.isSingerSinging(singer) && !singer.isMeInSinger) onPrevSing() else
                if (!Singer.isSingerActive(singer)) onPostSing()
    }

    private fun onInitSing() {
        // At the ready stage only the overlay appears; bars and the scene stay as they were.
        tryShowSingerMVMantle()
    }

    private fun onPrevSing() {
        // The overlay and bars come first, which also refreshes hasSingerScore, and then
        // lytSingerInfo switches to scene 2.
        tryShowSingerMVMantle()
        tryShowStarsAndScoreLight()
        TransitionManager.go(singerScene2, makeSingerTransition())
    }

    private fun onPostSing() {
        // Removes whichever scene layout is attached, leaving lytSingerInfo empty until the next
        // scene change.
        lytSingerInfo.removeAllViews()
        tryHideSingerMVMantle()
        tryHideStarsAndScoreLight()
        imgSplendid.visibility = View.INVISIBLE
        imgFlawless.visibility = View.INVISIBLE
        scene2LttSingerInvite.visibility = View.INVISIBLE
        scene2LttSingerChorus.visibility = View.INVISIBLE
        // Setting -1 triggers the avatar update through the delegate. Resetting the rtc pair makes
        // the next poll report its score again.
        currPlayLine = -1
        rtcMaxScore = -1
        rtcAllScore = -1
    }

    override fun showChorusSingerMV(singer: Singer) {

    }

    override fun hideChorusSingerMV() {

    }

    override fun addGiftChallengeProgress(value: Int) {

    }

    override fun addSingerCoin(initSingerCoin: Int, singerCoin: Int, isInit: Boolean) {

    }

    override fun showSoloInitView(singer: Singer) {
        // Each of the two scenes' tip views gets its own random pick from the string array before
        // scene 0 is shown.
        val tips = ResourceUtils.getStringArray(R.array.ktv_c)
        txtReadyTips.forEach { it?.text = tips[DeviceInfoUtils.randomInt(0, tips.size)] }
        TransitionManager.go(singerScene0, makeSingerTransition())
    }

    override fun onUpdate(curTimeMs: Long) {
        super.onUpdate(curTimeMs)
        // The score list is read as max, all and increase, followed by an optional great count and
        // an optional perfect count. Missing optional entries become 0, and a list shorter than 3
        // is ignored.
        val scores = partyPresenter?.scoreLevels
        if (scores != null && scores.size >= 3) {
            val maxScore = scores[0]
            val allScore = scores[1]
            // Only a change in max or all is reported, so a new increase arriving with the same
            // totals makes no row. For example, polling [200, 150, 3] twice reports it once.
            if (rtcMaxScore != maxScore || rtcAllScore != allScore) {
                onScoreChanged(maxScore, allScore, scores[2],
                        if (3 <= scores.lastIndex) scores[3] else 0,
                        if (4 <= scores.lastIndex) scores[4] else 0)
                rtcMaxScore = maxScore
                rtcAllScore = allScore
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment through WeakHandler and passes each message on to handleFragmentMessage
     * along with the fragment.
     */
    class FragmentHandler(fragment: PartyStageFragment) : WeakHandler<PartyStageFragment>(fragment) {

        override fun onMessage(message: Message, fragment: PartyStageFragment) {
            handleFragmentMessage(message, fragment)
        }

        protected fun handleFragmentMessage(message: Message, fragment: PartyStageFragment) {

        }
    }
}
