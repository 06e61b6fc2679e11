/*
 * Shows a dialog that asks the user to turn on app notifications, with its texts chosen by a type
 * code kept in the fragment arguments. The companion's showIfNeeded is the entry point: it checks
 * the top activity, the system notification setting, a shared popup gate and a stored last-shown
 * time, then either shows the dialog or runs the caller's Runnable at once. Once the dialog is
 * shown, the Runnable is kept in onDismissListener and runs from the dismiss callbacks, which also
 * release PopupStateManager. The action button hands off to NotificationPresenter, and show and
 * click events are logged with the same type label.
 */
package com.lorrenia.quasato.message.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CountryRegionUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.message.list.NotificationPresenter
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager

class NotifyCheckDialogFragment : MVPDialogFragment<NotificationPresenter, MvpView>(), MvpView {

    companion object {
        /**
         * Static entry for Java callers; it gives the same result as create.
         */
        @JvmStatic
        fun newInstance(type: Int): NotifyCheckDialogFragment {
            AppMethodBeat.i(40546)
            val create = create(type)
            AppMethodBeat.o(40546)
            return create
        }

        /**
         * Bundle key for the type code; the TYPE_ constants below are its values, and they select
         * the texts in onViewCreated and the labels in both log methods.
         */
        private const val KEY_TYPE = "type"
        const val TYPE_PUBLISH_SUCCESS = 0
        const val TYPE_SEND_MESSAGE = 1
        const val TYPE_FOLLOW = 2
        const val TYPE_PLAY = 3
        const val TYPE_LIVE = 4
        /**
         * Puts the type in arguments so that it survives fragment recreation. There is no range
         * check: an unknown type keeps the layout's own texts and logs no type label.
         */
        fun create(type: Int): NotifyCheckDialogFragment {
            AppMethodBeat.i(40501)
            val fragment = NotifyCheckDialogFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            fragment.arguments = bundle
            AppMethodBeat.o(40501)
            return fragment
        }

        /**
         * Ends in one of two outcomes: the dialog is shown, with the listener deferred to dismiss,
         * or the listener runs now. It runs now when the top activity isn't an AppCompatActivity,
         * when notifications are already enabled, or when the gate or the interval blocks the
         * popup.
         */
        fun showIfNeeded(type: Int, onDismissListener: Runnable?) {
            AppMethodBeat.i(40508)
            val activity = StateManager.getInstance().topActivity
            if (activity is AppCompatActivity) {
                if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {//已经开了通知
                    if (onDismissListener != null) {
                        onDismissListener?.run()
                    }
                } else {
                    // A negative stored value falls back to 30 days: 30*24*60*60*1000 =
                    // 2,592,000,000 ms. The Int product 2,592,000 is multiplied by a Long, so the
                    // final result is Long.
                    var openInterval = if (AppPreferences.appPromotionOpenTime >= 0) AppPreferences.appPromotionOpenTime else 30 * 24 * 60 * 60 * 1000L
                    // The comparison is strictly greater than. With a 0 interval the dialog can
                    // show on any later millisecond; with 30 days it waits until more than
                    // 2,592,000,000 ms have passed since the stored time.
                    if (PopupStateManager.canShowPopup() && System.currentTimeMillis() - AppPreferences.getLastNotifyCheckTime() > openInterval) {
                        // The time is stored before the show, so even a show that is dismissed at
                        // once starts a new interval.
                        AppPreferences.setLastNotifyCheckTime(System.currentTimeMillis())
                        // The listener is handed to the created dialog, which runs it when it is
                        // dismissed.
                        val dialog = create(type)
                        dialog.onDismissListener = onDismissListener
                        dialog.showAllowingStateLoss(activity.supportFragmentManager, NotifyCheckDialogFragment::class.java.simpleName)
                        // Called after the show request; the dismiss and detach callbacks later
                        // call PopupStateManager.unblock.
                        PopupStateManager.markDismissed(false)
                    } else {
                        if (onDismissListener != null) {
                            onDismissListener?.run()
                        }
                    }
                }
            } else {
                if (onDismissListener != null) {
                    onDismissListener?.run()
                }
            }
            AppMethodBeat.o(40508)
        }
    }

