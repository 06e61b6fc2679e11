/*
 * Offers a dialog asking the user to turn system notifications back on, listing three groups of
 * notification types with counts taken from stored records. showIfNeeded checks the activity,
 * PopupStateManager, the time since the last showing and whether notifications are enabled. Only
 * when all pass does it subscribe ShowDialogConsumer to observeNotifications. The consumer builds
 * three PushItemBean rows and sums their counts; above five, it creates the fragment on the UI
 * thread, sets data and num before showing it, and records the show time. The guide button packs
 * each row's checked flag into a NotificationSetRequest, and every dismissal or detach releases
 * PopupStateManager.
 */
package com.lorrenia.quasato.push

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.activity.SubSettingActivity
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest
import com.lorrenia.quasato.message.list.NotificationPresenter
import com.lorrenia.quasato.message.notify.NotificationInitializer
import com.lorrenia.quasato.push.database.observeNotifications
import com.lorrenia.quasato.push.database.NotificationRecord
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class NotifyForbiddenDialogFragment : MVPDialogFragment<BasePresenter<MvpView>, MvpView>(), MvpView {
    companion object {
        @SuppressLint("CheckResult")
        fun prepare() {
        }

        @SuppressLint("CheckResult")
        fun showIfNeeded(activity: FragmentActivity?) {
            if (activity == null) return
            // The limit is appPromotionOpenTime when it is zero or more, otherwise 30 days
            // (2,592,000,000 ms); with a stored value of 0, any elapsed time above zero passes.
            val limitTimeMinMills = if (AppPreferences.appPromotionOpenTime >= 0) AppPreferences.appPromotionOpenTime else TimeUnit.DAYS.toMillis(30)
            // The conditions are evaluated left to right and stop at the first false one, so the
            // notification settings are queried only after the popup state and elapsed-time checks
            // pass.
            if (PopupStateManager.canShowPopup() &&
                    System.currentTimeMillis() - AppPreferences.getLastNotifyShowTime() > limitTimeMinMills &&
                    !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                // The Disposable returned by subscribe is discarded, so the subscription is not
                // tied to the activity's lifecycle.
                observeNotifications().subscribe(ShowDialogConsumer(activity))
            }
        }

        /**
         * Java-callable static factory that delegates to createFragment; the returned fragment has
         * no data, so onViewCreated dismisses it unless a caller sets data first.
         */
        @JvmStatic
        fun newInstance(): NotifyForbiddenDialogFragment {
            return createFragment()
        }

        fun createFragment(): NotifyForbiddenDialogFragment {
            return NotifyForbiddenDialogFragment()
        }
    }

    /**
     * handleBeanList runs on every value observeNotifications emits, so each emission whose total
     * passes the threshold can show another dialog.
     */
    class ShowDialogConsumer(private val activity: FragmentActivity): Consumer<Any?> {
        private fun handleBeanList(beanList: List<NotificationRecord>) {
            // num sums the values returned by countMatchingNotifications for all three groups, and
            // the dialog title later displays it.
            var num = 0
            val data = ArrayList<PushItemBean>()

            var item = PushItemBean()
            // Each group gets its own fresh PushItemBean, which is passed to
            // countMatchingNotifications together with that group's list string.
            num += countMatchingNotifications(beanList, item, "[\"3,0\",\"42,0\",\"90,4\"]")
            // prefixResId is the key getBeanByType searches on, so these three ids must stay
            // distinct and match the ids used in the guide button handler.
            item.prefixResId = R.string.ahn
            item.titleResId = R.string.ahm
            data.add(item)

            item = PushItemBean()
            num += countMatchingNotifications(beanList, item, "[\"39,0\",\"39,1\",\"40,0\",\"101,0\"]")
            item.prefixResId = R.string.aht
            item.titleResId = R.string.ahs
            data.add(item)

            item = PushItemBean()
            num += countMatchingNotifications(beanList, item, "[\"1,0\",\"18,4\",\"18,1\",\"18,2\",\"92,1\",\"92,2\",\"23,1\",\"23,2\",\"2,1\",\"2,0\",\"18,3\",\"30,0\",\"30,1\",\"53,0\",\"41,0\",\"17,2\"]")
            item.prefixResId = R.string.ahq
            item.titleResId = R.string.ahp
            data.add(item)

            // The threshold is strict: counts of 2+2+1 = 5 do not show the dialog, while 2+2+2 = 6
            // do.
            if (num > 5) {
                // to show
                MainHandler.runOnUiThread {
                    val fragment = NotifyForbiddenDialogFragment.createFragment()
                    fragment.data = data
                    fragment.num = num
                    // The show time is stored here, so the elapsed-time check in showIfNeeded
                    // measures from this showing.
                    AppPreferences.setNotifyShowTime(System.currentTimeMillis())
                    fragment.showAllowingStateLoss(activity.supportFragmentManager, fragment::class.java.simpleName)
                    PopupStateManager.markDismissed(false)
                }
            }
        }

        /**
         * The cast is unchecked: a non-list value throws ClassCastException here, while wrong
         * element types only fail later when an element is read as a NotificationRecord.
         */
        override fun accept(t: Any?) {
            @Suppress("UNCHECKED_CAST")
            handleBeanList(t as List<NotificationRecord>)
        }
    }

    private lateinit var rlGuideBtn: View
    private var ivClose: View? = null
    private lateinit var tvTitle: TextView
    private lateinit var llList: ViewGroup

    /**
     * data and num are plain fields set by the consumer, not arguments; a fragment recreated by
     * the system starts with null and 0, and onViewCreated then dismisses it.
     */
    var data: ArrayList<PushItemBean>? = null
    var num: Int = 0

    private var onDismissListener: Runnable? = null


    /**
     * Runs only after onViewCreated has confirmed that data is non-empty, which keeps the !! from
     * throwing; each bean gets a new PushItemView on llList and holds a reference to it.
     */
    private fun bindDate() {
        tvTitle.text = highlightNumber(R.string.ahu, num.toString())
        for (bean in data!!) {
            bean.view = PushItemView(llList)
            bean.view?.bind(bean)
        }
    }

    /**
     * Searches the rows by prefixResId; if no row matches, it returns a fresh PushItemBean, whose
     * checked value is whatever that class defaults to.
     */
    private fun getBeanByType(type: Int): PushItemBean {
        data?.let {
            for (bean in it) {
                if (bean.prefixResId == type)
                    return bean
            }
        }
        return PushItemBean()
    }

    private fun logClickBtn() {
        val properties = HashMap<String, Any?>()
        properties["type"] = "setting"
        AppEventLogger.getInstance().trackClick("notification_popup", "open", null, properties)
    }

    private fun logShow() {
        val properties = HashMap<String, Any?>()
        properties["type"] = "setting"
        AppEventLogger.getInstance().trackShow("notification_popup", "popup", null, properties)
    }

    /**
     * The guide button casts presenter() to NotificationPresenter, so this must keep returning
     * that type.
     */
    override fun createPresenter(): BasePresenter<MvpView> {
        return createNotificationPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment creation, including recreation by the
        // system.
        logShow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.h7)
        return inflater.inflate(R.layout.py, container, false)
    }

    /**
     * unblock runs both here and in onDismiss, so PopupStateManager is released however the
     * fragment goes away.
     */
    override fun onDetach() {
        super.onDetach()
        PopupStateManager.unblock()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.run()
        PopupStateManager.unblock()
    }

    /**
     * Width is the display width minus ResourceUtils.dp2px(84); for example, a 1080 px display
     * with a 252 px result gives 828 px, while the height is kept from the current window
     * attributes.
     */
    override fun onStart() {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.let { window ->
            val attributes = window.attributes
            val margin = ResourceUtils.dp2px(42 * 2)
            window.setLayout(metrics.widthPixels - margin, attributes.height)
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.ayi)
        rlGuideBtn = view.findViewById(R.id.cky)
        tvTitle = view.findViewById(R.id.dwc)
        llList = view.findViewById(R.id.bo1)
        // This replaces any dismiss listener set on the dialog earlier, so it passes the
        // dismissal on to onDismiss.
        dialog?.setOnDismissListener {
            onDismiss(it)
        }
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Taps outside the dialog do not close it; the close and guide buttons do.
        dialog?.setCanceledOnTouchOutside(false)
        rlGuideBtn.setOnClickListener {
            logClickBtn()
            // The three group flags fill the first three request fields in row order, and the last
            // two are always false.
            val selectionBean = NotificationSetRequest(
                    getBeanByType(R.string.ahn).checked,
                    getBeanByType(R.string.aht).checked,
                    getBeanByType(R.string.ahq).checked,
                    false,
                    false)
            // With notifications enabled, it opens SubSettingActivity with 105 and sends the
            // selection through the presenter; otherwise it initializes notifications and posts
            // the selection as a sticky NotificationRequestHolder.
            if (NotificationManagerCompat.from(it.context).areNotificationsEnabled()) {
                SubSettingActivity.start(it.context, 105)
                (presenter() as NotificationPresenter).updateNotificationSet(selectionBean)
            } else {
                NotificationInitializer.initialize(it.context)
                RxEventBus.getInstance().postSticky(NotificationRequestHolder(selectionBean))
            }
            dismissAllowingStateLoss()
        }
        // A null or empty list dismisses the dialog at once, so bindDate never runs without rows.
        if (data != null && data?.isNotEmpty() == true) {
            bindDate()
        } else {
            dismissAllowingStateLoss()
        }
    }

    fun createNotificationPresenter(): NotificationPresenter {
        return NotificationPresenter()
    }
}
