/*
 * Shows a bottom-sheet invite card with the current user's and another anchor's avatar and name
 * under a title that counts down once per second. The factory stores the name, avatar and starting
 * count in the arguments bundle, onCreate reads them back, and onViewCreated binds the views,
 * draws the first count and starts an Rx interval. The interval lowers the count and redraws the
 * title on the main thread. Dismissing or destroying the fragment disposes the interval, and
 * tapping cancel hands the anchor name to the listener.
 */
package com.lorrenia.livelib.room.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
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
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LivePkInviteSendDialog : BaseDialogFragment() {


    private lateinit var rlytCancel: View
    private lateinit var ivUserAvatar: ImageView
    private lateinit var ivAnchorAvatar: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvAnchorName: TextView
    private lateinit var tvUserName: TextView
    private var anchorName: String? = null
    private var anchorAvatar: String? = null
    /**
     * Starting count for the title; replaced from the arguments in onCreate, then lowered by one
     * on each timer tick.
     */
    private var currentCountDownTime = 10
    /**
     * Receives the anchor name when cancel is tapped; cleared in onDestroy so the fragment stops
     * referencing it.
     */
    var listener: TextCallback? = null

    /**
     * Handle of the running countdown, or null when no timer is running; only stopTimer clears it.
     */
    private var countdownDispose: Disposable? = null

    companion object {
        /**
         * Public, unlike the other keys, so code outside the class can use the same name for the
         * countdown value.
         */
        const val KEY_COUNTDOWN = "countdown"
        private const val KEY_ANCHOR_NAME = "anchor_name"
        private const val KEY_ANCHOR_AVATAR = "anchor_avatar"

        @JvmStatic
        fun newInstance(anchorName: String?, anchorAvatar: String?, countdown: Int): LivePkInviteSendDialog {
            return LivePkInviteSendDialog.create(anchorName, anchorAvatar, countdown)
        }

        fun create(anchorName: String?, anchorAvatar: String?, countdown: Int): LivePkInviteSendDialog {
            val dialog = LivePkInviteSendDialog()
            val args = Bundle()
            args.putString(KEY_ANCHOR_NAME, anchorName)
            args.putString(KEY_ANCHOR_AVATAR, anchorAvatar)
            args.putInt(KEY_COUNTDOWN, countdown)
            dialog.arguments = args
            return dialog
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startHangupTimer() {
        // Disposes any earlier interval first; otherwise a second call would leave two
        // subscriptions, each lowering the same count.
        this.stopTimer()
        // One tick per second, the first one second after subscribing, each lowering the count
        // before showing it; a countdown of 10 gives 10 ticks over 10 seconds.
        val totalSecond = currentCountDownTime.toLong()
        countdownDispose = Observable.interval(1, TimeUnit.SECONDS)
            .take(totalSecond)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                currentCountDownTime--
                tvTitle.text = ResourceUtils.getString(R.string.livelib_P1, currentCountDownTime)
            }
    }

    private fun stopTimer() {
        // Safe when no timer was started, and disposing only a live handle makes repeated calls
        // from onDismiss and onDestroy harmless.
        if (countdownDispose?.isDisposed == false) countdownDispose?.dispose()
        countdownDispose = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which passes this theme to the BottomSheetDialog.
        setStyle(STYLE_NORMAL, com.lorrenia.livelib.R.style.h)
        anchorName = arguments?.getString(KEY_ANCHOR_NAME)
        anchorAvatar = arguments?.getString(KEY_ANCHOR_AVATAR)
        // Bundle.getInt returns 0 for a missing key, so the 10 applies only when there are no
        // arguments at all; with a count of 0, take(0) completes without a single tick.
        currentCountDownTime = arguments?.getInt(KEY_COUNTDOWN) ?: 10
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val context = context!!
        val dialog = BottomSheetDialog(context, theme)
        if (DeviceInfoUtils.isPhoneWithoutNotch()) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //开启硬件加速
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }

        //设置dialog的进出动画
        val attributes = dialog.window?.attributes
        // The window's attributes are changed through a local reference and assigned back, so the
        // window applies the new enter and exit animation.
        attributes?.windowAnimations = com.lorrenia.livelib.R.style.b
        if (attributes != null) {
            dialog.window?.attributes = attributes
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.livelib_e1, container)
    }

    override fun onDestroy() {
        stopTimer()
        listener = null
        super.onDestroy()
    }

    /**
     * Stops the ticks as soon as the dialog closes, before onDestroy runs stopTimer again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //停止计时器
        stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.fb)
        rlytCancel = view.findViewById(R.id.D8)
        ivUserAvatar = view.findViewById(R.id.H2)
        tvUserName = view.findViewById(R.id.jb)
        ivAnchorAvatar = view.findViewById(R.id.V1)
        tvAnchorName = view.findViewById(R.id.W9)

        rlytCancel.setOnClickListener {
            // An absent name is sent as an empty string; the dialog does not dismiss itself here.
            listener?.onText(anchorName ?: "")
        }
        val context = context
        if (context != null) {
            // A null avatar, such as when there is no current user, leaves the placeholder image
            // showing.
            GlideHelper.withContext(context).loadString(UserManager2.getCurrentUser()?.avatar).withErrorResource(R.drawable.W1).withPlaceholderResource(R.drawable.W1)
                    .withBitmapTransform(CircleCrop())
                    .into(ivUserAvatar)
            GlideHelper.withContext(context).loadString(anchorAvatar).withErrorResource(R.drawable.W1).withPlaceholderResource(R.drawable.W1)
                    .withBitmapTransform(CircleCrop())
                    .into(ivAnchorAvatar)
        }
        tvUserName.text = UserManager2.stageName
        tvAnchorName.text = anchorName
        // Shows the full count at once, because the first tick only arrives one second after the
        // timer starts.
        tvTitle.text = ResourceUtils.getString(R.string.livelib_P1, currentCountDownTime)
        startHangupTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
