/*
 * Shows a dialog that invites the user to build intimacy with a friend, filling text, both
 * avatars, a gift image and intimacy counts from an IntimacyGuideModel. onCreate sets up the
 * window and layout, then initViews binds the views and starts a cooldown countdown, and finally a
 * show event is logged. The join button logs a click, opens the intimacy auth deep link for the
 * friend's user ID and dismisses. The close button logs and dismisses, and any dismissal cancels
 * the countdown timer.
 */
package com.lorrenia.quasato.guide.friendship

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.guide.friendship.bean.IntimacyGuideModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

class IntimacyGuideDialog(context: Context, val model: IntimacyGuideModel) : AlertDialog(context) {


    private val tvTitle: TextView by findView(R.id.title)
    private val tvDesc: TextView by findView(R.id.a1p)
    private val infTitle: TextView by findView(R.id.ass)
    private val infDesc: TextView by findView(R.id.asp)
    private val vClose: View by findView(R.id.vq)
    private val tvMoney: TextView by findView(R.id.c0v)
    private val tvJoin: TextView by findView(R.id.ah6)
    private val tvCountDown: TextView by findView(R.id.yn)
    private val friendAvatar: AvatarView by findView(R.id.ajh)
    private val selfAvatar: AvatarView by findView(R.id.ajj)
    private val ivInfo: ImageView by findView(R.id.b35)
    private val ivGift: ImageView by findView(R.id.b21)
    private val vSwitcher: ViewSwitcher by findView(R.id.mx)
    private val lyIntimacyNum: View by findView(R.id.bsp)
    private val currentIntimacy: TextView by findView(R.id.at7)
    private val rewardIntimacy: TextView by findView(R.id.at8)

    /**
     * Kept so that a later initViews run or the dismiss listener can cancel the running countdown;
     * it is null again once the dialog has been dismissed.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        private const val tabName = "intimacy_guide_dialog"
        private const val closeTab = "close"
        private const val create = "create_intimacy"
    }

    private fun createIntimacy() {
        AppEventLogger.getInstance().trackClick(tabName, create, StateManager.getInstance().getCurrentSourceName(), null)
        // Falls back to an empty ID when the model has no friend.
        LinkRouter.openUrl(App.INSTANCE, DeepLinkUtils.RouteUrls.getIntimacyAuthUrl(model.friend?.userID ?: ""))
    }

    private fun initViews() {
        tvTitle.setText(model.title)
        tvDesc.setText(model.desc)
        infTitle.setText(model.titleIntro)
        infDesc.setText(model.descIntro)
        tvMoney.setText(model.money)
        // A null current intimacy is shown as 0.
        this.currentIntimacy.setText((model.currentIntimacy ?: 0).toString())
        // The reward label appears only for a positive reward; a null, zero or negative reward
        // sets it to GONE, so it takes no space.
        if ((this.model.rewardIntimacy ?: 0) > 0) {
            this.rewardIntimacy.setText(ResourceUtils.getString(R.string.alv, this.model.rewardIntimacy?.toString()))
            this.rewardIntimacy.setVisibility(
                View.VISIBLE
            )
        } else {
            this.rewardIntimacy.setVisibility(View.GONE)
        }

        // The info icon and the intro title both flip the ViewSwitcher to its other child, each
        // with its own pair of in and out animations.
        ivInfo.setOnClickListener {
            vSwitcher.setInAnimation(App.INSTANCE, R.anim.fh)
            vSwitcher.setOutAnimation(App.INSTANCE, R.anim.fk)
            vSwitcher.showNext()
        }
        infTitle.setOnClickListener {
            vSwitcher.setInAnimation(App.INSTANCE, R.anim.fi)
            vSwitcher.setOutAnimation(App.INSTANCE, R.anim.fj)
            vSwitcher.showNext()
        }

        friendAvatar.setAvatarUrl(model.friend?.avatar)
        selfAvatar.setAvatarUrl(
            UserManager2.getCurrentUser()?.avatar
        )

        GlideHelper.withContext(ivGift.context).load(model.gift).into(ivGift)
        vClose.setOnClickListener {
            // 关闭
            AppEventLogger.getInstance().trackClick(tabName, closeTab, StateManager.getInstance().getCurrentSourceName(), null)
            dismiss()
        }
        tvJoin.setText(model.button)
        tvJoin.setOnClickListener {
            createIntimacy()
            dismiss()
        }


        // Cancels and clears the timer when the dialog closes, so onTick stops writing into the
        // views of a dismissed dialog.
        setOnDismissListener {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        // Clears earlier text and cancels any timer left from a previous run before a new one
        // replaces it.
        tvCountDown.text = ""
        countDownTimer?.cancel()

        val lastTime = UserPrefs.intimacyGuideLastShowTime

        // The duration is the cooldown in seconds converted to ms, minus the ms elapsed since the
        // stored last show time, or the full cooldown if no time is stored. For example, a
        // cooldown of 3600 with the last show 600000 ms ago gives 3600000 − 600000 = 3000000 ms,
        // ticking each second. A result of zero or less makes start() call onFinish at once, which
        // does nothing, so the label stays empty.
        countDownTimer = object : CountDownTimer(
            model.cooldown * 1000L - (if (lastTime > 0L) {
                System.currentTimeMillis() - lastTime
            } else 0L), 1000L
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick shows the remaining ms as text formatted by ServerClock.
                tvCountDown.text = ServerClock.formatTime(millisUntilFinished)
            }

            override fun onFinish() {}

        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touches outside the dialog don't close it, so the user leaves through a button or back.
        setCanceledOnTouchOutside(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        window?.setBackgroundDrawableResource(R.drawable.ka)
        setContentView(R.layout.oo)

        initViews()
        // Logged after the views are bound, once per onCreate.
        AppEventLogger.getInstance().trackShow(tabName, null, StateManager.getInstance().getCurrentSourceName(), null)
    }
}
