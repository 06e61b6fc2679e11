/*
 * Decides whether a level-up popup may appear, fetches the level-up info, and shows one of three
 * dialogs chosen from the reply. checkLevelUp is the entry point: unless forced, it gates on
 * shouldShowLevelUp, then requests the info and, in the callback, syncs the user's level and may
 * show a dialog on a foreground activity. PopupStateManager is shared state throughout: it is
 * consulted before showing, told canShowNow(false) before a dialog opens, unblocked on dismissal,
 * marked first-ready when checking ends, and given the request's disposable.
 */
package com.lorrenia.quasato.user.level

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.isActivityForeground
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.network.ApiServiceHolder
import com.lorrenia.quasato.user.prompt.PopupStateManager

class LevelUpDialogHelper {

    /**
     * Reports the popup to the server with the current user's level, or 0 when there is no user.
     */
    private fun logLevelPopup2() {
        val currentLevel = UserManager2.getCurrentUser()?.userLevel ?: 0
        ApiServiceHolder.service.logLevelPopup(LevelUpLogModel(currentLevel)).compose(CacheTransformers.defaultTransformer())
            .subscribe(LevelLogCallback())
    }


    /**
     * Every callback is empty, so neither the log result nor an error changes anything in the app.
     */
    internal class LevelLogCallback : ApiSubscriber<EmptyResponse>() {
        override fun onFinished() {
        }

        override fun onNetworkError(tr: Throwable) {
        }

        override fun onData(emptyResponse: EmptyResponse?) {
            handleResult(emptyResponse)
        }

        private fun handleResult(emptyResponse: EmptyResponse?) {
        }

        override fun onServerError(code: Int, message: String?) {
        }
    }

    /**
     * Blocks when popups are not allowed, when the level-up flag is off and under 5*60*1000 =
     * 300000 ms have passed since the last show, or when the user is missing or at level 1 or
     * below. Example: flag off and last shown 120000 ms ago gives false; with the flag on, the
     * interval is not checked.
     */
    private fun shouldShowLevelUp(): Boolean {
        if (!PopupStateManager.canShowPopup()) return false
        val current = System.currentTimeMillis()
        val minInterval = current - UserPrefs.userLastShowLevelUpTime
        if (!UserPrefs.userShowLevelUpDialog && minInterval < 5 * 60 * 1000L) return false
        if ((UserManager2.getCurrentUser()?.userLevel ?: 0) <= 1) return false
        return true
    }

    private fun displayNormalDialog(context: Context, levelNum: Int, tips: String?, actionText: String?, actionUrl: String?) {
        val dialog = NormalLevelUpDialog(context)
        dialog.setTips(tips).setActionText(actionText).setActionUrl(actionUrl).setLevelNum(levelNum)
        dialog.setOnDismissListener(NormalLevelUpDismissListener)
        dialog.show()
    }

    private fun displayPrivilegeDialog(context: Context, imageUrl: String?, tips: String?, actionText: String?, actionUrl: String?) {
        val dialog = PrivilegeLevelUpDialog(context)
        dialog.setTips(tips).setActionText(actionText).setActionUrl(actionUrl).setImageUrl(imageUrl)
        dialog.setOnDismissListener(PrivilegeLevelUpDismissListener)
        dialog.show()
    }

    private fun displayPublishDialog(context: Context, levelNum: Int, tips: String?, actionText: String?, actionUrl: String?, avatar: String?) {
        val dialog = PublishLevelUpDialog(context)
        dialog.setTips(tips).setActionText(actionText).setActionUrl(actionUrl).setLevelNum(levelNum).setAvatar(avatar)
        dialog.setOnDismissListener(PublishLevelUpDismissListener)
        dialog.show()
    }

    /**
     * All three dismiss listeners call PopupStateManager.unblock(), so whichever dialog was opened
     * releases the block when it closes.
     */
    private val PrivilegeLevelUpDismissListener = DialogInterface.OnDismissListener {
        PopupStateManager.unblock()
    }

    private val PublishLevelUpDismissListener = DialogInterface.OnDismissListener {
        PopupStateManager.unblock()
    }

    private val NormalLevelUpDismissListener = DialogInterface.OnDismissListener {
        PopupStateManager.unblock()
    }

    /**
     * When not forced and the gate fails, no request is made and only first-ready is set; force
     * skips the level and interval checks.
     */
    fun checkLevelUp(context: Context, force: Boolean) {
        if (!force && !shouldShowLevelUp()) {
            PopupStateManager.setFirstReady(true)
            return
        }
        val subscriber = object : ApiSubscriber<LevelUpInfoModel>() {

            // Set from here as well, so first-ready is reached even though the network and server
            // error callbacks do nothing.
            override fun onFinished() {
                PopupStateManager.setFirstReady(true)
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onData(model: LevelUpInfoModel?) {
                handleLevelUpInfo(model)
            }

            private fun handleLevelUpInfo(model: LevelUpInfoModel?) {
                // Popup state may change while the request is in flight, so it is rechecked; the
                // time is stamped before the user null check, so a reply without a user still
                // restarts the five-minute interval.
                if (!force) {
                    if (!PopupStateManager.canShowPopup()) return;
                    UserPrefs.userLastShowLevelUpTime = System.currentTimeMillis()
                }
                // A null model or user ends handling here, so neither the level sync nor AppRouter
                // is updated.
                val user = model?.user ?: return
                UserManager2.checkLevelUpgrade(user)
                // the dialog is only shown on a visible activity that is not finishing
                if (UserPrefs.userShowLevelUpDialog && model.isPopup == true) {
                    if (context is Activity && context.isActivityForeground() && !context.isActivityFinishingOrDestroyed) {
                        UserManager2.updateUserLevel(user.userLevel)
                        logLevelPopup2()
                        // Claims the popup slot before showing; the dismiss listener releases it.
                        PopupStateManager.canShowNow(false)
                        val upgradeDesc = model.upgradeDesc
                        // A non-empty upgradeDesc selects the publish dialog and becomes its tips;
                        // otherwise isNormalLevelUp == true selects the normal dialog, and false
                        // or null selects the privilege dialog.
                        if (upgradeDesc.isNullOrEmpty()) {
                            if (model.isNormalLevelUp == true) {
                                displayNormalDialog(context, user.userLevel, model.description, model.actionText, model.actionUrl)
                            } else {
                                // Uses the user's avatar when iconUrl is null or empty.
                                val image = if (model.iconUrl.isNullOrEmpty()) user.avatar else model.iconUrl
                                displayPrivilegeDialog(context, image, model.description, model.actionText, model.actionUrl)
                            }
                        } else {
                            displayPublishDialog(context, user.userLevel, upgradeDesc,
                                model.actionText, model.actionUrl, model.levelUpAvatar)
                        }
                    }
                }
                // Runs whenever a user was returned, whether or not a dialog was shown.
                AppRouter.updateUserLevel(user.userLevel)
            }
        }
        ApiServiceHolder.service.getLevelUpInfo().compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        PopupStateManager.addDisposable(subscriber.disposable)
    }
}
