/*
 * Shows the in-app upgrade prompt from the upgrade info held by the local config component and
 * applies a downloaded app config to preferences, recording settings and feature stores.
 * checkUpgrade() first checks PopupStateManager and the stored remind info. It then shows either a
 * forced dialog that cannot be cancelled or an optional dialog with a dismiss button. After
 * showing a dialog, it marks the popup state and saves the updated remind info. The dialogs' show
 * and dismiss listeners send tracking events, and dismissing calls PopupStateManager.unblock().
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.ConfigBean
import com.lorrenia.quasato.bean.UpgradeRemindInfo
import com.lorrenia.quasato.common.LocalConfigManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.view.taillight.TailLightManager
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.user.prompt.PopupStateManager

object UpgradeManager {

    /**
     * The common component taken from the application component once, when this object is first
     * initialised; it supplies and stores the upgrade info and remind state.
     */
    private val appComponent: LocalConfigManager

    init {
        val appComponent = QuasaToApplication.getComponent()
        this.appComponent = appComponent.getCommonComponent()
    }

    /**
     * Closes the optional dialog from its negative button without any other action.
     */
    private object DismissClickListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            dialog.dismiss()
        }
    }

    /**
     * Every upgrade dialog goes through here so both tracking listeners are attached before
     * show().
     */
    private fun showDialog(builder: SMAlertDialog.Builder) {
        val dialog = builder.createAndReturn()
        dialog.setOnShowListener(UpdatePopupShowListener)
        dialog.setOnDismissListener(UpdatePopupDismissListener)
        dialog.show()
    }

    /**
     * Returns true only when the forced dialog is shown; the optional dialog and every skipped
     * case return false. A forced upgrade ignores needDismiss.
     */
    fun checkUpgrade(context: Context, needDismiss: Boolean): Boolean {
        // Stops whenever PopupStateManager disallows popups, before any upgrade data is read.
        if (!PopupStateManager.canShowPopup()) return false
        val upgradeInfo = appComponent.getUpgradeInfo() ?: return false
        val remindInfo: UpgradeRemindInfo = appComponent.getUpgradeRemindInfo()
        // The remind info is updated with this version only after a dialog is shown, so skipped
        // cases leave it unchanged for the next check.
        if (!remindInfo.shouldRemind(upgradeInfo.force, upgradeInfo.version)) return false
        if (upgradeInfo.force) { // force upgrade
            val builder = SMAlertDialog.Builder(context)
            builder.setTitleFromText(upgradeInfo.title)
            builder.setMessage(upgradeInfo.content)
            builder.setPositiveButton(context.getString(R.string.diagnostics_a3))
            // Auto-dismiss, cancelling and outside touches are turned off for the forced case,
            // unlike the optional dialog.
            builder.setAutoDismiss(false)
            builder.setCancelableAndTouchFlag(false)
            builder.setPositiveListener { dialog, which ->
                if (!TextUtils.isEmpty(upgradeInfo.link)) {
                    Logger.trace("====load link==" + upgradeInfo.link)
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(upgradeInfo.link)))
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.horadrim.android.sargam")))
                    } catch (e: Exception) {
                    }
                }
            }
            showDialog(builder)
            // markDismissed() follows show() directly; UpdatePopupDismissListener later calls
            // unblock() when the dialog closes.
            PopupStateManager.markDismissed()
            remindInfo.update(upgradeInfo.version)
            appComponent.setUpgradeRemindInfo(remindInfo)
            return true

        } else { // recommend upgrade
            // With needDismiss false, a non-forced upgrade returns false without showing anything
            // or updating the remind info.
            if (PopupStateManager.canShowPopup() && needDismiss) {
                val builder = SMAlertDialog.Builder(context)
                builder.setTitleFromText(upgradeInfo.title)
                builder.setMessage(upgradeInfo.content)
                builder.setNegativeButton(context.getString(R.string.diagnostics_j))
                builder.setPositiveButton(context.getString(R.string.diagnostics_a3))
                builder.setNegativeListener(DismissClickListener)
                builder.setPositiveListener { dialog, which ->
                    if (!TextUtils.isEmpty(upgradeInfo.link)) {
                        Logger.trace("====load link==" + upgradeInfo.link)
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(upgradeInfo.link)))
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.starmakerinteractive.quasato")))
                        } catch (e: Exception) {
                        }
                    }
                }
                showDialog(builder)
                PopupStateManager.markDismissed()
                remindInfo.update(upgradeInfo.version)
                appComponent.setUpgradeRemindInfo(remindInfo)
                return false
            }
            return false
        }
    }

    /**
     * Attached by showDialog(), so an update_popup show event is sent each time an upgrade dialog
     * appears.
     */
    private object UpdatePopupShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            AppEventLogger.getInstance().trackShow("update_popup", "popup", null, null)
        }
    }

    /**
     * Runs for every dismissal, not only the negative button, so the close event and unblock()
     * follow each closed upgrade dialog.
     */
    private object UpdatePopupDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            AppEventLogger.getInstance().trackClick("update_popup", "close", null, null)
            PopupStateManager.unblock()
        }
    }

    /**
     * A null config is ignored; otherwise the steps up to the tail-light config share one try
     * block, so an exception there silently skips the rest of that block.
     */
    fun applyConfig(config: ConfigBean?) {
        if (config == null) {
            return
        }
        try {
            AppPreferences.setShareToChat(config.shareToChat)
            AppPreferences.setEnableChat(config.enableChat)

            // Audio effect and EQ lists and their defaults, including one default per headset
            // type, are written to the shared RecordParamsStore instance.
            RecordParamsStore.getInstance().setValidAudioEffectList(config.audioEffectList)
            RecordParamsStore.getInstance().defaultEffect = config.defaultEffect
            RecordParamsStore.getInstance().defaultEffectHeadsetNone = config.defaultEffectHeadsetNone
            RecordParamsStore.getInstance().defaultEffectHeadsetWired = config.defaultEffectHeadsetWired
            RecordParamsStore.getInstance().defaultEffectHeadsetBluetooth = config.defaultEffectHeadsetBluetooth
            RecordParamsStore.getInstance().setValidEqList(config.eqEffectList)
            RecordParamsStore.getInstance().defaultEq = config.defaultEQEffect
            // Optional sections are written only when present, so a config without them leaves
            // previously stored values in place.
            if (config.upgrade != null) ContentConfigLoader.appData.setUpgradeInfo(config.upgrade)
            if (config.lockConfig != null) ContentConfigLoader.appData.setLockerConfig(config.lockConfig)
            if (config.verifyConfigBean != null) {
                ContentConfigLoader.appData.putBoolean3("verify_verifySingerFlag", config.verifyConfigBean.verifySingerFlag)
                ContentConfigLoader.appData.putString3("verify_applyVerifyUrl", config.verifyConfigBean.applyVerifyUrl)
            }

            config.prefixListConfigBean?.let {
                AppPreferences.setPrefixListProfile(it.profile)
            }

            if (config.ktvConfigBean != null) {
                AppPreferences.getStore().put("ktv_party", config.ktvConfigBean.party)
                AppPreferences.getStore().put("ktv_room_mode", config.ktvConfigBean.roomMode)
                AppPreferences.getStore().put("ktv_bgm_limit", config.ktvConfigBean.bgmLimit)
            }

            if (config.nativeTailLightConfig != null) {
                try {
                    // The tail-light config is saved as JSON in preferences and also set on
                    // TailLightManager; a serialisation failure only skips the saved copy.
                    val json = Gsons.getDefault().toJson(config.nativeTailLightConfig)
                    AppPreferences.setNativeTailLightConfig(json)
                } catch (e: Exception) {
                }

                TailLightManager.getInstance().config = config.nativeTailLightConfig
            }
        } catch (e: Exception) {
        }

        // Outside the try, so these still run if a step above threw; both values are written
        // without a presence check.
        ContentConfigLoader.appData.putBoolean3("enable_multipart_upload", config.enableMultipartUpload)
        AppPreferences.popularShowLogDuration = config.popularShowLogDuration

        // listenCoverDuration changes only when a familyTask section is present.
        config.familyTask?.let {
            AppPreferences.listenCoverDuration = it.listenCoverDuration
        }

        // FeatureConfig receives the whole config last, after all the stores above are written.
        FeatureConfig.applyConfig(config)
    }

}
