/*
 * Decides when an unregistered user should see login prompts: a bootstrap guide, an inline login
 * button, follow and content dialogs, a timed guide and a launch-count list guide. It also shows
 * the two dialogs. Most checks share one rule: an interval below zero means always, zero means
 * off, and a positive value means due once that many milliseconds have passed since a stored
 * timestamp. Dialog paths call PopupStateManager.block() and rely on GuideCancelListener or
 * DismissConsumer to unblock. The four private flags live only in memory and reset with the
 * process, while timestamps and counters persist in AppPreferences.
 */
package com.lorrenia.quasato.guide

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.activity.SingSongDetailActivity
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.newdetail.ContentActivity
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LogoutEvent
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * [LoginGuide] is an Object that manages the configuration and logic
 * for each login guide functions
 */
internal object LoginGuide {

    /**
     * Set by checkBootstrapStatus and read through isBootstrapDue; stays false until that check
     * runs.
     */
    private var bootstrapDue = false

    /**
     * Computed only by refreshLoginGuideState, which only checkBootstrapStatus calls, so
     * isLoginGuideDue reports the state from the last bootstrap check.
     */
    private var loginGuideDue = false

    /**
     * Once set by disableGuide, isGuideEnabled returns false for the rest of the process.
     */
    private var guideDisabled = false

    /**
     * Set by markDismissed; it makes isGuideListEligible return false for the rest of the process,
     * while the persisted shown count limits later launches.
     */
    private var guideDismissed = false

    /**
     * Because && binds tighter than ||, the rule reads interval < 0 || (interval != 0 && elapsed >
     * interval); an interval of 3600000 with the button last closed 4000000 ms ago makes the guide
     * due.
     */
    private fun refreshLoginGuideState() {
        val registered = UserManager2.isRegistered
        if (registered) {
            this.loginGuideDue = false
        } else {
            // 负数：始终显示；0：关闭；其他：距上次关闭超过该间隔后显示
            this.loginGuideDue = AppPreferences.getLoginGuideInterval() < 0 ||
                    0 != AppPreferences.getLoginGuideInterval() && System.currentTimeMillis() - AppPreferences.getLastLoginGuideTime() > AppPreferences.getLoginGuideInterval().toLong()
        }
    }

    /**
     * Refreshes the guide states and decides whether the bootstrap login guide is due
     */
    fun checkBootstrapStatus() {

        refreshLoginGuideState()

        // Reset before the popup check, so a blocked popup queue leaves the guide not due rather
        // than keeping an earlier result.
        bootstrapDue = false

        if (!PopupStateManager.canShowPopup()) return

        val registered = UserManager2.isRegistered
        if (registered) {
        } else {
            if (AppPreferences.getBootstrapGuideInterval() < 0) {
                bootstrapDue = true
                // The block holds until something calls PopupStateManager.unblock, so whatever
                // shows the bootstrap guide must release it.
                PopupStateManager.block()
            } else if (0L == AppPreferences.getBootstrapGuideInterval()) {
            } else if (System.currentTimeMillis() - AppPreferences.getBootstrapGuideTime() > AppPreferences.getBootstrapGuideInterval()) {
                bootstrapDue = true
                PopupStateManager.block()
            }
        }
    }

    fun isBootstrapDue() = bootstrapDue

    fun isLoginGuideDue() = loginGuideDue

    /**
     * Stores the timestamp that isTimedGuideDue measures its interval from.
     */
    fun markGuideShown() {
        AppPreferences.setTimedGuideTime(System.currentTimeMillis())
    }

    /**
     * Prevents the guide from showing until the app is relaunched
     */
    fun disableGuide() {
        guideDisabled = true
    }

    /**
     * The persisted count survives restarts and caps how many times in total isGuideListEligible
     * can return true.
     */
    fun markDismissed() {
        guideDismissed = true
        AppPreferences.setGuideShownCount(AppPreferences.getGuideShownCount() + 1)
    }

    /**
     * Binds the login guide button and its close button
     */
    fun bindLoginGuideButton(guideButton: View, closeButton: View, pageName: String?, source: String) {
        val registered = UserManager2.isRegistered
        if (registered) {
            guideButton.visibility = View.GONE
            return
        }

        // Same interval rule as refreshLoginGuideState, but read afresh here so the button
        // reflects current preferences.
        if (AppPreferences.getLoginGuideInterval() < 0) {
            guideButton.visibility = View.VISIBLE
            closeButton.visibility = View.INVISIBLE
            // With an always-on interval, the close control keeps a 15 dp slot but is hidden and
            // gets no listener, so the button cannot be closed.
            closeButton.layoutParams.width = ResourceUtils.dp(15)

            AppEventLogger.getInstance().trackShow(pageName, "login_guide_btn", source, null)
        } else if (0 == AppPreferences.getLoginGuideInterval()) {
            guideButton.visibility = View.GONE
        } else {
            // Elapsed time equal to the interval still hides the button, because it must be
            // strictly greater.
            if (System.currentTimeMillis() - AppPreferences.getLastLoginGuideTime() > AppPreferences.getLoginGuideInterval()) {
                guideButton.visibility = View.VISIBLE
                closeButton.visibility = View.VISIBLE
                // Closing stores the current time, so later binds hide the button until the
                // interval passes again.
                closeButton.setOnClickListener(CloseButtonListener(guideButton, pageName, source))

                AppEventLogger.getInstance().trackShow(pageName, "login_guide_btn", source, null)
            } else {
                guideButton.visibility = View.GONE
            }
        }
    }

