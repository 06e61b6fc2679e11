/*
 * Shows a waiting screen after an email has been sent and has the presenter poll whether that
 * address is verified. When the presenter calls verified(), the screen swaps to the verified
 * panel, plays a one-shot Lottie animation and then finishes with RESULT_OK. Callers launch it
 * through start(), which passes the address as the "email" extra and uses request code 5. While
 * waiting, the user can open a resend dialog or jump to an email app.
 */
package com.lorrenia.quasato.user.login.email.ui

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.user.R

class EmailSentActivity : MVPActivity<EmailVerifyPresenter, EmailVerifyView>(), EmailVerifyView {
    private val llVerifying: View by bindView(R.id.n1)
    private val llVerified: View by bindView(R.id.m1)
    private val tvResentEmail: TextView by bindView(R.id.a3)
    private val tvSentEmailTitle: TextView by bindView(R.id.e3)
    private val tvOpenEmail: TextView by bindView(R.id.U2)
    private val tvWelcome: TextView by bindView(R.id.z3)
    private val ivVerifyOk: LottieAnimationView by bindView(R.id.O0)
    private val mToolbar: Toolbar by bindView(R.id.a2)
    /**
     * Lazy, so the dialog controller is only built on first use, once the activity exists.
     */
    private val mSTProgress by lazy { OptionDialogController(this) }

    companion object {
        fun start(activity: Activity, email: String) {
            // The caller must match request code 5 in onActivityResult to receive the verified
            // result.
            activity.startActivityForResult(Intent(activity, EmailSentActivity::class.java).putExtra("email", email), 5)
        }
    }

    private fun playFollowAnimation() {
        // A second call during playback returns early, so no extra listener is added and no second
        // finish is scheduled.
        if (ivVerifyOk.isAnimating) {
            return
        }
        // Zero repeats means the animation plays once and onAnimationEnd fires a single time.
        ivVerifyOk.repeatCount = 0
        ivVerifyOk.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                ivVerifyOk.pauseAnimation()
                MainHandler.getHandler().postDelayed({
                    // The delayed runnable can outlive the activity, so it does nothing if the
                    // activity is no longer alive.
                    if (!this@EmailSentActivity.isActivityAlive) {
                        return@postDelayed
                    }
                    val emailSentActivity = this@EmailSentActivity
                    // -1 is Activity.RESULT_OK, and the launching intent is returned so the caller
                    // gets the "email" extra back.
                    emailSentActivity.setResult(-1, emailSentActivity.intent)
                    this@EmailSentActivity.finish()
                }, 500L)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        ivVerifyOk.playAnimation()
    }

    override fun getCurrentPageName(): String {
        return "login_email_check_page"
    }

    override fun createPresenter(): EmailVerifyPresenter {
        return EmailVerifyPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_e)
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mToolbar.title = getString(R.string.a2)
        tvSentEmailTitle.text = ResourceUtils.getFormattedString(R.string.M0, ResourceUtils.getString(R.string.user_k))
        tvWelcome.text = ResourceUtils.getFormattedString(R.string.G0, ResourceUtils.getString(R.string.user_k))
        // Polling starts right away; a missing extra is passed as an empty string.
        presenter().pollEmailVerified(intent.getStringExtra("email") ?: "")
        // The verifying panel stays up until the presenter calls verified(), which reverses these
        // two visibilities.
        llVerified.visibility = View.GONE
        llVerifying.visibility = View.VISIBLE
        tvResentEmail.setOnClickListener {
            AppEventLogger.getInstance().trackClickWithPage("resend", null)
            val messageText = SMAlertDialog.Builder(this@EmailSentActivity)
            messageText.setMessageText(ResourceUtils.getFormattedString(R.string.l1, intent.getStringExtra("email") ?: ""))
            // The negative button passes the raw extra to the presenter's sendPasswordReset, so
            // the value can be null here.
            messageText.setNegativeButtonWithListener(R.string.user_g, DialogInterface.OnClickListener { _, _ ->
                presenter().sendPasswordReset(intent.getStringExtra("email"))
            })
            // Closes the dialog and the activity without setting a result, so the caller receives
            // RESULT_CANCELED.
            messageText.setPositiveButtonTextWithListener(getString(R.string.user_X0), DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                finish()
            })
            messageText.create().show()
        }
        tvOpenEmail.setOnClickListener {
            AppEventLogger.getInstance().trackClickWithPage("check_in", null)
            // ACTION_MAIN with CATEGORY_APP_EMAIL opens the main screen of an email app. NEW_TASK
            // runs it in its own task, and NO_HISTORY keeps it out of history once the user leaves
            // it.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
            try {
                // If no app handles the intent, the exception is swallowed and the tap has no
                // effect.
                startActivity(intent)
            } catch (unused: ActivityNotFoundException) {
                // no email app installed
            }
        }
    }

    fun showProgressDialog() {
        mSTProgress.showDialogWithCancel(false, false)
    }

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    /**
     * Called by the presenter when polling reports the address as verified, which starts the
     * finish sequence in playFollowAnimation.
     */
    override fun verified() {
        llVerified.visibility = View.VISIBLE
        llVerifying.visibility = View.GONE
        playFollowAnimation()
    }
}
