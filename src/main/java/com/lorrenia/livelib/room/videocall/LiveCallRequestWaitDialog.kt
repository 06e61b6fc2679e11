/*
 * A bottom-sheet dialog fragment shown while a call request waits. It shows the current user's
 * avatar and a second avatar, a mode-dependent request text and a countdown that drops by one each
 * second. create stores mode, avatar and start count in the arguments, and onCreate reads them
 * back. onViewCreated binds the views, fills them and starts the RxJava timer. The cancel button
 * and onDestroy report to the host through WaitDialogListener, and onDestroy also stops the timer.
 */
package com.lorrenia.livelib.room.videocall

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class LiveCallRequestWaitDialog : BaseDialogFragment() {

    private var mode: Int = 0
    private var currentCountDownTime: Int = COUNT_DOWN_LIMIT
    private var mCountdown: Disposable? = null
    private var userAvatar: String? = null
    private lateinit var ivUserAvatar: ImageView
    private lateinit var ivAnchorAvatar: ImageView
    private lateinit var tvCancel: TextView
    private lateinit var tvRequesting: TextView
    private lateinit var tvCountdown: TextView
    /**
     * Set by the host after creation; cleared in onDestroy right after onDismiss is sent.
     */
    var listener: WaitDialogListener? = null

    companion object {

        private const val KEY_CALL_MODE = "call_mode"
        private const val KEY_USER_AVATAR = "user_avatar"
        private const val KEY_COUNTDOWN = "countdown"
        /**
         * Start count used only when the fragment has no arguments at all.
         */
        const val COUNT_DOWN_LIMIT = 30

        fun create(mode: Int, userAvatar: String, countDown: Int): LiveCallRequestWaitDialog {
            val dialog = LiveCallRequestWaitDialog()
            val bundle = Bundle()
            bundle.run {
                putInt(KEY_CALL_MODE, mode)
                putString(KEY_USER_AVATAR, userAvatar)
                putInt(KEY_COUNTDOWN, countDown)
            }
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Lets Java callers write LiveCallRequestWaitDialog.newInstance(...) without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(mode: Int, userAvatar: String, countDown: Int): LiveCallRequestWaitDialog {
            return create(mode, userAvatar, countDown)
        }
    }

    // Ticks once per second and shows the remaining seconds.
    @SuppressLint("SetTextI18n")
    private fun startHangupTimer() {
        // Disposing any earlier subscription first keeps two timers from decrementing the same
        // counter.
        stopTimer()
        // take limits the ticks to the remaining count. Starting at 30, the ticks show 29 down to
        // 0 and the stream then completes. A restart begins from whatever value is left.
        mCountdown = Observable.interval(1, TimeUnit.SECONDS).take(currentCountDownTime.toLong()).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { tick ->
            currentCountDownTime -= 1
            tvCountdown.text = ResourceUtils.getString(R.string.livelib_k0,currentCountDownTime)
        }
    }

    private fun stopTimer() {
        // A null or already-disposed handle needs no dispose; either way the field is cleared
        // afterwards.
        if ((mCountdown == null || !mCountdown!!.isDisposed)) {
            mCountdown?.dispose()
        }
        mCountdown = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.h)
        // Bundle.getInt returns 0 for a missing key, so the fallback here only applies when
        // arguments itself is null.
        mode = arguments?.getInt(KEY_CALL_MODE) ?: 0
        userAvatar = arguments?.getString(KEY_USER_AVATAR)
        // If arguments exist but lack the countdown key, this yields 0, not COUNT_DOWN_LIMIT.
        currentCountDownTime = arguments?.getInt(KEY_COUNTDOWN) ?: COUNT_DOWN_LIMIT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context!!
        val dialog = BottomSheetDialog(context, theme)
        // The fullscreen flag is added only when DeviceInfoUtils.hasNotch reports false.
        if (!DeviceInfoUtils.hasNotch(context)) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // Mutating the attributes and assigning them back makes the window apply the new animation
        // style.
        dialog.window?.attributes?.apply {
            windowAnimations = R.style.b
        }?.let { dialog.window?.attributes = it }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.livelib_s0, container)
    }


    override fun onDestroy() {
        stopTimer()
        // The host hears onDismiss on every destroy, whether or not cancel was tapped before.
        listener?.onDismiss()
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCountdown = view.findViewById(R.id.o3)
        tvRequesting = view.findViewById(R.id.p3)
        tvCancel = view.findViewById(R.id.n3)
        ivAnchorAvatar = view.findViewById(R.id.l3)
        ivUserAvatar = view.findViewById(R.id.m3)
        // Tapping cancel only shows a toast and calls onCancel; this code does not close the
        // dialog itself.
        tvCancel.setOnClickListener {
            ToastUtils.showShortRes(R.string.livelib_g0)
            listener?.onCancel()
        }
        context?.let {
            GlideHelper.withContext(it).loadString(UserManager2.getCurrentUser()?.avatar).transform(CircleCrop()).into(ivAnchorAvatar)
            GlideHelper.withContext(it).loadString(userAvatar).transform(CircleCrop()).into(ivUserAvatar)
        }
        // Mode 0 picks one request text; any other mode value picks the other.
        if (mode == 0) {
            tvRequesting.text = ResourceUtils.getString(R.string.livelib_j0)
        } else {
            tvRequesting.text = ResourceUtils.getString(R.string.livelib_n0)
        }
        // Shows the starting count at once, because the first timer tick arrives only after one
        // second.
        tvCountdown.text = ResourceUtils.getString(R.string.livelib_k0,currentCountDownTime)
        startHangupTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callbacks to the host: onCancel from the cancel button, onDismiss from onDestroy.
     */
    interface WaitDialogListener {
        fun onCancel()
        fun onDismiss()
    }

}