    /**
     * Set only through showIfNeeded, so a dialog made by create or newInstance alone has no
     * callback. The field is not stored in arguments, so it is lost if the fragment is recreated.
     */
    private var onDismissListener: Runnable? = null
    private lateinit var tv_notification_title: TextView
    private lateinit var tv_notification_message: TextView
    private lateinit var tv_notify_dialog_title: TextView
    private lateinit var tv_notify_dialog_message: TextView
    private lateinit var tv_dialog_btn: TextView
    private lateinit var iv_close: View
    private lateinit var fl_phone: ViewGroup
    /**
     * Picks one of four strings by UserPrefs.countryCode. South Asia countries or
     * AppConfig.isSargam() are checked first, then the mideast list, then southeast Asia, and
     * anything else gets the last string. The result is the format argument for every type's
     * message except TYPE_PLAY.
     */
    private fun getName(): String {
        AppMethodBeat.i(40526)
        var tips = if (CountryRegionUtils.southAsiaCountries
                .contains(UserPrefs.countryCode)
            || AppConfig.isSargam()
        ) ResourceUtils.getString(R.string.bi_) else if (CountryRegionUtils.mideastCountries
                .contains(UserPrefs.countryCode)
        ) ResourceUtils.getString(R.string.bia) else if (CountryRegionUtils.southeastAsiaCountries
                .contains(UserPrefs.countryCode)
        ) ResourceUtils.getString(R.string.bib) else ResourceUtils.getString(R.string.bi9)
        AppMethodBeat.o(40526)
        return tips
    }

    private fun logClickBtn() {
        AppMethodBeat.i(40523)
        val map = HashMap<String, Any?>()
        // Bundle.getInt returns 0 when the key is missing, which maps to "post". With no arguments
        // at all, the when gets null and matches nothing, so the map holds only
        // is_notification_pad.
        when (arguments?.getInt(KEY_TYPE)) {
            TYPE_PUBLISH_SUCCESS -> {
                map["type"] = "post"
            }
            TYPE_SEND_MESSAGE -> {
                map["type"] = "chat"
            }
            TYPE_FOLLOW -> {
                map["type"] = "follow"
            }
            TYPE_LIVE -> {
                map["type"] = "room"
            }
            TYPE_PLAY -> {
                map["type"] = "recording"
            }
        }
        // Fixed at 0 in both the show and the click events of this dialog.
        map["is_notification_pad"] = 0
        AppEventLogger.getInstance().trackClick("notification_popup", "open", null, map)
        AppMethodBeat.o(40523)
    }

    /**
     * Uses the same type-to-label mapping as logClickBtn; change both together to keep show and
     * click events matching.
     */
    private fun logShow() {
        AppMethodBeat.i(40516)
        val map = HashMap<String, Any?>()
        when (arguments?.getInt(KEY_TYPE)) {
            TYPE_PUBLISH_SUCCESS -> {
                map["type"] = "post"
            }
            TYPE_SEND_MESSAGE -> {
                map["type"] = "chat"
            }
            TYPE_FOLLOW -> {
                map["type"] = "follow"
            }
            TYPE_LIVE -> {
                map["type"] = "room"
            }
            TYPE_PLAY -> {
                map["type"] = "recording"
            }
        }
        map["is_notification_pad"] = 0
        AppEventLogger.getInstance().trackShow("notification_popup", "popup", null, map)
        AppMethodBeat.o(40516)
    }

    override fun createPresenter(): NotificationPresenter {
        AppMethodBeat.i(40504)
        val createNotificationPresenter = createNotificationPresenter()
        AppMethodBeat.o(40504)
        return createNotificationPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(40511)
        super.onCreate(savedInstanceState)
        // onCreate also runs when the fragment is recreated from saved state, so a restore logs
        // another show.
        logShow()
        AppMethodBeat.o(40511)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(40507)
        // The transparent window background makes the inflated layout's own shape the visible
        // dialog. DialogFragment has already created the dialog by the time onCreateView runs, so
        // the window can be set up here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.h7);
        var view = inflater.inflate(R.layout.pz, container, false)
        AppMethodBeat.o(40507)
        return view
    }

    override fun onDetach() {
        AppMethodBeat.i(40499)
        super.onDetach()
        // unblock is called here and in both dismiss paths, so it can run more than once for one
        // dialog.
        PopupStateManager.unblock()
        AppMethodBeat.o(40499)
    }