    fun isGuideListEligible(): Boolean {
        val isRegistered = UserManager2.isRegistered
        if (isRegistered) return false

        if (guideDismissed) return false

        // Parses a string such as "[2, 5, 9]" into [2, 5, 9] and drops entries that are not
        // integers. An empty or unparseable string gives an empty list, which makes the next check
        // return false.
        val array = AppPreferences.showFullLoginGuideLaunchTimesJson.removeSurrounding("[", "]").split(",").mapNotNull { it.trim().toIntOrNull() }
        // The list length is the most times this guide may be dismissed. With "[2, 5]" and a shown
        // count of 2, it is never eligible again.
        if (AppPreferences.getGuideShownCount() >= (array?.size ?: 0)) return false

        // Eligible only when the trigger count matches a listed value exactly. With "[2, 5]", a
        // shown count of 1 and a trigger count of 5, this returns true.
        if (array != null && array.contains(AppPreferences.getGuideTriggerCount().toInt())) return true

        return false
    }

    /**
     * False for registered users, after disableGuide, or when the stored setting is 0; any other
     * setting value enables it.
     */
    fun isGuideEnabled(): Boolean {
        if (UserManager2.isRegistered) return false
        if (guideDisabled) return false
        return AppPreferences.getGuideEnabledSetting() != 0
    }

    /**
     * Same interval rule as the login guide, measured from the time written by markGuideShown or
     * by a logout.
     */
    fun isTimedGuideDue(): Boolean {
        if (UserManager2.isRegistered) return false
        return (AppPreferences.getTimedGuideInterval() < 0L
                || AppPreferences.getTimedGuideInterval() != 0L
                && System.currentTimeMillis() - AppPreferences.getTimedGuideTime()
                > AppPreferences.getTimedGuideInterval())
    }

    /**
     * Returns true only when it went on to call showFollowBootstrapDialog, which restarts the
     * interval.
     */
    fun maybeShowFollowBootstrap(activity: Activity): Boolean {
        if (UserManager2.isRegistered) return false
        if (AppPreferences.getFollowGuideInterval() == 0) return false
        // A negative interval never exceeds a non-negative elapsed time, so it passes here. A
        // positive one blocks until at least that many milliseconds have passed.
        if (AppPreferences.getFollowGuideInterval() > System.currentTimeMillis() - AppPreferences.getFollowBootstrapTime()) return false

        if (!PopupStateManager.canShowPopup()) return false
        showFollowBootstrapDialog(activity)
        return true
    }

    fun maybeShowContentBootstrap(activity: Activity): Boolean {
        if (UserManager2.isRegistered) return false
        val state = StateManager.getInstance()
        // Only offered while the foreground activity is a ContentActivity or
        // SingSongDetailActivity.
        if (state.topActivity !is ContentActivity && state.topActivity !is SingSongDetailActivity) {
            return false
        }
        if (AppPreferences.getContentGuideInterval() == 0L) return false
        if (AppPreferences.getContentGuideInterval() > System.currentTimeMillis() - AppPreferences.getContentGuideTime()) return false

        // The persisted counter rises before the threshold and popup checks, so calls that fail
        // those checks still count. With a threshold of 3, the first two qualifying calls return
        // false and the third proceeds.
        AppPreferences.setContentGuideCount(AppPreferences.getContentGuideCount() + 1)
        if (AppPreferences.getContentGuideCount() < AppPreferences.getContentGuideThreshold()) return false

        // If popups are blocked here, the count stays at or above the threshold, so the next
        // qualifying call can show the dialog.
        if (!PopupStateManager.canShowPopup()) return false
        showContentBootstrapDialog(activity)
        return true
    }

    private class CloseButtonListener constructor(
            private val button: View,
            private val pageName: String?,
            private val source: String
    ) : View.OnClickListener {
        /**
         * This stored time is what refreshLoginGuideState and bindLoginGuideButton compare against
         * the login guide interval.
         */
        override fun onClick(v: View) {
            button.visibility = View.GONE
            AppPreferences.setLastLoginGuideTime(System.currentTimeMillis())
            AppEventLogger.getInstance().trackClick(pageName, "login_guide_btn", source, mapOf("action" to "close"))
        }
    }

