/*
 * Shows and edits five notification toggles, and greys out their rows while the system has
 * notifications turned off. Each toggle is first set from the cached UserPrefs values. The
 * presenter then loads the server values, and setData writes them to both the toggles and
 * UserPrefs. While notifications are off, a toggle attempt or row tap is blocked and a dialog
 * offers to open the system settings. On the next resume, refNotifyEnableStatus re-reads the
 * system state, updates the status texts and row enabling, and completes the blocked toggle if
 * notifications are now on. finish sends the current checkbox states to the presenter's
 * saveSettings.
 */
package com.lorrenia.quasato.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.contract.NotificationSetPresenter
import com.lorrenia.quasato.contract.NotificationSetView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.presenter.NotificationSetPresenterImpl

class NotificationSetFragment : MVPFragment<NotificationSetPresenter, NotificationSetView>(), PageSourceProvider, NotificationSetView {

    /**
     * The bound views are lateinit and usable only between ButterKnife.bind in onViewCreated and
     * unbind in onDestroyView.
     */
    @butterknife.BindView(2131363240)
    lateinit var mCkCoverMoments: com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox

    @butterknife.BindView(2131363245)
    lateinit var mCkOnlineRem: com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox

    @butterknife.BindView(2131363244)
    lateinit var mCkIniveMsg: com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox

    @butterknife.BindView(2131363246)
    lateinit var mCkPlRec: com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox

    @butterknife.BindView(2131363242)
    lateinit var mCkNoDisturb: com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox

    @butterknife.BindView(2131363238)
    lateinit var mNotifLay: View

    @butterknife.BindView(2131363196)
    lateinit var mNotifStatusTxv: TextView

    @butterknife.BindView(2131363195)
    lateinit var mNotifTipTxv: TextView

    /**
     * This stays null until the first refresh, so the first resume never logs an open or close
     * event; afterwards it holds the last system state seen.
     */
    private var oldNOtifycationStatus: Boolean? = null
    // Row view id -> the checkbox that row controls
    private val mCheckBoxLayMaps = android.util.SparseArray<com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox>()
    /**
     * This is the checkbox whose toggle was blocked and for which the user chose to open settings;
     * refNotifyEnableStatus uses it once and then clears it.
     */
    private var mCrtInterceptCkView: CheckBox? = null
    /**
     * Only the most recently created loading dialog is kept, so hideLoadingView dismisses just
     * that one.
     */
    private var mLoadingDialog: LoadingDialog2? = null
    private var mBind: Unbinder? = null

    /**
     * Each checkbox is reachable from two row ids, giving ten keys for five checkboxes. The map
     * must be filled before onResume calls changeEnableViews, which only touches children whose id
     * is a key.
     */
    private fun initData() {
        mCheckBoxLayMaps.put(R.id.cmj, mCkCoverMoments)
        mCheckBoxLayMaps.put(R.id.e6y, mCkCoverMoments)
        mCheckBoxLayMaps.put(R.id.cn0, mCkOnlineRem)
        mCheckBoxLayMaps.put(R.id.e72, mCkOnlineRem)
        mCheckBoxLayMaps.put(R.id.cmu, mCkIniveMsg)
        mCheckBoxLayMaps.put(R.id.e6z, mCkIniveMsg)
        mCheckBoxLayMaps.put(R.id.cn1, mCkPlRec)
        mCheckBoxLayMaps.put(R.id.e73, mCkPlRec)
        mCheckBoxLayMaps.put(R.id.cmw, mCkNoDisturb)
        mCheckBoxLayMaps.put(R.id.e70, mCkNoDisturb)
    }

    /**
     * The cached prefs give an immediate state before the presenter's server answer arrives in
     * setData.
     */
    private fun initView() {
        mCkCoverMoments.initToggle(com.lorrenia.quasato.user.UserPrefs.isOpenNewCoverNotify)
        mCkOnlineRem.initToggle(com.lorrenia.quasato.user.UserPrefs.isOpenOnlineNotify)
        mCkIniveMsg.initToggle(com.lorrenia.quasato.user.UserPrefs.isOpenIntiveNotify)
        mCkPlRec.initToggle(com.lorrenia.quasato.user.UserPrefs.isOpenPopularNotify)
        mCkNoDisturb.initToggle(com.lorrenia.quasato.user.UserPrefs.getNoDisturbNightly())
        // Blocks toggling while system notifications are off and asks the user to enable them
        val interceptListener = object : com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox.InterceptCheckedListener {
            override fun onIntercept(checkBox: CheckBox): Boolean {
                val notificationEnabled = com.lorrenia.quasato.message.notify.NotificationInitializer.isNotificationEnabled()
                // While notifications are off, the result of interceptHandler decides the block.
                // While they are on, this returns false and the toggle goes through.
                return if (!notificationEnabled) {
                    interceptHandler(checkBox)
                } else {
                    !notificationEnabled
                }
            }
        }
        mCkCoverMoments.setInterceptCheckedListener(interceptListener)
        mCkOnlineRem.setInterceptCheckedListener(interceptListener)
        mCkIniveMsg.setInterceptCheckedListener(interceptListener)
        mCkPlRec.setInterceptCheckedListener(interceptListener)
        mCkNoDisturb.setInterceptCheckedListener(interceptListener)
    }

