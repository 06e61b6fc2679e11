/*
 * Runs a ten-second tap game in a full-screen dialog that the back key and outside touches cannot
 * close, then shows a reward result built from the notify argument. Each collect tap that passes a
 * login check drops a wallet image onto an anchor view, raises a combo counter, and on landing
 * plays an explosion and shakes the package image. A single Handler drives the timeline. At a
 * random moment 0.5–1.5 s before the end it sends the tap count to the server and disables the
 * button; at 10 s it reads the reply from a BehaviorRelay, shows a lucky or empty dialog, and
 * dismisses itself. Rx subscriptions and pending messages are dropped when the view is destroyed.
 */
package com.lorrenia.ktvlib.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.BaseFullScreenDialog
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment
import com.lorrenia.common.view.svga.SvgaCallback
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.setFadeInAnim
import com.lorrenia.framework.utils.view.setFadeOutAnim
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.event.RoomPkRewardShowEvent
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.bean.KtvRoomPkRewardBean
import com.lorrenia.quasato.ktv.bean.RoomPkRewardRequest
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStopNotify
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * Serves as its own click listener, Handler callback and Animator listener. Only wallet drop
 * animators add this listener, so every onAnimationEnd here is treated as a wallet landing.
 */
class KtvRoomPkRewardDialogFragment : CommonBaseDialogFragment(), View.OnClickListener, Handler.Callback, Animator.AnimatorListener {

    companion object {
        const val TAG = "KtvRoomPkRewardDialogFragment"
        private const val ARG_NOTIFY = "arg_notify"
        /**
         * Total game length. It matches the ten one-second countdown ticks and is the delay before
         * MSG_NEED_WAIT_FOR_RESULT.
         */
        private const val DURATION_REWARD_TOTALLY = 10000L
        private const val MSG_NEED_WAIT_FOR_RESULT = 1
        /**
         * The request fires between 10000−1500 = 8500 ms and 10000−500 = 9500 ms. This leaves at
         * least 500 ms before the result wait starts, and that wait then allows 2 s more.
         */
        private const val NETWORK_OFFSET_AHEAD_MIN = 500L
        private const val NETWORK_OFFSET_AHEAD_MAX = 1500L
        private const val MSG_NEED_REQUEST_NETWORK = 2
        private const val MSG_TRIED_CLEAN_UP_COMBO = 3
        /**
         * Each combo raise reposts the cleanup message, so the combo resets only after 500 ms with
         * no tap.
         */
        private const val DELAY_CLEAN_UP_COMBO = 500L
        private const val MSG_TRIED_STOP_STIR_ANIM = 4
        /**
         * Each wallet landing reposts the stop message, so shaking switches to the decaying wobble
         * 200 ms after the last landing.
         */
        private const val DELAY_STOP_STIR_ANIMATOR = 200L
        private const val DURATION_P_STIR_ANIMATOR = 150L
        private const val DURATION_WALLET_ANIMATOR = 500L

        /**
         * Commits synchronously and allows state loss, so the dialog is added even after the host
         * has saved its state. The notify travels in the arguments Bundle rather than a field.
         */
        fun show(manager: FragmentManager, notify: KtvRoomPkStopNotify) {
            AppMethodBeat.i(151819)
            KtvRoomPkRewardDialogFragment().apply {
                arguments = bundleOf(
                    ARG_NOTIFY to notify,
                )
            }.also {
                manager
                    .beginTransaction()
                    .add(it, TAG)
                    .commitNowAllowingStateLoss()
            }
            AppMethodBeat.o(151819)
        }
    }

