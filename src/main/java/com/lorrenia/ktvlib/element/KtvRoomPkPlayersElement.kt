/*
 * Shows a room-versus-room PK panel: a title that holds a countdown or a static duration, the own
 * room's and the opponent room's cover and name, and a VS icon. Callers push data through bind,
 * which starts a per-second Rx countdown when a new expiry time arrives. The countdown is disposed
 * on detach from the window and rebuilt on attach. The entrance and exit animations slide the two
 * room frames horizontally, scale the VS icon and fade the title, switching each view's visibility
 * when its animator starts or ends. A click on the opponent frame goes to the listener first and
 * otherwise opens a deep link to that room.
 */
package com.lorrenia.ktvlib.element

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRoomInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class KtvRoomPkPlayersElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Compared against SystemClock.elapsedRealtime, so it is in the device's elapsed-realtime
     * milliseconds, not wall-clock time; it is kept so attaching again can restart the countdown.
     */
    private var expiredTime: Long? = null
    /**
     * Holds the running countdown subscription; it is disposed before a new one starts and on
     * detach, so only one ticker writes the title at a time.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Set only when bind receives non-null opponent info; until then the click handler's
     * isInitialized check makes clicks do nothing.
     */
    private lateinit var duelRoomInfo: KtvRoomPkRoomInfo

    var onItemClickListener: OnItemClickListener? = null

    private val txtTitle by bindView<TextView>(R.id.Ai)
    private val imgVsSymbol by bindView<ImageView>(R.id.t5)
    private val lytSelfFrame by bindView<ViewGroup>(R.id.C9)
    private val imgSelfCover by bindView<ImageView>(R.id.s5)
    private val txtSelfTitle by bindView<TextView>(R.id.zi)
    private val lytDuelFrame by bindView<ViewGroup>(R.id.B9)
    private val imgDuelCover by bindView<ImageView>(R.id.r5)
    private val txtDuelTitle by bindView<TextView>(R.id.yi)

    init {
        inflate(context, R.layout.o3, this)
        lytDuelFrame.setOnClickListener {
            if (this::duelRoomInfo.isInitialized) {
                val listener = onItemClickListener
                if (listener != null) {
                    // A true result means the listener handled the click; false, or having no
                    // listener at all, falls back to opening the opponent room's deep link.
                    if (!listener.onDuelClick(this, duelRoomInfo)) {
                        val url = DeepLinkUtils.getPartyRoomUrlById(duelRoomInfo.roomId, "native_ktv-pk-detail")
                        LinkRouter.openUrl(context, url)
                    }
                } else {
                    val url = DeepLinkUtils.getPartyRoomUrlById(duelRoomInfo.roomId, "native_ktv-pk-detail")
                    LinkRouter.openUrl(context, url)
                }
            }
        }
    }

    private fun startCountdown() {
        countdownDisposable?.dispose()
        val expiredTime = this@KtvRoomPkPlayersElement.expiredTime
        if (expiredTime != null) {
            // Integer division truncates, so the +1 counts a partial second as a full tick: with
            // expiry 5,300 ms ahead, 5300/1000 = 5, plus 1 gives 6 ticks; an expiry far in the
            // past is clamped to 0.
            val left = Math.max((expiredTime - SystemClock.elapsedRealtime()) / 1000 + 1, 0)
            // Emits 0 to left-1 with no initial delay, one value per second; with a count of 0 it
            // completes at once, so the ended text shows straight away.
            countdownDisposable = Observable.intervalRange(0, left, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Remaining seconds shown: with left = 6, the first tick shows 6 and the last
                    // shows 1, and completion follows one second later.
                    val text = left - it
                    txtTitle.text = ResourceUtils.formatString(R.string.ktv_K2, DateUtils2.formatDuration(text * 1000))
                }, {
                    // errors are ignored
                }, {
                    // Completion replaces the countdown with the fixed ended-state string.
                    txtTitle.text = ResourceUtils.getString(R.string.J2)
                })
        }
    }

    private fun stopCountdown() {
        countdownDisposable?.dispose()
    }

    /**
     * All four animators run together in one set. Each view is set INVISIBLE when its animator
     * ends, so the panel stays hidden until playEntranceAnimation makes the views visible again.
     */
    fun playExitAnimation(onStart: ((Animator) -> Unit)? = null, onEnd: ((Animator) -> Unit)? = null) {
        //Title动画
        val titleAnim = ObjectAnimator.ofPropertyValuesHolder(txtTitle,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.1f),
                PropertyValuesHolder.ofFloat("translationY", 0f, 40f))
        titleAnim.interpolator = DecelerateInterpolator()
        // With the 300 ms delay the title fades from 300 to 600 ms, after the 500 ms frame slides,
        // so the set's onEnd fires at about 600 ms.
        titleAnim.startDelay = 300
        titleAnim.duration = 300
        titleAnim.addAnimatorListener(onEnd = {
            txtTitle.visibility = View.INVISIBLE
        })

        //自己动画
        val selfAnim = ObjectAnimator.ofFloat(lytSelfFrame, "translationX", 0f, -500f)
        // AnticipateInterpolator pulls the frame slightly inward before it slides out.
        selfAnim.interpolator = AnticipateInterpolator()
        selfAnim.duration = 500
        selfAnim.addAnimatorListener(onEnd = {
            lytSelfFrame.visibility = View.INVISIBLE
        })

        //对手动画
        val duelAnim = ObjectAnimator.ofFloat(lytDuelFrame, "translationX", 0f, 500f)
        duelAnim.interpolator = AnticipateInterpolator()
        duelAnim.duration = 500
        duelAnim.addAnimatorListener(onEnd = {
            lytDuelFrame.visibility = View.INVISIBLE
        })

        //Vs图标动画
        val vsAnim = ObjectAnimator.ofPropertyValuesHolder(imgVsSymbol,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f))
        vsAnim.interpolator = AnticipateInterpolator()
        vsAnim.duration = 300
        vsAnim.addAnimatorListener(onEnd = {
            imgVsSymbol.visibility = View.INVISIBLE
        })

        //动画集合
        val set = AnimatorSet()
        // The caller's callbacks sit on the whole set, so onEnd waits for the longest child
        // animator, not the first one to finish.
        set.addAnimatorListener(onStart, onEnd)
        set.playTogether(titleAnim, selfAnim, duelAnim, vsAnim)
        set.start()
    }

    /**
     * Every view is hidden first and made visible only when its own animator starts; this keeps
     * the delayed VS icon from showing at full size during its 200 ms wait.
     */
    fun playEntranceAnimation(onStart: ((Animator) -> Unit)? = null, onEnd: ((Animator) -> Unit)? = null) {
        txtTitle.visibility = View.INVISIBLE
        imgVsSymbol.visibility = View.INVISIBLE
        lytSelfFrame.visibility = View.INVISIBLE
        lytDuelFrame.visibility = View.INVISIBLE

        //Title动画
        val titleAnim = ObjectAnimator.ofPropertyValuesHolder(txtTitle,
                PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f),
                PropertyValuesHolder.ofFloat("translationY", 40f, 0f))
        titleAnim.interpolator = AccelerateInterpolator()
        titleAnim.duration = 300
        titleAnim.addAnimatorListener(onStart = {
            txtTitle.visibility = View.VISIBLE
        })

        //自己动画
        val selfAnim = ObjectAnimator.ofFloat(lytSelfFrame, "translationX", -500f, 0f)
        selfAnim.interpolator = OvershootInterpolator()
        selfAnim.duration = 500
        selfAnim.addAnimatorListener(onStart = {
            lytSelfFrame.visibility = View.VISIBLE
        })

        //对手动画
        val duelAnim = ObjectAnimator.ofFloat(lytDuelFrame, "translationX", 500f, 0f)
        duelAnim.interpolator = OvershootInterpolator()
        duelAnim.duration = 500
        duelAnim.addAnimatorListener(onStart = {
            lytDuelFrame.visibility = View.VISIBLE
        })

        //Vs图标动画
        val vsAnim = ObjectAnimator.ofPropertyValuesHolder(imgVsSymbol,
                PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f))
        vsAnim.interpolator = OvershootInterpolator()
        vsAnim.duration = 300
        // The VS icon runs from 200 to 500 ms, so it settles together with the two 500 ms frame
        // slides.
        vsAnim.startDelay = 200
        vsAnim.addAnimatorListener(onStart = {
            imgVsSymbol.visibility = View.VISIBLE
        })

        //动画集合
        val set = AnimatorSet()
        set.addAnimatorListener(onStart, onEnd)
        set.playTogether(titleAnim, selfAnim, duelAnim, vsAnim)
        set.start()
    }

    /**
     * Each argument is applied only when it is non-null, so callers can update the expiry, the
     * duration or either room on its own without clearing the others.
     */
    fun bind(
            expiredTime: Long? = null,
            pkDuration: Long? = null,
            selfRoomInfo: KtvRoomPkRoomInfo? = null,
            duelRoomInfo: KtvRoomPkRoomInfo? = null
    ) {
        // The countdown restarts only when the expiry value changes, so repeated binds with the
        // same expiry do not reset the ticker.
        if (expiredTime != null && (this.expiredTime == null || this.expiredTime != expiredTime)) {
            this.expiredTime = expiredTime
            startCountdown()
        }
        // With no expiry, pkDuration is treated as seconds: it is multiplied by 1000 for
        // formatDuration and shown as a static title.
        if (expiredTime == null && pkDuration != null) {
            txtTitle.text = ResourceUtils.formatString(R.string.ktv_K2, DateUtils2.formatDuration(pkDuration * 1000))
        }
        if (selfRoomInfo != null) {
            // Loads the cover with a placeholder and 6 dp rounded corners; the opponent cover
            // below is loaded the same way.
            GlideHelper.withView(imgSelfCover).load(selfRoomInfo.roomCover).placeholder(R.drawable.P0).transform(RoundedCorners(ResourceUtils.dp2px(6))).into(imgSelfCover)
            txtSelfTitle.text = selfRoomInfo.roomName
        }
        if (duelRoomInfo != null) {
            GlideHelper.withView(imgDuelCover).load(duelRoomInfo.roomCover).placeholder(R.drawable.P0).transform(RoundedCorners(ResourceUtils.dp2px(6))).into(imgDuelCover)
            txtDuelTitle.text = duelRoomInfo.roomName
            // Saved for the click handler, which needs the opponent's roomId.
            this.duelRoomInfo = duelRoomInfo
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The remaining time is recomputed from the stored expiry, so time spent detached is
        // skipped rather than resumed.
        if (expiredTime != null) {
            startCountdown()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing before super stops ticks from updating the title once the view has left the
        // window.
        stopCountdown()
        super.onDetachedFromWindow()
    }

    interface OnItemClickListener {

        /**
         * Return true to consume the click; false lets the element open the opponent room's deep
         * link itself.
         */
        fun onDuelClick(self: KtvRoomPkPlayersElement, roomInfo: KtvRoomPkRoomInfo): Boolean
    }
}
