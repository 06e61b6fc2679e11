/*
 * Shows a login prompt as a dialog-style activity: a tip text, plus an optional invite-code banner
 * built from a JSON string kept in preferences. Two boolean intent extras turn on a custom open
 * animation and a custom close animation. initContentView fills the views, makes the close button
 * and root view call finish, and then starts the open animation. The overridden finish chooses
 * between the animated close and a plain finish. onDestroy posts a cancel event for anonymous
 * users, and pageOpenRecordParams adds the invite code to the page-open record.
 */
package com.lorrenia.quasato.user.login

import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginCancelEvent
import com.lorrenia.quasato.user.model.LoginInviteCodeConfig

class LoginDialogActivity : LoginBaseActivity() {

    companion object {
        const val KEY_PARAMS_TIPS = "title"
        const val KEY_PARAMS_PLAY_OPEN_ANIM = "PLAY_OPEN_ANIM"
        const val KEY_PARAMS_PLAY_CLOSE_ANIM = "PLAY_CLOSE_ANIM"
    }

    /**
     * Set when the animated close starts and never cleared, so repeated finish calls during the
     * animation are ignored instead of starting it again.
     */
    private var playingAnim = false

    /**
     * Read from the intent on first access. It is null when the extra is absent, and
     * initContentView then shows a string resource instead.
     */
    private val tips: String? by lazy {
        AppMethodBeat.i(75955)
        val extra = intent.getStringExtra(KEY_PARAMS_TIPS)
        AppMethodBeat.o(75955)
        extra
    }

    private val tipsView: TextView by bindView(R.id.z3)
    private val closeView: View by bindView(R.id.v)
    private val vsInviteCode: ViewStub by bindView(R.id.o4)
    private val rootView: View by bindView(R.id.F1)
    private val vBgGray: View by bindView(R.id.U3)

    private val ivInviteCodeBg: ImageView by bindView(R.id.F0)
    private val tvInviteCodeTitle: TextView by bindView(R.id.F2)
    private val tvInviteCodeContent: TextView by bindView(R.id.D2)
    private val tvInviteCodeCode: TextView by bindView(R.id.C2)
    private val tvInviteCodeDesc: TextView by bindView(R.id.E2)
    private val containerView: View by bindView(R.id.x)

    /**
     * The activity really finishes only in the background fade's end callback, so it stays open
     * until that animation ends. Without the close-animation extra it finishes at once.
     */
    private fun startCloseAnchorAnim() {
        AppMethodBeat.i(76013)
        if (!intent.getBooleanExtra(KEY_PARAMS_PLAY_CLOSE_ANIM, false)) {
            // Calls the base finish directly, because the overridden finish would send control
            // back into this method.
            super.finish()
            AppMethodBeat.o(76013)
            return
        }
        if (playingAnim) {
            AppMethodBeat.o(76013)
            return
        }
        playingAnim = true
        val scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.g)
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        containerView.startAnimation(scaleAnimation)