    /**
     * c is null when a dimmed row's id has no mapped checkbox; the dialog still shows, but no
     * toggle is completed later.
     */
    private fun interceptHandler(c: CheckBox? = null): Boolean {
        // The dialog is shown only when isContextAlive(context) reports true; otherwise this
        // returns false and the toggle is not intercepted.
        if (!com.lorrenia.framework.utils.ActivityStateUtils.isContextAlive(context)) return false
        val context = context!!
        val dialog = DialogUtils.createMessageDialog(context, "", com.lorrenia.framework.utils.ResourceUtils.getString(R.string.cm0), com.lorrenia.framework.utils.ResourceUtils.getString(R.string.app_d), DismissListener, com.lorrenia.framework.utils.ResourceUtils.getString(R.string.blk),
                DialogInterface.OnClickListener { _, _ ->
                    val context = this@NotificationSetFragment.context
                    if (context != null) {
                        // The checkbox is remembered only when the user picks the settings button;
                        // cancelling leaves it unset, so nothing is flipped on return.
                        mCrtInterceptCkView = c
                        com.lorrenia.quasato.message.notify.NotificationInitializer.openNotificationSettings(context)
                    }
                })
        dialog?.show()
        // This returns true even if createMessageDialog gave null and nothing was shown.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ar0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come before initView, which uses the lateinit checkboxes. Loading settings
        // last lets server values overwrite the cached ones.
        mBind = ButterKnife.bind(this, view)
        initView()
        initData()
        presenter().loadSettings()
    }