    /**
     * Runs the caller's callback and releases the popup gate.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(40497)
        super.onDismiss(dialog)
        if (onDismissListener != null) {
            onDismissListener?.run()
        }
        PopupStateManager.unblock()
        AppMethodBeat.o(40497)
    }

    override fun onStart() {
        AppMethodBeat.i(40495)
        // The width is the display width minus 84dp. For example, 1080 px at density 3 gives 1080
        // - 252 = 828 px. The height keeps the window's current value. The size is set before
        // super.onStart, which shows the dialog.
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.apply {
            val width = dm.widthPixels - ResourceUtils.dp2px(84)
            setLayout(width, this.attributes.height)
        }
        super.onStart()
        AppMethodBeat.o(40495)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(40521)
        super.onViewCreated(view, savedInstanceState)
        tv_notification_title = view.findViewById(R.id.dnh)
        tv_notification_message = view.findViewById(R.id.dnf)
        tv_notify_dialog_title = view.findViewById(R.id.dnj)
        tv_notify_dialog_message = view.findViewById(R.id.dni)
        tv_dialog_btn = view.findViewById(R.id.den)
        iv_close = view.findViewById(R.id.ayi)
        fl_phone = view.findViewById(R.id.a_g)
        // type is Int? read from the arguments. Each known type sets four texts, and TYPE_PLAY is
        // the only one whose message takes no getName() argument. An unknown or null type leaves
        // the layout's texts.
        var type = arguments?.getInt(KEY_TYPE)
        when (type) {
            TYPE_PUBLISH_SUCCESS -> {
                tv_notification_title.text = ResourceUtils.getString(R.string.bim)
                tv_notification_message.text =
                    ResourceUtils.getFormattedString(R.string.bi8, getName())
                tv_notify_dialog_title.text = ResourceUtils.getString(R.string.bih)
                tv_notify_dialog_message.text = ResourceUtils.getString(R.string.bi3)
            }
            TYPE_SEND_MESSAGE -> {
                tv_notification_title.text = ResourceUtils.getString(R.string.bik)
                tv_notification_message.text =
                    ResourceUtils.getFormattedString(R.string.bi6, getName())
                tv_notify_dialog_title.text = ResourceUtils.getString(R.string.bif)
                tv_notify_dialog_message.text = ResourceUtils.getString(R.string.bi1)
            }
            TYPE_FOLLOW -> {
                tv_notification_title.text = ResourceUtils.getString(R.string.bii)
                tv_notification_message.text =
                    ResourceUtils.getFormattedString(R.string.bi4, getName())
                tv_notify_dialog_title.text = ResourceUtils.getString(R.string.bid)
                tv_notify_dialog_message.text = ResourceUtils.getString(R.string.bhz)
            }
            TYPE_PLAY -> {
                tv_notification_title.text = ResourceUtils.getString(R.string.bil)
                tv_notification_message.text = ResourceUtils.getString(R.string.bi7)
                tv_notify_dialog_title.text = ResourceUtils.getString(R.string.big)
                tv_notify_dialog_message.text = ResourceUtils.getString(R.string.bi2)
            }
            TYPE_LIVE -> {
                tv_notification_title.text = ResourceUtils.getString(R.string.bij)
                tv_notification_message.text =
                    ResourceUtils.getFormattedString(R.string.bi5, getName())
                tv_notify_dialog_title.text = ResourceUtils.getString(R.string.bie)
                tv_notify_dialog_message.text = ResourceUtils.getString(R.string.bi0)
            }
        }
        tv_dialog_btn.text = ResourceUtils.getString(R.string.bhy)
        // Asks the presenter to set up notifications using the clicked view's context, logs the
        // click, then dismisses. Dismissing fires the dismiss listener, which runs the caller's
        // Runnable.
        tv_dialog_btn.setOnClickListener {
            AppMethodBeat.i(40493)
            // The cast holds because createPresenter returns a NotificationPresenter.
            with(presenter() as NotificationPresenter) {
                initNotifications(it.context)
            }
            logClickBtn()
            dismissAllowingStateLoss()
            AppMethodBeat.o(40493)
        }
        // Replaces the dialog's dismiss listener with this lambda. It runs the callback, unblocks,
        // and then calls the superclass onDismiss directly rather than this class's override.
        dialog?.setOnDismissListener {
            AppMethodBeat.i(40496)
            if (onDismissListener != null) {
                onDismissListener?.run()
            }
            PopupStateManager.unblock()
            super.onDismiss(it)
            AppMethodBeat.o(40496)
        }
        // The close icon only dismisses; no click event is logged.
        iv_close.setOnClickListener {
            AppMethodBeat.i(40498)
            dismissAllowingStateLoss()
            AppMethodBeat.o(40498)
        }
        // Outside taps don't dismiss; the button, the close icon or the system back action still
        // do.
        dialog?.setCanceledOnTouchOutside(false)
        // Integer arithmetic truncates here. For example, a 1080 px screen at density 3 gives
        // (1080 - 396) * 20 / 242 = 13680 / 242 = 56 px on each side.
        val padding = (DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(132)) * 20 / 242
        fl_phone.setPaddingRelative(
            padding,
            fl_phone.paddingTop,
            padding,
            fl_phone.paddingBottom
        )
        AppMethodBeat.o(40521)
    }

    /**
     * Builds a new presenter on each call; createPresenter goes through it.
     */
    fun createNotificationPresenter(): NotificationPresenter {
        AppMethodBeat.i(40502)
        val notificationPresenter = NotificationPresenter()
        AppMethodBeat.o(40502)
        return notificationPresenter
    }
    override fun onDestroyView() {
        AppMethodBeat.i(40544)
        super.onDestroyView()
        AppMethodBeat.o(40544)
    }
}