        val alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.b)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                AppMethodBeat.i(75952)
                // The qualified super call skips the override. Calling finish() here would return
                // to this method, stop at the playingAnim guard, and leave the activity open.
                super@LoginDialogActivity.finish()
                // Zero resources, so no window transition plays after the custom animation.
                overridePendingTransition(0, 0)
                AppMethodBeat.o(75952)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        vBgGray.startAnimation(alphaAnimation)
        AppMethodBeat.o(76013)
    }

    private fun startOpenAnchorAnim() {
        AppMethodBeat.i(76003)
        if (intent.getBooleanExtra(KEY_PARAMS_PLAY_OPEN_ANIM, false)) {
            // The container stays hidden while the background fades in, so it does not show
            // unscaled before its own animation.
            containerView.visibility = View.INVISIBLE
            val alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.a)
            vBgGray.startAnimation(alphaAnimation)

            // Posted so the scale-in runs on a later turn of the main thread, after
            // initContentView has returned.
            containerView.post(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(75954)
                    containerView.visibility = View.VISIBLE
                    val scaleAnimation = AnimationUtils.loadAnimation(this@LoginDialogActivity, R.anim.f)
                    scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
                    containerView.startAnimation(scaleAnimation)
                    AppMethodBeat.o(75954)
                }

            })
        }
        AppMethodBeat.o(76003)
    }

    override fun finish() {
        AppMethodBeat.i(76009)
        // The close animation is only played while the user has not registered yet
        if (intent.getBooleanExtra(KEY_PARAMS_PLAY_CLOSE_ANIM, false) && !UserManager2.isRegistered) {
            startCloseAnchorAnim()
        } else {
            super.finish()
            // The same two animation resources as the custom fades, used here as the window
            // transition.
            overridePendingTransition(R.anim.a, R.anim.b)
        }
        AppMethodBeat.o(76009)
    }

    override fun initContentView() {
        AppMethodBeat.i(76000)
        setContentView(R.layout.user_q0)
        tipsView.text = tips ?: ResourceUtils.getString(R.string.user_V0)

        // An empty preference string means there is no banner, and the stub is never inflated.
        if (AppPreferences.inviteCodeConfig().isNotEmpty()) {
            try {
                // Any exception from parsing, inflating or filling the views is caught. The dialog
                // then shows without the remaining banner content.
                val inviteCodeConfig = Gsons.gson().fromJson(AppPreferences.inviteCodeConfig(), LoginInviteCodeConfig::class.java)
                vsInviteCode.inflate()
                if (ResourceUtils.isRtl()) {
                    // Mirrors the banner background for right-to-left layouts.
                    ivInviteCodeBg.rotationY = 180f
                }
                tvInviteCodeTitle.text = inviteCodeConfig.text1
                tvInviteCodeCode.text = inviteCodeConfig.text2
                tvInviteCodeContent.text = inviteCodeConfig.text3
                tvInviteCodeDesc.text = inviteCodeConfig.text4
                GlideApp.with(ivInviteCodeBg)
                        .load(inviteCodeConfig.background)
                        .placeholder(R.drawable.l0)
                        .into(ivInviteCodeBg)
            } catch (e: Exception) {
            }
        }

        closeView.setOnClickListener {
            AppMethodBeat.i(75948)
            finish()
            AppMethodBeat.o(75948)
        }
        // A tap on the root view also goes through finish, so it takes the same animated or plain
        // path as the close button.
        rootView.setOnClickListener {
            AppMethodBeat.i(75950)
            finish()
            AppMethodBeat.o(75950)
        }
        startOpenAnchorAnim()
        AppMethodBeat.o(76000)
    }

    override fun jumpToMain() {
    }

    override fun onDestroy() {
        AppMethodBeat.i(76016)
        super.onDestroy()
        // Only anonymous users get the cancel event. It carries whether the close-animation extra
        // was set.
        if (UserManager2.isAnonymous) {
            RxEventBus.getInstance().post(LoginCancelEvent(intent.getBooleanExtra(KEY_PARAMS_PLAY_CLOSE_ANIM, false)))
        }
        AppMethodBeat.o(76016)
    }

    override fun getCurrentPageName(): String {
        return "login_dialog"
    }

    override fun pageOpenRecordParams(): MutableMap<String, Any>? {
        AppMethodBeat.i(76007)
        // Builds on the base params, or starts a new map when the base returns null.
        val pageOpenRecordParams = super.pageOpenRecordParams() ?: mutableMapOf()
        if (AppPreferences.inviteCodeConfig().isNotEmpty()) {
            try {
                val inviteCodeConfig = Gsons.gson().fromJson(AppPreferences.inviteCodeConfig(), LoginInviteCodeConfig::class.java)
                // text2 is the value also shown as the code in the banner. If parsing fails, the
                // key is left out and the map is returned without it.
                pageOpenRecordParams["invitation_code"] = inviteCodeConfig.text2
            } catch (e: Exception) {
            }
        }
        AppMethodBeat.o(76007)
        return pageOpenRecordParams
    }

    override fun isLoginPage(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