    /**
     * This scans only the direct children of the root view, so rows nested deeper are never
     * dimmed.
     */
    private fun changeEnableViews(isEnable: Boolean) {
        val view = view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childAt = view.getChildAt(i)
                if (mCheckBoxLayMaps.indexOfKey(childAt.id) > -1) {
                    if (isEnable) {
                        childAt.alpha = 1.0f
                        childAt.setOnClickListener(null)
                    } else {
                        // Dimmed rows get a click handler that routes taps to the same permission
                        // dialog.
                        childAt.alpha = 0.5f
                        childAt.setOnClickListener(notEnableClickHandler)
                    }
                }
            }
        }
    }

    private val notEnableClickHandler = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The lookup defaults to null, so an unmapped id still shows the dialog with no
            // checkbox to remember.
            interceptHandler(mCheckBoxLayMaps.get(v!!.id, null))
        }
    }

    private fun refNotifyEnableStatus() {
        val isEnable = com.lorrenia.quasato.message.notify.NotificationInitializer.isNotificationEnabled()
        // For example, if the previous state was false and the user enabled notifications in
        // settings, isEnable is true and "open" is logged. With the same state, or on the first
        // run, nothing is logged.
        if (oldNOtifycationStatus != null && isEnable != oldNOtifycationStatus) {
            if (isEnable) {
                AppEventLogger.getInstance().trackClick("notification_popup", "open", null, null)
            } else {
                AppEventLogger.getInstance().trackClick("notification_popup", "close", null, null)
            }
        }
        if (isEnable) {
            oldNOtifycationStatus = true
            changeEnableViews(true)
            mNotifStatusTxv.text = com.lorrenia.framework.utils.ResourceUtils.getString(R.string.bln)
            mNotifTipTxv.text = com.lorrenia.framework.utils.ResourceUtils.getString(R.string.cmc)
            // Flipping the remembered checkbox completes the toggle the user tried before leaving
            // for settings.
            mCrtInterceptCkView?.apply { this.isChecked = !this.isChecked }
        } else {
            oldNOtifycationStatus = false
            mNotifStatusTxv.text = com.lorrenia.framework.utils.ResourceUtils.getString(R.string.vq)
            mNotifTipTxv.text = com.lorrenia.framework.utils.ResourceUtils.getString(R.string.cmd)
            changeEnableViews(false)
        }
        // This is cleared in both branches, so a blocked toggle is dropped if the user comes back
        // with notifications still off.
        mCrtInterceptCkView = null
    }

    /**
     * The request takes the on-screen checkbox states, not the UserPrefs values.
     */
    fun finish() {
        val recordNotify = mCkCoverMoments.isChecked
        val liveNotify = mCkOnlineRem.isChecked
        val interactiveNotify = mCkIniveMsg.isChecked
        val boutiquePushNotify = mCkPlRec.isChecked
        val noDisturbNightly = mCkNoDisturb.isChecked
        val request = com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest(recordNotify, liveNotify, interactiveNotify, boutiquePushNotify, noDisturbNightly)
        presenter().saveSettings(request)
    }

    override fun onDestroyView() {
        mBind?.unbind()
        super.onDestroyView()
    }

    override fun createPresenter(): NotificationSetPresenter = NotificationSetPresenterImpl()

    /**
     * A new non-cancelable dialog is created on each call, and only when the context is alive.
     */
    override fun showLoadingView() {
        if (com.lorrenia.framework.utils.ActivityStateUtils.isContextAlive(context)) {
            mLoadingDialog = LoadingDialog2(context)
            mLoadingDialog!!.setCancelable(false)
            mLoadingDialog?.show()
        }
    }

    override fun hideLoadingView() {
        mLoadingDialog?.dismiss()
    }

    /**
     * A null bean leaves the toggles and prefs untouched. Otherwise the server values replace the
     * toggles, and are also written to UserPrefs so the next visit starts from them.
     */
    override fun setData(bean: com.lorrenia.quasato.bean.NotificationSetBean?) {
        if (bean == null) return
        mCkCoverMoments.initToggle(bean.record)
        mCkOnlineRem.initToggle(bean.live_notice)
        mCkIniveMsg.initToggle(bean.interactive)
        mCkPlRec.initToggle(bean.boutique_push)
        mCkNoDisturb.initToggle(bean.no_disturb_nightly)
        com.lorrenia.quasato.user.UserPrefs.isOpenNewCoverNotify = bean.record
        com.lorrenia.quasato.user.UserPrefs.isOpenOnlineNotify = bean.live_notice
        com.lorrenia.quasato.user.UserPrefs.isOpenIntiveNotify = bean.interactive
        com.lorrenia.quasato.user.UserPrefs.isOpenPopularNotify = bean.boutique_push
        com.lorrenia.quasato.user.UserPrefs.setNoDisturbNightly(bean.no_disturb_nightly)
    }

    /**
     * When notifications are on, a confirmation dialog comes before the settings screen opens.
     * When they are off, the settings screen opens directly.
     */
    @OnClick(2131363238)
    fun notifyClick(v: View) {
        if (com.lorrenia.quasato.message.notify.NotificationInitializer.isNotificationEnabled()) {
            if (!com.lorrenia.framework.utils.ActivityStateUtils.isContextAlive(context)) return
            val dialog =
                DialogUtils.createMessageDialog(context!!, "", com.lorrenia.framework.utils.ResourceUtils.getString(R.string.clr), com.lorrenia.framework.utils.ResourceUtils.getString(R.string.app_d),
                    ConfirmDismissListener, com.lorrenia.framework.utils.ResourceUtils.getString(R.string.app_vq), DialogInterface.OnClickListener { di, _ ->
                        context?.let {
                            com.lorrenia.quasato.message.notify.NotificationInitializer.openNotificationSettings(it)
                        }
                    })
            dialog?.show()
        } else {
            context?.let {
                com.lorrenia.quasato.message.notify.NotificationInitializer.openNotificationSettings(it)
            }
        }
    }

    /**
     * Refreshing on every resume picks up changes made in the system settings while this screen
     * was in the background.
     */
    override fun onResume() {
        super.onResume()
        refNotifyEnableStatus()
    }

    /**
     * Being singleton objects, these listeners hold no reference to the fragment; they only
     * dismiss the dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object ConfirmDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    override fun getSourceName(): String = ""

    /**
     * This is the page name reported through PageSourceProvider.
     */
    override fun getCurrentPageName(): String = "notification_setting"

    /**
     * This hands out the same row-to-checkbox map used internally, not a copy.
     */
    override fun checkedViews(): android.util.SparseArray<com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox> = mCheckBoxLayMaps
}
