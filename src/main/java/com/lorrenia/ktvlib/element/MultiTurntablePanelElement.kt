/*
 * A FrameLayout panel for a multi-player turntable round shows joined users' avatars arranged by a
 * SectorLayout, a coin amount, a countdown title and join, start or cease controls, and reports
 * clicks to a PanelListener. Its observable properties drive the UI: setting utmost or users
 * reruns refreshAvatars, which ends in refreshButtons, and the enable flags, isAdmin and isDoing
 * rerun refreshButtons directly. Setting timeout restarts an RxJava countdown, and
 * playPrepareAnimation runs a timed overlay with an SVGA animation. Every Rx subscription goes
 * into one CompositeDisposable, which is cleared on detach. Join, start and cease clicks also send
 * analytics events when the room state supplies log extras.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.svga.SvgaCallback
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.addAnimationListener
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.view.SectorLayout
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class MultiTurntablePanelElement @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Callbacks for the panel's buttons and avatars; this class ignores the Boolean each one
     * returns.
     */
    interface PanelListener {
        /** 点击头像 */
        fun onUserClick(userInfo: UserInfo): Boolean
        fun onMinimizeClick(): Boolean
        fun onJoinClick(): Boolean
        fun onStartClick(): Boolean
        fun onCeaseClick(): Boolean
    }

    /**
     * Delegates.observable does not run its callback for the initial value, so none of these
     * lookups touch views before init inflates the layout.
     */
    var isJoinEnabled: Boolean by Delegates.observable(true) { _, _, _ -> refreshButtons() }
    var isStartEnabled: Boolean by Delegates.observable(true) { _, _, _ -> refreshButtons() }
    var isCeaseEnabled: Boolean by Delegates.observable(true) { _, _, _ -> refreshButtons() }
    var isAdmin: Boolean by Delegates.observable(false) { _, _, value ->
        lytAdmin.visibility = if (value) View.VISIBLE else View.GONE; refreshButtons()
    }

    /**
     * Entering the running state cancels the countdown, and refreshButtons then hides the title.
     * Setting it back to false does not restart the countdown.
     */
    var isDoing: Boolean by Delegates.observable(false) { _, _, value ->
        if (value) timeoutDisposable?.dispose()
        refreshButtons()
    }

    /**
     * Every assignment, even of the same value, restarts the countdown from the current time. The
     * value is in seconds.
     */
    var timeout: Int by Delegates.observable(0) { _, _, _ ->
        timeoutDisposable?.dispose()
        startTime = System.currentTimeMillis(); startCountdown()
    }
    var utmost: Int by Delegates.observable(3) { _, _, _ -> refreshAvatars() }
    var users: List<UserInfo>? by Delegates.observable(null) { _, _, _ -> refreshAvatars() }
    var coin: Int by Delegates.observable(0) { _, _, value -> txtGoldcoin.text = "$value" }

    var elementListener: PanelListener? = null

    /**
     * Each view getter calls findViewById on every access rather than caching the view.
     */
    private val txtTitle: TextView get() = findViewById(R.id.aj)
    private val txtJoined: TextView get() = findViewById(R.id.Yh)
    private val lytCentral: ViewGroup get() = findViewById(R.id.L8)
    private val imbDesc: ImageButton get() = findViewById(R.id.Z3)
    private val imbMini: ImageButton get() = findViewById(R.id.d4)
    private val lytContent: ViewAnimator get() = findViewById(R.id.N8)
    private val txtIntroduce: TextView get() = findViewById(R.id.Wh)
    private val txtGoldcoin: TextView get() = findViewById(R.id.Sh)
    private val lytSector: SectorLayout get() = findViewById(R.id.H9)
    /**
     * Exactly nine avatar slots; a user at list index nine or beyond is never shown.
     */
    private val avtAvatars: List<AvatarView>
        get() = listOf(
                R.id.v,
                R.id.w,
                R.id.x,
                R.id.y,
                R.id.z,
                R.id.A,
                R.id.B,
                R.id.C,
                R.id.D
        ).map { findViewById<AvatarView>(it) }
    private val imgFlash: ImageView get() = findViewById(R.id.L4)
    private val lytAction: ViewAnimator get() = findViewById(R.id.z8)
    private val imbJoin: ImageButton get() = findViewById(R.id.b4)
    private val imbStart: ImageButton get() = findViewById(R.id.i4)
    private val imgDoing: ImageView get() = findViewById(R.id.K4)
    private val lytAdmin: ViewGroup get() = findViewById(R.id.A8)
    private val btnJoin: Button get() = findViewById(R.id.d0)
    private val btnCease: Button get() = findViewById(R.id.W)
    private val lytPrepare: ViewGroup get() = findViewById(R.id.s9)
    private val svgPlayer: SVGAImageView get() = findViewById(R.id.Se)

    /**
     * Wall-clock milliseconds at which timeout was last set; the countdown measures the remaining
     * time from it.
     */
    private var startTime: Long = 0
    /**
     * The current countdown subscription, kept separately so that timeout and isDoing can cancel
     * it.
     */
    private var timeoutDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    init {

        // Inflates the layout into this FrameLayout itself, so every findViewById getter above
        // resolves only after this line.
        View.inflate(context, R.layout.ktv_w3, this)
        // Lets the introduction text scroll inside its fixed-height TextView.
        txtIntroduce.movementMethod = ScrollingMovementMethod.getInstance()

        imbDesc.setOnClickListener(this)
        imbMini.setOnClickListener(this)
        imbJoin.setOnClickListener(this)
        imbStart.setOnClickListener(this)
        btnJoin.setOnClickListener(this)
        btnCease.setOnClickListener(this)
        for (avatar in avtAvatars) {
            avatar.setBorder(R.color.P, 1f)
        }
    }

    private fun logSuperWinnerBegin() {
        val params = commonLogParams()
        params["players"] = users?.size ?: 0
        params["bonus"] = coin
        logEvent(params, "super_winner_begin")
    }

    private fun showIntro() {
        imbDesc.setImageResource(R.drawable.ktv_H0)
        if (lytContent.displayedChild != 1) lytContent.displayedChild = 1
    }

    private fun showSummary() {
        imbDesc.setImageResource(R.drawable.ktv_I0)
        if (lytContent.displayedChild != 0) lytContent.displayedChild = 0
    }

    // Shows the remaining time in the title once per second until the timeout has passed
    private fun startCountdown() {
        // startCountdown runs only right after startTime is set, so the start value is 0; the
        // ticks are unused, and only their count of timeout + 5 matters. With timeout 10, ticks
        // come at 0 to 14 s, and due falls from 10000 to about -4000 ms.
        timeoutDisposable = Observable.intervalRange((System.currentTimeMillis() - startTime) / 1000, timeout + 5L,
                0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val due = startTime + timeout * 1000 - System.currentTimeMillis()
                    txtTitle.text = when {
                        // The 1000 ms margin still shows the final zero second; once a full second
                        // has passed, the title is blank until completion clears it.
                        due > -1000 -> DateUtils2.formatDuration(due)
                        else -> ""
                    }
                }, {

                }, {
                    txtTitle.text = ""
                })
        disposables.add(timeoutDisposable!!)
    }

    private fun refreshButtons() {
        // The running state also switches the central background drawable to level 1, which a
        // level-list drawable can use to show another image.
        if (isDoing) {
            txtTitle.visibility = View.INVISIBLE
            lytCentral.background?.level = 1
        } else {
            txtTitle.visibility = View.VISIBLE
            lytCentral.background?.level = 0
        }
        val hasJoined = users?.any { UserManager2.isCurrentUser(it.uid.toString()) } ?: false
        // A null list counts as one user. With 2 users and utmost 3, a user who has not joined can
        // still join; at 3 users, nobody can.
        val canJoin = !hasJoined && isJoinEnabled && (users?.size ?: 1) < utmost
        imbJoin.isEnabled = canJoin
        btnJoin.isEnabled = canJoin
        // Start needs at least 3 users whatever utmost is, and a null list (counted as 1) keeps it
        // disabled.
        imbStart.isEnabled = (users?.size ?: 1) >= 3 && isStartEnabled
        btnCease.isEnabled = isCeaseEnabled
        // The action area shows child 0 while the round is running, child 2 for admins and child 1
        // otherwise.
        if (isDoing) {
            lytAction.displayedChild = 0
        } else if (isAdmin) {
            lytAction.displayedChild = 2
        } else {
            lytAction.displayedChild = 1
        }
    }

    private fun refreshAvatars() {
        // The user count is capped at utmost for the label and the sector count. With 5 users and
        // utmost 3, the label gets 3 of 3, and the sectors number 3.
        val joined = Math.min(users?.size ?: 0, utmost)
        txtJoined.text = ResourceUtils.getString(R.string.Ba, joined, utmost)
        val max = Math.max(joined, 1)
        lytSector.count = max
        // A single sector (no users or one user) starts at 90 degrees and any larger count at -90.
        lytSector.startAngle = if (max == 1) 90 else -90
        var index = 0
        for (view in avtAvatars) {
            val user = users?.getOrNull(index++)
            if (user != null) {
                view.visibility = View.VISIBLE
                view.setAvatarUrl(user.profile_image)
                // Avatar clicks are ignored while the turntable is running.
                view.setOnClickListener { if (!isDoing) elementListener?.onUserClick(user) }
            } else {
                view.visibility = View.GONE
            }
        }
        // Called last so the join and start buttons reflect the new users list and utmost.
        refreshButtons()
    }

    /**
     * Each property assignment below fires its observer, so avatars and buttons are refreshed
     * several times. utmost is set before users so that the last refresh sees both.
     */
    fun updateTurntable(utmost: Int, coin: Int, users: List<UserInfo>?, isAutoRefresh: Boolean) {
        this.utmost = utmost
        this.coin = coin
        this.users = users
        this.isDoing = false
        // Any sector animation left over from an earlier round is stopped before the new state
        // shows.
        this.lytSector.stopAndReset()
        // An automatic refresh leaves the enable flags and the summary/intro page as they are;
        // otherwise, all buttons are re-enabled, and the summary is shown.
        if (!isAutoRefresh) {

            isJoinEnabled = true
            isStartEnabled = true
            isCeaseEnabled = true
            showSummary()
        }
    }

    fun animateUserJoin(user: UserInfo, duration: Long) {

        isJoinEnabled = false
        isCeaseEnabled = false
        // Spins the sector layout to the joining user's position; the index is 0 for a null list
        // and -1 if the uid is not in the list.
        val index = users?.indexOfFirst { it.uid == user.uid } ?: 0
        lytSector.animateToSector(duration, 2, index)
    }

    fun playPrepareAnimation() {
        isJoinEnabled = false
        isCeaseEnabled = false
        // Just(Unit) emits once: doAfterNext fades the overlay in over 400 ms and plays the SVGA
        // from frame 0, and after SVG_DURATION ms, the subscriber fades it out.
        val disposable = Observable.just(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    lytPrepare.visibility = View.INVISIBLE

                    lytPrepare.clearAnimation()
                }
                .doAfterNext {
                    lytPrepare.visibility = View.VISIBLE
                    val anim = AlphaAnimation(0F, 1F)
                    anim.duration = 400
                    lytPrepare.startAnimation(anim)
                    svgPlayer.visibility = View.VISIBLE
                    svgPlayer.stepToFrame(0, true)

                    svgPlayer.callback = object : SvgaCallback {
                        override fun onFinished() {
                            svgPlayer.visibility = View.INVISIBLE
                        }
                    }
                }
                .delay(SVG_DURATION.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Fades out only if the panel and its window are visible; otherwise, the
                    // overlay is hidden at once, without an animation.
                    if (visibility == View.VISIBLE && windowVisibility == View.VISIBLE) {
                        val anim = AlphaAnimation(1F, 0F)
                        anim.duration = 500
                        anim.addAnimationListener(onEnd = { lytPrepare.visibility = View.INVISIBLE })
                        lytPrepare.startAnimation(anim)
                    } else {
                        lytPrepare.visibility = View.INVISIBLE

                        lytPrepare.clearAnimation()
                    }
                }, {
                })
        disposables.add(disposable)
    }

    fun hide(animated: Boolean = true) {
        // The view is made invisible at once; a parent still draws a child while its animation
        // runs, so the scale-down and fade still play. The end listener sets INVISIBLE again once
        // they finish.
        if (visibility != View.VISIBLE) return
        visibility = View.INVISIBLE
        if (animated && windowVisibility == View.VISIBLE) {
            val anim = AnimationSet(false)
            anim.duration = 300
            anim.addAnimation(ScaleAnimation(1F, .8F, 1F, .8F, width / 2F, height / 2F))
            anim.addAnimation(AlphaAnimation(1F, 0F))
            anim.addAnimationListener(onEnd = { visibility = View.INVISIBLE })
            startAnimation(anim)
        }
    }

    fun animateHideTo(toX: Float, toY: Float, toW: Float, toH: Float) {
        if (visibility != View.VISIBLE) return
        visibility = View.INVISIBLE
        if (windowVisibility == View.VISIBLE) {
            val anim = AnimationSet(false)
            anim.duration = 300
            // Shrinks toward the given size around the centre and moves by toX and toY pixels.
            // With width 600 and toW 60, the panel scales to 0.1.
            anim.addAnimation(ScaleAnimation(1F, toW / width, 1F, toH / height, width / 2F, height / 2F))
            anim.addAnimation(TranslateAnimation(0F, toX, 0F, toY))
            anim.addAnimation(AlphaAnimation(1F, 0.1F))
            startAnimation(anim)
        }
    }

    /**
     * Mirrors hide: visible immediately, then scales up from 0.8 and fades in around the centre.
     */
    fun show(animated: Boolean = true) {
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        if (animated && windowVisibility == View.VISIBLE) {
            val anim = AnimationSet(false)
            anim.duration = 300
            anim.addAnimation(ScaleAnimation(.8F, 1F, .8F, 1F, width / 2F, height / 2F))
            anim.addAnimation(AlphaAnimation(0F, 1F))
            anim.addAnimationListener(onStart = { visibility = View.VISIBLE })
            startAnimation(anim)
        }
    }

    fun animateShowFrom(fromX: Float, fromY: Float, fromW: Float, fromH: Float) {
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        if (windowVisibility == View.VISIBLE) {
            val anim = AnimationSet(false)
            anim.duration = 300
            // Reverse of animateHideTo, starting from the given size and pixel offset at 0.1
            // alpha.
            anim.addAnimation(ScaleAnimation(fromW * 1F / width, 1F, fromH * 1F / height, 1F, width / 2F, height / 2F))
            anim.addAnimation(TranslateAnimation(fromX, 0F, fromY, 0F))
            anim.addAnimation(AlphaAnimation(.1F, 1F))
            startAnimation(anim)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (imgFlash.drawable as? Animatable)?.start()
    }

    override fun onClick(view: View) {
        when (view) {
            // Toggles between the summary (child 0) and the introduction (child 1), swapping the
            // button icon.
            imbDesc -> if (lytContent.displayedChild == 0) showIntro() else showSummary()
            imbMini -> elementListener?.onMinimizeClick()
            imbJoin, btnJoin -> {
                // Join is disabled before the listener runs, so a second tap finds the button
                // already disabled.
                isJoinEnabled = false
                elementListener?.onJoinClick()
                logSuperWinnerJoin()
            }
            imbStart -> {
                // Start is disabled the same way; cease stays enabled after a tap.
                isStartEnabled = false
                elementListener?.onStartClick()
                logSuperWinnerBegin()
            }
            btnCease -> {
                elementListener?.onCeaseClick()
                logSuperWinnerClose()
            }
        }
    }

    private fun commonLogParams(): MutableMap<String, Any> {
        val userID = UserManager2.getCurrentUserId()
        // An absent user id is logged as an empty string.
        return mutableMapOf("user_id" to (userID ?: ""))
    }

    private fun logSuperWinnerClose() {
        val params = commonLogParams()
        params["players"] = users?.size ?: 0
        params["bonus"] = coin
        logEvent(params, "super_winner_close")
    }

    private fun logEvent(params: MutableMap<String, Any>, actionType: String) {
        try {
            // With no log extras or no record, nothing is logged; any exception is only printed,
            // so logging never interrupts a click.
            val extras = KtvRoomManager.roomState.getLogExtras() ?: return
            val record = extras.record ?: return
            AppEventLogger.getInstance().trackClick(record.page, actionType, record.source, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logSuperWinnerJoin() {
        val params = commonLogParams()
        val status = KtvRoomManager.roomState.getTurntableStatus()
        // The admission fee comes from the room's turntable status, or 0 when there is none.
        params["admission_fee"] = status?.gold ?: 0
        logEvent(params, "super_winner_join")
    }

    override fun onDetachedFromWindow() {
        // clear rather than dispose keeps the CompositeDisposable usable, so the countdown and
        // prepare animation can subscribe again after re-attachment; clearing also triggers the
        // prepare overlay's doOnDispose.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Milliseconds that the prepare overlay stays up before it fades out.
         */
        private const val SVG_DURATION = 3000
    }
}
