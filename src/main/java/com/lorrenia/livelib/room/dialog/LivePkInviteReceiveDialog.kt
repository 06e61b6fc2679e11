/*
 * Shows a bottom-sheet prompt for an incoming PK invite, with the inviter's avatar, name and
 * online count and a refuse button that counts down. newInstance stores the values in arguments,
 * onCreate reads them back, and onViewCreated binds the views and starts the one-second timer.
 * Accepting, refusing or letting the countdown reach zero calls the listener and closes the
 * dialog. The "ignore" check box sends changePkConfig2 on each toggle, and on a server or network
 * error it goes back to the value held in LiveRoomState.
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
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LivePkInviteReceiveDialog : BaseDialogFragment() {
    /**
     * Receives onConfirm or onCancel. It is cleared in onDestroy so the dialog no longer holds the
     * caller.
     */
    var listener: DialogCallback? = null
    private var userAvatar: String? = null
    private var userName: String? = null
    private lateinit var cbPkIgnore: CheckBox
    private lateinit var tvTitle: TextView
    private lateinit var tvUserName: TextView
    private lateinit var tvOnlineCount: TextView
    private lateinit var tvAccept: TextView
    private lateinit var tvCancel: TextView
    private lateinit var ivAnchorAvatar: ImageView
    private var onlineCount: Int = 0
    private var mCountdown: Disposable? = null
    private var pkType = 2
    private var pkConfigDispose: Disposable? = null
    private var currentCountDownTime = 10

    /**
     * Any request still running is disposed first, so only the latest toggle can update
     * LiveRoomState. For example, on→off→on leaves only the last request's callback to run.
     */
    private fun changeConfig(isAccept: Boolean) {
        pkConfigDispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        pkConfigDispose = ConfigCallback(isAccept).apply {
            LiveApiRepository.changePkConfig2(isAccept)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this)
        }.disposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveBottomSheetDialog)
        userAvatar = arguments?.getString(KEY_USER_AVATAR)
        userName = arguments?.getString(KEY_USER_NAME)
        // Bundle.getInt returns 0 for a missing key, so each elvis default applies only when
        // arguments itself is null. A bundle without KEY_PK_TYPE gives pkType 0, not 2.
        onlineCount = arguments?.getInt(KEY_ONLINE_COUNT) ?: 0
        pkType = arguments?.getInt(KEY_PK_TYPE) ?: 2
        currentCountDownTime = arguments?.getInt(KEY_COUNTDOWN) ?: 10
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_live_pk_invite_receive, container)
    }

    /**
     * Builds a BottomSheetDialog in the theme set in onCreate. Fullscreen is used only on phones
     * without a notch. Setting attributes again makes the window apply the animation style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context!!, theme).apply {
            if (DeviceInfoUtils.isPhoneWithoutNotch()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            setCanceledOnTouchOutside(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
            window?.attributes?.let {
                it.windowAnimations = R.style.LiveDialogAnimation
                window?.attributes = it
            }
        }
    }

    override fun onDestroy() {
        stopTimer()
        listener = null
        super.onDestroy()
    }

    /**
     * Every dismiss path, including the buttons and the countdown, comes through here, so the
     * timer stops once the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.tv_title)
        cbPkIgnore = view.findViewById(R.id.cb_ignore_pk)
        tvUserName = view.findViewById(R.id.tv_user_name)
        tvOnlineCount = view.findViewById(R.id.tv_online_count)
        tvCancel = view.findViewById(R.id.tv_refuse)
        tvAccept = view.findViewById(R.id.tv_accept)
        ivAnchorAvatar = view.findViewById(R.id.iv_user_avatar)

        tvCancel.setOnClickListener {
            listener?.onCancel()
            dismissAllowingStateLoss()
        }
        // The listener is called before dismissing, so it runs while the dialog is still attached.
        tvAccept.setOnClickListener {
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }
        // The box is checked before its listener is attached, so setting the starting value does
        // not send a config request.
        cbPkIgnore.isChecked = LiveRoomState.liveModel?.isReceviePk() == false

        // A checked box means incoming PK invites are ignored
        cbPkIgnore.setOnCheckedChangeListener { _, isChecked ->
            changeConfig(!isChecked)
        }
        context?.run {
            GlideHelper.withContext(this)
                .load(userAvatar)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .transform(CircleCrop())
                .into(ivAnchorAvatar)
        }
        // Only pkType 0 uses the main title. Every other value, including the default 2, uses the
        // alternative one.
        if (pkType == 0)
            tvTitle.text = ResourceUtils.getString(R.string.live_pk_invite_title)
        else
            tvTitle.text = ResourceUtils.getString(R.string.live_pk_invite_title_alt)
        tvUserName.text = userName
        tvOnlineCount.text = onlineCount.toString()
        // The starting number is shown at once, because the first tick only comes after one
        // second.
        tvCancel.text = ResourceUtils.getFormattedString(R.string.live_pk_refuse_countdown, currentCountDownTime)
        startHangupTimer()
    }

    /**
     * Any earlier timer is stopped first so that two subscriptions never decrement the same
     * counter.
     */
    @SuppressLint("SetTextI18n")
    private fun startHangupTimer() {
        stopTimer()
        // For a countdown of 10, take(11) gives 11 one-second ticks, each lowering the shown
        // number by one. When the number reaches zero the invite is refused and the dialog closes.
        mCountdown = Observable.interval(1L, TimeUnit.SECONDS)
            .take((currentCountDownTime + 1).toLong())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With a countdown of 10, ticks one to nine show 9 down to 1, and the tenth brings
                // the counter to 0 and ends it. With a countdown of 0, take(1) still lets one tick
                // run, which drops the counter to -1 and refuses the invite after one second.
                currentCountDownTime--
                if (currentCountDownTime <= 0) {
                    stopTimer()
                    // Running out of time is reported the same way as tapping refuse.
                    listener?.onCancel()
                    dismissAllowingStateLoss()
                    return@subscribe
                }
                tvCancel.text =
                    ResourceUtils.getFormattedString(R.string.live_pk_refuse_countdown, currentCountDownTime)
            }
    }

    /**
     * Disposing stops further ticks, and clearing the field makes repeated calls from onDismiss
     * and onDestroy harmless.
     */
    private fun stopTimer() {
        if (mCountdown != null && mCountdown?.isDisposed == false) {
            mCountdown?.dispose()
        }
        mCountdown = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Puts the box back to the state stored in the live model without sending a request.
     */
    private fun restoreIgnoreBox() {
        // The listener is removed while the box is reset. Otherwise setting isChecked would call
        // changeConfig and send another request.
        cbPkIgnore.setOnCheckedChangeListener(null)
        cbPkIgnore.isChecked = LiveRoomState.liveModel?.isReceviePk() == false
        cbPkIgnore.setOnCheckedChangeListener { _, isChecked ->
            changeConfig(!isChecked)
        }
    }

    /**
     * Takes the result of one changePkConfig2 call. isAccept is the opposite of the box's checked
     * state at the time of the toggle.
     */
    private inner class ConfigCallback(private val isAccept: Boolean) :
        ApiSubscriber<EmptyResponse>() {
        /**
         * On failure the box goes back to the stored state, so the UI does not show a setting the
         * server rejected.
         */
        override fun onServerError(code: Int, error: String?) {
            restoreIgnoreBox()
        }

        override fun onData(response: EmptyResponse) {
            // The stored state changes only once the server confirms, with 1 for receiving invites
            // and 0 for ignoring them. restoreIgnoreBox and the first check of the box both read
            // this value.
            LiveRoomState.liveModel?.pkReceviePkStatus = if (isAccept) 1 else 0
        }

        override fun onNetworkError(tr: Throwable) {
            restoreIgnoreBox()
        }

        override fun onFinished() {
        }
    }

    companion object {
        private const val KEY_USER_AVATAR = "user_avatar"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_ONLINE_COUNT = "online_count"
        private const val KEY_PK_TYPE = "pk_type"
        private const val KEY_COUNTDOWN = "countdown"

        /**
         * The countdown is the number of seconds shown on the refuse button before the invite is
         * refused automatically.
         */
        @JvmStatic
        fun newInstance(
            userAvatar: String?,
            userName: String?,
            onlineCount: Int,
            pkType: Int,
            countdown: Int
        ): LivePkInviteReceiveDialog {
            return LivePkInviteReceiveDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_USER_AVATAR, userAvatar)
                    putString(KEY_USER_NAME, userName)
                    putInt(KEY_ONLINE_COUNT, onlineCount)
                    putInt(KEY_PK_TYPE, pkType)
                    putInt(KEY_COUNTDOWN, countdown)
                }
            }
        }
    }
}