    private class LoginButtonListener constructor(
            private val dialog: SMAlertDialog,
            private val view: View,
            private val source: String,
            private val activity: Activity,
            private val buttonTextId: Int,
            text: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Dismissing instead of cancelling keeps GuideCancelListener from running, so
            // DismissConsumer releases the popup block once the login request emits.
            dialog.dismiss()
            AppEventLogger.getInstance().trackClickWithPage(source, mapOf("action" to "login"))
            RxTempUserHelper(activity)
                    .requestLoginStatus(false, ResourceUtils.getString(buttonTextId))
                    .subscribe(DismissConsumer)
        }
    }

    /**
     * On an Android dialog, cancel() triggers its OnCancelListener, here GuideCancelListener,
     * which logs the close and releases the block.
     */
    private class AlertCancelListener constructor(private val dialog: SMAlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.cancel()
        }
    }

    /**
     * 用户登出后清除 guide
     * @return 监听登出的 disposable，引导功能全部关闭时为 null
     */
    fun observeLogout(): Disposable? {
        // When a subscription is returned, it stays active until the caller disposes it.
        return if (AppPreferences.getBootstrapGuideInterval() == 0L && AppPreferences.getContentGuideInterval() == 0L && AppPreferences.getFollowGuideInterval() == 0 && AppPreferences.getTimedGuideInterval() == 0L) {
            // 在我们的引导功能都关闭后不再监听登出
            null
        } else {
            RxEventBus.getInstance()
                    .observe(LogoutEvent::class.java)
                    .subscribe(LogoutGuideReset)
        }
    }

    /**
     * Setting every dialog and timed-guide timestamp to now makes each positive-interval guide
     * wait a full interval after logout; the inline button's last-close time is left alone.
     */
    private object LogoutGuideReset : Consumer<LogoutEvent> {
        override fun accept(it: LogoutEvent) {
            AppPreferences.setBootstrapGuideTime(System.currentTimeMillis())
            AppPreferences.setContentGuideTime(System.currentTimeMillis())
            AppPreferences.setFollowBootstrapTime(System.currentTimeMillis())
            AppPreferences.setTimedGuideTime(System.currentTimeMillis())
        }
    }

    /**
     * Runs whenever the bootstrap dialog is cancelled, including through AlertCancelListener.
     */
    private class GuideCancelListener(
            private val view: View,
            private val source: String,
            activity: Activity,
            buttonTextId: Int,
            text: String) : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            AppEventLogger.getInstance().trackClickWithPage(source, mapOf("action" to "close"))
            // Releases the block taken at the start of showBootstrapDialog.
            PopupStateManager.unblock()
        }
    }

    private fun showFollowBootstrapDialog(activity: Activity) {
        // Stamped before showing, so maybeShowFollowBootstrap waits a full interval from this
        // moment.
        AppPreferences.setFollowBootstrapTime(System.currentTimeMillis())
        showBootstrapDialog(ResourceUtils.getString(R.string.ba8), activity, R.string.baa, "follow_bootstrap_login_dialog")
    }

    private fun showContentBootstrapDialog(activity: Activity) {
        AppPreferences.setContentGuideTime(System.currentTimeMillis())
        // Resets the counter, so the threshold in maybeShowContentBootstrap must be reached again.
        AppPreferences.setContentGuideCount(0)
        showBootstrapDialog(ResourceUtils.getString(R.string.ba7), activity, R.string.ba_, "content_bootstrap_login_dialog")
    }

    private fun showBootstrapDialog(text: String, activity: Activity, buttonTextId: Int, source: String) {
        // Blocked before the dialog is built; GuideCancelListener or DismissConsumer later undoes
        // it.
        PopupStateManager.block()
        val view = LayoutInflater.from(activity).inflate(R.layout.ps, null)
        // If no dialog is created, the view wiring and show() are skipped.
        DialogUtils.createViewDialog(activity, view)?.let {
            view.findViewById<View>(R.id.ayi)?.setOnClickListener(AlertCancelListener(it))
            view.findViewById<View>(R.id.ot)?.setOnClickListener(LoginButtonListener(it, view, source, activity, buttonTextId, text))
            // Each lookup uses ?., so a layout without that id is skipped instead of throwing.
            view.findViewById<TextView>(R.id.dco)?.let { textView ->
                textView.text = text
            }
            view.findViewById<View>(R.id.a98)?.let { container ->
                val w = ResourceUtils.dp(50)
                val h = 0
                // Pads the container 50 dp on the left and right and nothing on the top and
                // bottom.
                container.setPadding(w, h, w, h)
            }
            it.setOnCancelListener(GuideCancelListener(view, source, activity, buttonTextId, text))

            // Add background
            it.show()
            // A transparent window background leaves only the inflated layout visible.
            it.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        // The show event uses the current top page name and source name from StateManager.
        AppEventLogger.getInstance().trackShow(StateManager.getInstance().getTopPageName(), source, StateManager.getInstance().currentSourceName, null)
    }

}
