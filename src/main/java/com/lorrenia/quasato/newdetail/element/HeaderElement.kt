/*
 * A collapsing page header that recolours itself from the percent passed to onPercentChanged,
 * showing the tweet owner's avatar, a follow button and up to three star-giver avatars with a star
 * count. setData fills these from a TweetContainerBean and a StarBean, and keeps the last non-null
 * value of each. Tapping follow starts an SVGA animation, loaded once in init, and sends the
 * request; from frame 40 onStep shrinks and hides the button, and a failed request restores it.
 * While the view is attached, FollowEvents for the shown author re-run setData after a delay, and
 * detaching clears that subscription.
 */
package com.lorrenia.quasato.newdetail.element

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.horadrim.android.sargam.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.setMarginsRelative
import com.lorrenia.framework.utils.view.setSize
import com.lorrenia.framework.utils.view.vewFinder
import com.lorrenia.framework.utils.view.vewFinds
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.Recordings.StarBean
import com.lorrenia.quasato.newdetail.behavior.HeaderBehavior
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HeaderElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior, HeaderBehavior.PercentListener,
        View.OnClickListener, SVGACallback {

    /**
     * Callbacks to the host screen; for the Boolean methods, returning true stops this view's
     * default action, though onBackClick's result is ignored because back has no default here.
     */
    interface ElementListener {
        fun onPercentChanged(percent: Float)
        fun onBackClick(view: View): Boolean
        fun onFollowClick(view: View): Boolean = false
        /**
         * index is 0 for the owner avatar and 1 to 3 for the star-giver slots, so the host can
         * tell which avatar was tapped.
         */
        fun onAvatarClick(view: View, index: Int, user: UserModel?): Boolean
        fun onStarClick(view: View, starlight: StarBean?): Boolean = false
        /**
         * Called with false from both error paths of the follow request and with true on success;
         * it is not called when onFollowClick intercepts.
         */
        fun onFollowChanged(user: UserModel?, followed: Boolean)
    }

    var elementListener: ElementListener? = null
    /**
     * Last non-null values given to setData; only resetView sets them back to null.
     */
    private var container: TweetContainerBean? = null
    private var starlight: StarBean? = null
    /**
     * Holds the FollowEvent subscription, which is added on each attach and cleared on detach;
     * clear() leaves the container usable for the next attach.
     */
    private val momentDisposable: CompositeDisposable = CompositeDisposable()


    private val argb = ArgbEvaluator()

    private val vewBackground: View by vewFinder(R.id.ec4)
    private val vewDivider: View by vewFinder(R.id.ec6)
    private val imgBack: ImageButton by vewFinder(R.id.aly)

    private val avtOwner: BadgeAvatarView by vewFinder(R.id.i6)
    private val lytFollow: ViewGroup by vewFinder(R.id.bv5)
    private val txtFollow: TextView by vewFinder(R.id.e21)
    private val cmsFollow: SVGAImageView by vewFinder(R.id.vz)

    /**
     * Index-aligned with avtAvatars: slot i wraps avatar view i and shows starlight.users[i].
     */
    private val lytAvatars: List<ViewGroup> by vewFinds(R.id.bti, R.id.btj, R.id.btk)
    private val avtAvatars: List<AvatarView> by vewFinds(R.id.hw, R.id.hx, R.id.hy)

    private val lytStar: ViewGroup by vewFinder(R.id.byf)
    private val vewStar: View by vewFinder(R.id.ecg)
    private val txtStar: TextView by vewFinder(R.id.e6h)
    private val imgStar: ImageView by vewFinder(R.id.ark)

    /**
     * The width-shrink animation started in onStep; onStep checks it so only one runs at a time,
     * and resetFollow cancels it.
     */
    private var followAnimator: Animator? = null

    init {
        // The fields below are looked up from this inflated layout, so inflation comes before any
        // listener setup.
        inflate(context, R.layout.ahs, this)
        imgBack.setOnClickListener(this)
        avtOwner.setOnClickListener(this)
        lytAvatars.forEach {
            it.setOnClickListener(this)
        }
        cmsFollow.setOnClickListener(this)
        lytStar.setOnClickListener(this)

        // Makes onStep receive frame numbers while the follow animation plays.
        cmsFollow.callback = this
        // Parses the follow animation on an io thread and applies it on the main thread;
        // stepToFrame(0, false) shows the first frame without playing. A failed load is swallowed,
        // leaving the view without a video item.
        Single.create(FollowVideoSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ videoItem ->
                    cmsFollow.setVideoItem(videoItem)
                    cmsFollow.stepToFrame(0, false)
                }, ErrorIgnorer)
    }

    /**
     * The listener can take over by returning true; otherwise the profile route opens with the
     * user's ID, which is null when no user is known.
     */
    private fun jumpProfile(view: View, index: Int, user: UserModel?) {
        val interceptor = elementListener?.onAvatarClick(view, index, user) ?: false
        if (!interceptor) {
            LinkRouter.openRoute(App.INSTANCE, DeepLinkUtils.RouteUrls.getUserProfileUrl(user?.userID))
        }
    }

    /**
     * Drops events about the current user or about anyone but the shown author. Because of
     * switchMap, a newer event discards a still-delayed older one, so only the latest is applied.
     * Example: an event that arrives while the follow animation is playing waits 300 + 1800 = 2100
     * ms; otherwise it waits 300 ms.
     */
    private fun registerRxEvent() {
        val disposable = RxEventBus.getInstance().observe(FollowEvent::class.java)
                .filter {
                    !UserManager.isCurrentUser(it.userID) && it.userID == container?.tweetBean?.userId
                }
                .switchMap{
                    // wait for a running follow animation to finish before refreshing
                    val followinterval = if (cmsFollow.isAnimating) 1800L else 0L
                    Observable.just(it).delay(300L + followinterval, TimeUnit.MILLISECONDS)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Stores the new state in the bean, then setData re-derives follow visibility;
                    // passing only container keeps the stored starlight.
                    container?.tweetBean?.user?.isFollowed = it.isFollow
                    setData(container)
                }
        momentDisposable.add(disposable)
    }

    /**
     * Undoes a follow attempt: stops the shrink, restores wrap-content width (-2), shows the text
     * and animation again and rewinds to frame 0 so the user can retry.
     */
    private fun resetFollow() {
        followAnimator?.cancel()
        lytFollow.setSize(-2, lytFollow.height)
        txtFollow.visibility = View.VISIBLE
        cmsFollow.visibility = View.VISIBLE
        cmsFollow.stepToFrame(0, false)
    }

    /**
     * A new HeaderBehavior is created on each call; this view also implements
     * HeaderBehavior.PercentListener, whose onPercentChanged drives the colour changes.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> = HeaderBehavior()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the clear in onDetachedFromWindow, so attaching again does not stack
        // subscriptions.
        registerRxEvent()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.aly -> {
                elementListener?.onBackClick(view)
            }

            R.id.i6 -> {
                jumpProfile(view, 0, container?.tweetBean?.user)
            }

            R.id.vz -> {
                // Anonymous users get the login prompt and no animation.
                if (UserManager.isAnonymous()) {
                    RxTempUserHelper(context).requestLoginStatus(true)
                    return
                }
                // The animation starts before the listener is asked, so it plays even when the
                // host intercepts. Without a tweet, an empty user ID is sent.
                cmsFollow.startAnimation()
                val intercept = elementListener?.onFollowClick(view) ?: false
                if (!intercept) {
                    val userID = container?.tweetBean?.userId ?: ""
                    UserManager.followUser("HeaderElement", userID)
                            .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                                // Both error paths rewind the button. onData leaves the view
                                // alone; the button disappears through onStep.
                                override fun onServerError(code: Int, message: String?) {
                                    resetFollow()
                                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.ah6))
                                    elementListener?.onFollowChanged(container?.tweetBean?.user, false)
                                }

                                override fun onNetworkError(e: Throwable) {
                                    resetFollow()
                                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                                    elementListener?.onFollowChanged(container?.tweetBean?.user, false)
                                }

                                override fun onData(response: FollowResponseBean) {
                                    ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                                    elementListener?.onFollowChanged(container?.tweetBean?.user, true)
                                }

                                override fun onFinished() {
                                }
                            })
                }
            }

            R.id.bti -> {
                // Star slots 1 to 3 map to users 0 to 2; getOrNull passes null when the list is
                // shorter.
                jumpProfile(view, 1, starlight?.users?.getOrNull(0))
            }

            R.id.btj -> {
                jumpProfile(view, 2, starlight?.users?.getOrNull(1))
            }

            R.id.btk -> {
                jumpProfile(view, 3, starlight?.users?.getOrNull(2))
            }

            R.id.byf -> {
                val recoding = container?.tweetBean?.recoding
                // Unless intercepted, opens the gift rank page with the recording owner and
                // recording ID, which can be null.
                val intercept = elementListener?.onStarClick(view, starlight) ?: false
                if (!intercept) {
                    ActivityJumpUtil.openRecordingGiftRank(context, recoding?.userId, recoding?.recording?.id, null, starlight, 2)
                }

            }

            else -> {

            }
        }
    }

    override fun onDetachedFromWindow() {
        momentDisposable.clear()
        super.onDetachedFromWindow()
    }

    override fun onPercentChanged(percent: Float) {
        elementListener?.onPercentChanged(percent)
        // The blend fraction is inverted. Example: percent 0 gives ap 1, an opaque background and
        // the dark-end colours such as 0xFF5D5D5D; percent 1 gives ap 0, a transparent background
        // and white icons and text; percent 0.5 gives alpha 0.5 and colours halfway between.
        val ap = 1 - percent
        vewBackground.alpha = ap
        vewDivider.alpha = ap

        val textAndIconColor = argb.evaluate(ap, 0xFFFFFFFF.toInt(), 0xFF5D5D5D.toInt()) as Int

        val colorState = ColorStateList.valueOf(textAndIconColor)
        ImageViewCompat.setImageTintList(imgBack, colorState)
        ImageViewCompat.setImageTintList(imgStar, colorState)

        val btnBackground = argb.evaluate(ap, 0x4C000000, 0xFFEEEEEE.toInt()) as Int
        // SRC_IN recolours the button's background drawable, moving from translucent black toward
        // light grey as ap rises.
        lytFollow.background.colorFilter = PorterDuffColorFilter(btnBackground, PorterDuff.Mode.SRC_IN)

        val seperateLineColor = argb.evaluate(ap, 0xFFFFFFFF.toInt(), 0xFF9197A3.toInt()) as Int
        ViewCompat.setBackgroundTintList(vewStar, ColorStateList.valueOf(seperateLineColor))

        val followTextColor = argb.evaluate(ap, 0xFFFFFFFF.toInt(), ResourceUtils.getColor(R.color.a30)) as Int
        txtFollow.setTextColor(followTextColor)

        val starTextColor = argb.evaluate(ap, 0xFFFFFFFF.toInt(), 0xFF9197A3.toInt()) as Int
        txtStar.setTextColor(starTextColor)
    }

    /**
     * onStep fires on every frame, so the running check stops a new shrink from starting on each
     * frame past 40. The width animates from its current value down to the height, making the
     * button square; for example, 200 px wide by 48 px high animates 200 down to 48. At the end,
     * both children are hidden and the width goes back to wrap content.
     */
    override fun onStep(frame: Int, percentage: Double) {
        // past frame 40 of the follow animation, shrink the follow button and hide it
        if (frame >= 40 && (followAnimator == null || followAnimator?.isRunning == false)) {
            lytFollow.pivotX = 0f
            followAnimator = ValueAnimator.ofInt(lytFollow.width, lytFollow.height).apply {
                addUpdateListener {
                    val aw = it.animatedValue as Int
                    lytFollow.setSize(aw, lytFollow.height)
                }
                addAnimatorListener(onEnd = {
                    txtFollow.visibility = View.GONE
                    cmsFollow.visibility = View.GONE
                    lytFollow.setSize(-2, lytFollow.height)
                })
                start()
            }
        }
    }

    /**
     * SVGACallback requires these three callbacks; nothing here reacts to finish, pause or repeat.
     */
    override fun onFinished() {

    }

    override fun onPause() {

    }

    override fun onRepeat() {

    }

    /**
     * setData ignores null arguments, so this is the only way to drop the stored data. It hides
     * the star and follow parts but leaves the owner avatar as it was.
     */
    fun resetView() {
        container = null
        starlight = null
        lytAvatars.forEach {
            it.visibility = View.GONE
        }
        lytStar.visibility = View.GONE
        txtFollow.visibility = View.GONE
        cmsFollow.visibility = View.GONE
    }

    /**
     * A null argument keeps the stored value, so calling with no arguments just redraws the stored
     * data.
     */
    fun setData(container: TweetContainerBean? = null, starlight: StarBean? = null) {
        container?.apply {
            this@HeaderElement.container = this
        }

        starlight?.apply {
            this@HeaderElement.starlight = this
        }

        this@HeaderElement.container?.apply {
            tweetBean?.user?.apply {
                // Without a pendant URL, the avatar uses the m2 size and the follow views have
                // zero margins; with one, the avatar uses mx and the follow views get an nu start
                // margin to clear the pendant.
                if (TextUtils.isEmpty(portraitPendantInfo?.url)) {
                    val size = ResourceUtils.getDimenPx(R.dimen.m2)
                    avtOwner.setSize(size, size)
                    lytFollow.setMarginsRelative(0, 0, 0, 0)
                    txtFollow.setMarginsRelative(0, 0, 0, 0)
                } else {
                    val size = ResourceUtils.getDimenPx(R.dimen.mx)
                    avtOwner.setSize(size, size)
                    val offset = ResourceUtils.getDimenPx(R.dimen.nu)
                    lytFollow.setMarginsRelative(offset, 0, 0, 0)
                    txtFollow.setMarginsRelative(offset, 0, 0, 0)
                }
                avtOwner.setAvatarBadgeData(avatar, verifiedInfo?.verifiedType,
                        portraitPendantInfo?.url,
                        portraitPendantInfo?.type,
                        portraitPendantInfo?.webpRes?.smallRes)

                // The follow control is hidden for the viewer's own tweet or an already-followed
                // author; otherwise it is shown and rewound to frame 0 so the next tap plays from
                // the start.
                if (UserManager.isCurrentUser(userID) || isFollowed) {
                    txtFollow.visibility = View.GONE
                    cmsFollow.visibility = View.GONE
                } else {
                    txtFollow.visibility = View.VISIBLE
                    cmsFollow.visibility = View.VISIBLE
                    cmsFollow.stepToFrame(0, false)
                }
            }
        }


        this@HeaderElement.starlight?.apply {
            // A count of zero or less hides every slot even when users exist. Otherwise each of
            // the three slots shows its user or is hidden. Example: two users fill slots 0 and 1,
            // slot 2 is hidden, and the count appears as text.
            if (this.starlight > 0) {
                repeat(3) {
                    val model = users?.getOrNull(it)
                    model?.apply {
                        lytAvatars[it].visibility = View.VISIBLE
                        avtAvatars[it].setAvatarUrl(model.avatar)
                    } ?: kotlin.run {
                        lytAvatars[it].visibility = View.GONE
                    }
                }
                lytStar.visibility = View.VISIBLE
                txtStar.text = this.starlight.toString()
            } else {
                lytAvatars.forEach {
                    it.visibility = View.GONE
                }
                lytStar.visibility = View.GONE
            }
        }
    }

    /**
     * Turns the callback-based loader into a Single. The object is shared by all headers, but each
     * subscription starts its own load.
     */
    private object FollowVideoSource : SingleOnSubscribe<SVGAVideoEntity> {
        override fun subscribe(emitter: SingleEmitter<SVGAVideoEntity>) {
            SvgaDownloader.loadFromUrl("video_detail_follow.svga", SvgaLoadCallback(emitter))
        }

        private class SvgaLoadCallback(private val emitter: SingleEmitter<SVGAVideoEntity>) : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                emitter.onSuccess(videoItem)
            }

            override fun onError() {
                // A parse failure becomes an exception with no message, which ErrorIgnorer then
                // swallows.
                emitter.onError(IllegalArgumentException())
            }
        }
    }

    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(e: Throwable) {

        }
    }

}
