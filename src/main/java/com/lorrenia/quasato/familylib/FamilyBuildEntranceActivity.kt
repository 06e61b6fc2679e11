/*
 * Acts as a gate before family creation and shows no layout of its own. After a login-status
 * request emits true, it compares the gem balance with the coin cost read from preferences. If the
 * balance is enough, it opens FamilyBuildActivity and closes itself. Otherwise it shows a recharge
 * dialog, and dismissing that dialog closes the activity too.
 */
package com.lorrenia.quasato.familylib

import com.lorrenia.config.AppConfig
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer as RxConsumer

class FamilyBuildEntranceActivity : SMBaseActivity() {
    companion object {
        @JvmStatic
        fun open(context: Context?) {
            // A null context skips the login request entirely.
            RxTempUserHelper(context ?: return)
                    .requestLoginStatus(false, LoginConfig.phoneLoginText)
                    .subscribe(EntranceLoginResultListener(context))
        }

        private class EntranceLoginResultListener(private val context: Context?) : RxConsumer<Boolean> {
            override fun accept(t: Boolean) {
                if (t) {
                    context?.startActivity(Intent(context, FamilyBuildEntranceActivity::class.java))
                }
            }

        }

    }

    override fun getCurrentPageName(): String = super.getSourceName()

    override fun configSwipeBack() {
        // no swipe back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showEntryFragment()
    }


    private fun showEntryFragment() {
        // Equality passes. With a cost of 500, 500 gems opens creation, while 499 shows the
        // dialog.
        val needBeans = AppPreferences.getCreateFamilyCoins()
        if (GiftBackpackState.gems >= needBeans) {
            jumpCreateRoom()
        } else {
            showRechargeDialog(needBeans)
        }
    }

    private fun jumpCreateRoom() {
        // FamilyBuildActivity.open makes its own login-status request before launching.
        FamilyBuildActivity.open(this)
        // Finishing here keeps the entrance screen out of the back stack.
        finish()
    }

    private fun showRechargeDialog(needBeans: Int) {
        // The message string is formatted with the required amount.
        val dialog = DialogUtils.createMessageDialogWithCancel(this@FamilyBuildEntranceActivity, null, this@FamilyBuildEntranceActivity.getString(R.string.family_build_coins_not_enough, needBeans),
                this@FamilyBuildEntranceActivity.getString(R.string.family_build_recharge), DialogInterface.OnClickListener { dialog, _ ->
            AppRouter.jumpToDiamondsActivity(this@FamilyBuildEntranceActivity, 8)
            dialog.dismiss()
        }, this@FamilyBuildEntranceActivity.getString(R.string.family_build_cancel), DialogInterface.OnClickListener { dialog, _ ->
            if (AppConfig.isDebug) {
                // In debug configuration, Cancel still goes on to creation even when gems are
                // short.
                jumpCreateRoom()
            }
            dialog.dismiss()
        }, null)
        if (dialog != null && ActivityStateUtils.isAlive(this)) {
            // Any dismissal, whether from either button or otherwise, finishes this screen.
            dialog.setOnDismissListener { finish() }
            dialog.show()
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations suppresses the transition on every finish path,
        // including jumpCreateRoom.
        overridePendingTransition(0, 0)
    }
}