    /**
     * Passed as onError so that a stream error is swallowed instead of reaching RxJava as an
     * unhandled error.
     */
    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            AppMethodBeat.i(151814)
            // just take no care
            AppMethodBeat.o(151814)
        }
    }

    /**
     * Can be null when the argument is missing; requestNetworkEarlier then returns without sending
     * anything.
     */
    private val notify by lazy {
        AppMethodBeat.i(151831)
        (arguments?.getParcelable<KtvRoomPkStopNotify>(ARG_NOTIFY)).also {
            AppMethodBeat.o(151831)
        }
    }

    /**
     * Time-seeded generator used for the request moment and each wallet's starting x offset.
     */
    private val random = Random(System.currentTimeMillis())

    /**
     * Every timeline message (wait, request, combo cleanup, stir stop) is delivered to
     * handleMessage on the looper of the thread that built the fragment.
     */
    private val handler = Handler(this)

    /**
     * Null when there is no context, so every vibrate call goes through a safe call.
     */
    private val vibrator by lazy {
        AppMethodBeat.i(151856)
        (context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator).also {
            AppMethodBeat.o(151856)
        }
    }

    private val lytContainer: ConstraintLayout by ViewFinder.bindView(this, R.id.lyt_container)
    private val vewAnchor: View by ViewFinder.bindView(this, R.id.vew_anchor)
    private val imgWarmLight: ImageView by ViewFinder.bindView(this, R.id.img_warm_light)
    private val imgColdLight: ImageView by ViewFinder.bindView(this, R.id.img_cold_light)
    private val imgPackage: ImageView by ViewFinder.bindView(this, R.id.img_package)
    /**
     * Three explosion views act as a pool, so at most three explosions play at once; extra
     * landings get none.
     */
    private val svgExplodes: List<@JvmSuppressWildcards SVGAImageView> by ViewFinder.bindViews(
        this,
        R.id.svg_explode_1,
        R.id.svg_explode_2,
        R.id.svg_explode_3,
    )
    private val btnCollect: Button by ViewFinder.bindView(this, R.id.btn_collect)
    private val lytComboFrame: ViewGroup by ViewFinder.bindView(this, R.id.lyt_combo_frame)
    private val txtCombo: TextView by ViewFinder.bindView(this, R.id.txt_combo)
    private val txtCountdown: TextView by ViewFinder.bindView(this, R.id.txt_countdown)

    /**
     * Pool of landed wallet views. onAnimationEnd pushes each one back, and makeTheWallet polls
     * one before creating a new view. Views are therefore only added to the layout when every
     * existing wallet is still falling.
     */
    private val imgWallets = LinkedList<ImageView>()

    // network

    private val encouraged = AtomicBoolean(false)
    /**
     * Keeps the latest response, so the 10 s subscriber receives it whether it arrived before or
     * after subscription. An empty BaseResponseBean is pushed whenever no real data came.
     */
    private val networkRelay: BehaviorRelay<BaseResponseBean<KtvRoomPkRewardBean>> = BehaviorRelay.create()

    private val composite = CompositeDisposable()

    /**
     * animator
     */
    private lateinit var warmAnimator: ObjectAnimator
    private lateinit var coldAnimator: ObjectAnimator
    private lateinit var stirAnimator: ObjectAnimator
    private lateinit var weakAnimator: ObjectAnimator
    private lateinit var comboAnimator: ObjectAnimator

    /**
     * Needs the bound views, so it must run in onViewCreated before onStart starts the light
     * animators.
     */
    private fun initAnimators() {
        AppMethodBeat.i(151960)
        // −3600° over 1,000,000 ms is 3.6°/s. The cold light below turns 3600° over 600,000 ms,
        // which is 6°/s the other way.
        warmAnimator = ObjectAnimator.ofFloat(imgWarmLight, "rotation", 0F, -3600F).apply {
            interpolator = LinearInterpolator()
            duration = 1_000_000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }

        coldAnimator = ObjectAnimator.ofFloat(imgColdLight, "rotation", 0F, 3600F).apply {
            interpolator = LinearInterpolator()
            duration = 600_000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }

        // One full −5°…+5° wobble every 150 ms, repeating until the stop message ends it.
        stirAnimator = ObjectAnimator.ofFloat(imgPackage, "rotation", 0F, -5F, 0F, 5F, 0F).apply {
            duration = DURATION_P_STIR_ANIMATOR // 150ms per tremble
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }

        // Decaying wobble from ±5° down to ±1° over 750 ms across 22 segments, about 34 ms each,
        // played once after stirring stops. Its first wobble has the same shape as the stir cycle.
        weakAnimator = ObjectAnimator.ofFloat(
            imgPackage,
            "rotation",
            0F,
            -5F,
            0F,
            5F,
            0F,
            -4F,
            0F,
            4F,
            0F,
            -3F,
            0F,
            3F,
            0F,
            -2F,
            0F,
            2F,
            0F,
            -1F,
            0F,
            1F,
            0F,
        ).apply {
            duration = 750L
            interpolator = LinearInterpolator()
        }

        // Pops the combo text from double size back to normal in 200 ms on every raise.
        comboAnimator = ObjectAnimator.ofPropertyValuesHolder(
            txtCombo,
            PropertyValuesHolder.ofFloat("scaleX", 2F, 1F),
            PropertyValuesHolder.ofFloat("scaleY", 2F, 1F),
        ).apply {
            duration = 200L
        }
        AppMethodBeat.o(151960)
    }

    /**
     * intervalRange emits 0..9, the first value immediately and then one per second, so the text
     * reads 10 down to 1. Completion follows the value 9 at about 9 s, and the countdown then
     * fades out. The spaces pad the text on both sides.
     */
    private fun calculateCountdownTime() {
        AppMethodBeat.i(151985)
        Observable
            .intervalRange(0L, 10L, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(151816)
                txtCountdown.text = " ${ResourceUtils.getString(R.string.ktv_room_pk_reward_countdown, 10L - it)} "
                AppMethodBeat.o(151816)
            }, ErrorIgnorer, {
                AppMethodBeat.i(151827)
                txtCountdown.setFadeOutAnim(200L, 0L)
                AppMethodBeat.o(151827)
            })
            .also { composite.add(it) }
        AppMethodBeat.o(151985)
    }

    private var clickCount = 0
    private var comboCount = 0

    /**
     * The anchor's window position gives x and y. The wallet starts x offset randomly in [−x, x)
     * and y above its resting place at the anchor centre. It then curves down through control
     * point (0, −y/2). Example: anchor at (300, 800) gives a start in [−300, 300) × −800, control
     * (0, −400), end (0, 0).
     */
    private fun makeTheWallet() {
        AppMethodBeat.i(151978)
        vibrator?.vibrate(10L)
        // apply binds only to the new ImageView, so only freshly created wallets are added to the
        // layout. Constraining all four sides to the anchor centres the wallet on it.
        val wallet = imgWallets.poll() ?: ImageView(context)
            .apply {
                setImageResource(R.drawable.ic_ktv_room_pk_wallet)
                lytContainer.addView(
                    this,
                    ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topToTop = R.id.vew_anchor
                        bottomToBottom = R.id.vew_anchor
                        startToStart = R.id.vew_anchor
                        endToEnd = R.id.vew_anchor
                    },
                )
            }
        val counter = IntArray(2)
        vewAnchor.getLocationInWindow(counter)
        val offsetX = random.nextInt(-counter[0], counter[0])
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Path-based animation needs Lollipop. The older branch animates x and y
                // separately, which gives a straight line instead of a curve.
                ObjectAnimator.ofFloat(
                    wallet,
                    View.TRANSLATION_X,
                    View.TRANSLATION_Y,
                    Path().apply {
                        moveTo(offsetX.toFloat(), -counter[1].toFloat())
                        quadTo(0F, -counter[1] / 2.0f, 0F, 0F)
                    },
                )
            } else {
                ObjectAnimator.ofPropertyValuesHolder(
                    wallet,
                    PropertyValuesHolder.ofFloat("translationX", offsetX.toFloat(), 0F),
                    PropertyValuesHolder.ofFloat("translationY", -counter[1].toFloat(), 0F),
                )
            }
            ).apply {
            interpolator = AccelerateInterpolator()
            duration = DURATION_WALLET_ANIMATOR
            addListener(this@KtvRoomPkRewardDialogFragment)
        }.also {
            // Pooled views were left INVISIBLE. bringToFront draws the newest wallet above earlier
            // wallets and explosions.
            wallet.visibility = View.VISIBLE
            wallet.bringToFront()
            it.start()
        }
        AppMethodBeat.o(151978)
    }

    /**
     * Example: taps at 0, 300 and 700 ms give combo 3, which is cleared at 1200 ms. The frame
     * fades in only when it is not already visible.
     */
    private fun raiseTheCombo() {
        AppMethodBeat.i(151966)
        ++comboCount

        if (lytComboFrame.visibility != View.VISIBLE) {
            lytComboFrame.visibility = View.VISIBLE
            lytComboFrame.setFadeInAnim(200L, 0L)
        }
        txtCombo.text = ResourceUtils.getString(R.string.ktv_room_pk_reward_combo, comboCount)
        comboAnimator.start()

        handler.removeMessages(MSG_TRIED_CLEAN_UP_COMBO)
        handler.sendEmptyMessageDelayed(MSG_TRIED_CLEAN_UP_COMBO, DELAY_CLEAN_UP_COMBO)
        AppMethodBeat.o(151966)
    }

    /**
     * The count resets at once, but the frame hides only when the fade ends. Setting it to
     * INVISIBLE lets the next raise fade it in again.
     */
    private fun clearTheCombo() {
        AppMethodBeat.i(151971)
        comboCount = 0

        lytComboFrame.setFadeOutAnim(200L, 0L, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                AppMethodBeat.i(151829)
                lytComboFrame.clearAnimation()
                lytComboFrame.visibility = View.INVISIBLE
                AppMethodBeat.o(151829)
            }
        })
        AppMethodBeat.o(151971)
    }

    /**
     * now just tremble, or do something else
     */
    private fun expectTrembled() {
        AppMethodBeat.i(151982)
        weakAnimator.end()
        if (!stirAnimator.isRunning) {
            stirAnimator.start()
        }
        handler.removeMessages(MSG_TRIED_STOP_STIR_ANIM)
        handler.sendEmptyMessageDelayed(MSG_TRIED_STOP_STIR_ANIM, DELAY_STOP_STIR_ANIMATOR)
        AppMethodBeat.o(151982)
    }

    private fun requestNetworkEarlier() {
        AppMethodBeat.i(151992)
        // Each early return calls AppMethodBeat.o with the id given to AppMethodBeat.i at entry,
        // keeping the pair matched.
        val bean = notify ?: run {
            AppMethodBeat.o(151992)
            return
        }
        // Disabling the button first freezes clickCount before it is sent as the request's third
        // value.
        btnCollect.isEnabled = false
        if (clickCount > 0) {
            encouraged.set(true)
            ApiServiceProvider.getService()
                .queryRoomPkReward(RoomPkRewardRequest(bean.winRoomId, bean.roomPkId, clickCount))
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<BaseResponseBean<KtvRoomPkRewardBean>>() {
                    // Server and network errors are only logged. The relay still gets a value
                    // through onFinished when isDelivered is false.
                    override fun onServerError(code: Int, message: String?) {
                        AppMethodBeat.i(151860)
                        Logger.critical(message)
                        AppMethodBeat.o(151860)
                    }

                    override fun onFinished() {
                        AppMethodBeat.i(151857)
                        if (!isDelivered) {
                            networkRelay.accept(BaseResponseBean())
                        }
                        AppMethodBeat.o(151857)
                    }

                    override fun onNetworkError(e: Throwable) {
                        AppMethodBeat.i(151862)
                        Logger.critical(e.toString())
                        AppMethodBeat.o(151862)
                    }

                    override fun onData(data: BaseResponseBean<KtvRoomPkRewardBean>) {
                        AppMethodBeat.i(151850)
                        networkRelay.accept(data)
                        AppMethodBeat.o(151850)
                    }
                }).also { composite.add(it.getDisposable()) }
        } else {
            // With no taps, an empty bean is pushed and encouraged stays false, so the result step
            // dismisses without waiting.
            networkRelay.accept(BaseResponseBean())
        }
        AppMethodBeat.o(151992)
    }

    /**
     * Builds a separate dialog on the host activity, so it stays up after this fragment dismisses
     * itself right afterwards. Nothing is shown if the activity is gone or no longer alive.
     */
    private fun showLuckyRewardDialog(rewardBean: KtvRoomPkRewardBean) {
        AppMethodBeat.i(151999)
        val fragmentActivity = activity ?: run {
            AppMethodBeat.o(151999)
            return
        }
        if (!fragmentActivity.isActivityAlive) {
            AppMethodBeat.o(151999)
            return
        }
        vibrator?.vibrate(200L)
        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.dialog_ktv_room_pk_reward_lucky, null)
        val dialog = DialogUtils.createViewDialog(fragmentActivity, view, false)
        val imgReward = view.findViewById<ImageView>(R.id.img_reward)
        GlideHelper.withView(imgReward).load(rewardBean.image).into(imgReward)
        val txtReward = view.findViewById<TextView>(R.id.txt_chest)
        txtReward.text = ResourceUtils.getString(R.string.ktv_room_pk_reward_lucky, rewardBean.name, rewardBean.count)
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            AppMethodBeat.i(151854)
            dialog?.dismiss()
            AppMethodBeat.o(151854)
        }
        dialog?.show()
        AppMethodBeat.o(151999)
    }

    /**
     * The same kind of standalone dialog, with the reward image greyed out by a zero-saturation
     * colour matrix.
     */
    private fun showEmptyRewardDialog() {
        AppMethodBeat.i(151996)
        val fragmentActivity = activity ?: run {
            AppMethodBeat.o(151996)
            return
        }
        if (!fragmentActivity.isActivityAlive) {
            AppMethodBeat.o(151996)
            return
        }
        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.dialog_ktv_room_pk_reward_empty, null)
        val dialog = DialogUtils.createViewDialog(fragmentActivity, view, false)
        val imgReward = view.findViewById<ImageView>(R.id.img_reward)
        val matrix = ColorMatrix().apply {
            setSaturation(0F)
        }
        imgReward.colorFilter = ColorMatrixColorFilter(matrix)
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            AppMethodBeat.i(151851)
            dialog?.dismiss()
            AppMethodBeat.o(151851)
        }
        dialog?.show()
        AppMethodBeat.o(151996)
    }

    /**
     * With no request sent, the dialog closes directly. The empty dialog shows first only when
     * there were taps, which happens when notify was null.
     */
    private fun waitForTheFinalResult() {
        AppMethodBeat.i(151987)
        // abandon locally
        if (!encouraged.get()) {
            if (clickCount > 0) {
                showEmptyRewardDialog()
            }
            dismissAllowingStateLoss()
        } else {
            // waiting for result from network
            networkRelay
                .timeout(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(151864)
                    val reward = it.data
                    // A reward counts as won only when data exists and both type and count are
                    // non-zero. Anything else, including the empty beans pushed above, shows the
                    // empty dialog.
                    if (reward != null && reward.type != 0 && reward.count != 0) {
                        showLuckyRewardDialog(reward)
                    } else {
                        showEmptyRewardDialog()
                    }
                    dismissAllowingStateLoss()
                    AppMethodBeat.o(151864)
                }) {
                    AppMethodBeat.i(151866)
                    dismissAllowingStateLoss()
                    AppMethodBeat.o(151866)
                }
                .also { composite.add(it) }
        }
        AppMethodBeat.o(151987)
    }

    /**
     * Starts the timeline, with both messages timed from this call. Example: nextLong(8500, 9500)
     * returns 9120, so the request goes at 9.12 s and the result wait at 10 s.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(151929)
        super.onActivityCreated(savedInstanceState)
        calculateCountdownTime()
        handler.sendEmptyMessageDelayed(MSG_NEED_WAIT_FOR_RESULT, DURATION_REWARD_TOTALLY)
        random.nextLong(
            DURATION_REWARD_TOTALLY - NETWORK_OFFSET_AHEAD_MAX,
            DURATION_REWARD_TOTALLY - NETWORK_OFFSET_AHEAD_MIN,
        ).also {
            handler.sendEmptyMessageDelayed(MSG_NEED_REQUEST_NETWORK, it)
        }
        AppMethodBeat.o(151929)
    }

    /**
     * Returns true for every message, so the Handler treats each as consumed.
     */
    override fun handleMessage(msg: Message): Boolean {
        AppMethodBeat.i(151945)
        when (msg.what) {
            MSG_NEED_WAIT_FOR_RESULT -> waitForTheFinalResult()
            MSG_NEED_REQUEST_NETWORK -> requestNetworkEarlier()
            MSG_TRIED_CLEAN_UP_COMBO -> clearTheCombo()
            MSG_TRIED_STOP_STIR_ANIM -> {
                // Carries the stir phase into the wobble. Example: a currentPlayTime of 1000 ms
                // gives 1000 % 150 = 100, so the decay is seeked to 100 ms before it starts.
                val stirOffset = stirAnimator.currentPlayTime % stirAnimator.duration
                stirAnimator.end()
                weakAnimator.currentPlayTime = stirOffset
                weakAnimator.start()
            }
        }
        AppMethodBeat.o(151945)
        return true
    }

    /**
     * Start, cancel and repeat go to animatorDelegate, an AnimatorListenerAdapter subclass with no
     * overrides, so they do nothing.
     */
    override fun onAnimationStart(animation: Animator) {
        AppMethodBeat.i(152008)
        animatorDelegate.onAnimationStart(animation)
        AppMethodBeat.o(152008)
    }

    /**
     * Hides the landed wallet and returns it to the pool. It then starts the first idle explosion
     * and sets a callback that hides it when done, and starts or extends the package shake.
     */
    override fun onAnimationEnd(animation: Animator) {
        AppMethodBeat.i(151950)
        ((animation as? ObjectAnimator)?.target as? ImageView)?.apply {
            visibility = View.INVISIBLE
            imgWallets.push(this)
        }
        svgExplodes.firstOrNull { !it.isAnimating }?.apply {
            bringToFront()
            visibility = View.VISIBLE
            startAnimation()
            callback = (object : SvgaCallback {
                override fun onFinished() {
                    AppMethodBeat.i(151837)
                    visibility = View.INVISIBLE
                    AppMethodBeat.o(151837)
                }
            })
        }
        expectTrembled()
        AppMethodBeat.o(151950)
    }

    override fun onAnimationCancel(animation: Animator) {
        AppMethodBeat.i(152004)
        animatorDelegate.onAnimationCancel(animation)
        AppMethodBeat.o(152004)
    }

    override fun onAnimationRepeat(animation: Animator) {
        AppMethodBeat.i(152006)
        animatorDelegate.onAnimationRepeat(animation)
        AppMethodBeat.o(152006)
    }

    /**
     * The lights rotate only while the fragment is started. onStop cancels them and the next
     * onStart restarts them.
     */
    override fun onStart() {
        AppMethodBeat.i(151933)
        super.onStart()
        warmAnimator.start()
        coldAnimator.start()
        AppMethodBeat.o(151933)
    }

    override fun onStop() {
        warmAnimator.cancel()
        coldAnimator.cancel()
        super.onStop()
    }

    /**
     * Clears the countdown, request and relay-wait subscriptions plus every pending message, so no
     * timeline step touches views after they are destroyed.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(151935)
        composite.clear()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        AppMethodBeat.o(151935)
    }

    /**
     * A tap counts only when requestLoginStatus emits true. Each counted tap increments
     * clickCount, drops a wallet and raises the combo.
     */
    override fun onClick(view: View) {
        AppMethodBeat.i(151939)
        when (view) {
            btnCollect -> {
                RxTempUserHelper(requireActivity())
                    .requestLoginStatus(false, null)
                    .subscribe {
                        AppMethodBeat.i(151841)
                        if (it) {
                            ++clickCount
                            makeTheWallet()
                            raiseTheCombo()
                        }
                        AppMethodBeat.o(151841)
                    }
            }
        }
        AppMethodBeat.o(151939)
    }

    /**
     * Not cancellable, and the key listener consumes back presses. The dialog therefore ends only
     * through the fragment's own dismiss calls at the result step.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(151917)
        val dialog = BaseFullScreenDialog(requireContext()).apply {
            window?.setWindowAnimations(R.style.KtvRoomPkRewardDialogAnimation)
            setCancelable(false)
            setOnKeyListener { _, keyCode, _ -> KeyEvent.KEYCODE_BACK == keyCode }
        }
        AppMethodBeat.o(151917)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(151922)
        return inflater.inflate(R.layout.fragment_ktv_room_pk_reward, container, false).also {
            AppMethodBeat.o(151922)
        }
    }

    /**
     * Wires the button and builds the animators before onStart uses them, then posts a
     * RoomPkRewardShowEvent on the event bus.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(151926)
        super.onViewCreated(view, savedInstanceState)
        btnCollect.setOnClickListener(this)
        initAnimators()
        RxEventBus.getInstance().post(RoomPkRewardShowEvent())
        AppMethodBeat.o(151926)
    }

    /**
     * An empty adapter subclass that receives the forwarded start, cancel and repeat callbacks.
     */
    private open class DelegateAnimatorListener : AnimatorListenerAdapter()
    private val animatorDelegate = DelegateAnimatorListener()
}
