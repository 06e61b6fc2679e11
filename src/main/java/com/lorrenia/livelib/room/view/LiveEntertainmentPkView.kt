/*
 * Shows the live room's entertainment drawer, with a PK entry that can swap to a Lottie animation,
 * plus sing, punishment-props, verified-broadcaster and screenshot buttons. Each button's starting
 * visibility is set once in init from room state, preferences, flavor config and PK or device
 * limits. After that, two event-bus subscriptions switch the PK animation and the punishment
 * button, and handleMessage offers the same animation switch through message codes. Every click
 * goes through onClick, which sends a message code and a tracking event to the presenter delegate;
 * the screenshot button also installs a callback that opens the share dialog.
 */
package com.lorrenia.livelib.room.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.lorrenia.common.view.LiveBadgeIconTextView
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.find
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.livelib.R
import com.lorrenia.livelib.event.LiveBoolEvent
import com.lorrenia.livelib.event.LiveToggleEvent
import com.lorrenia.livelib.room.call.LiveRoomBasePresenter
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.livelib.screenshot.ScreenshotCallback
import com.lorrenia.livelib.screenshot.ScreenshotHelper
import com.lorrenia.quasato.liveinterfacelib.LiveRouter
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * Built in code with a presenter delegate that the click handlers rely on; the lint suppression
 * covers the missing standard view constructors.
 */
@SuppressLint("ViewConstructor")
class LiveEntertainmentPkView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    delegate: LiveRoomBasePresenter?
) : LiveRoomDrawerView(context, attrs, defStyleAttr, delegate) {

    /**
     * Convenience form for code callers, passing no attributes and style 0.
     */
    constructor(context: Context, delegate: LiveRoomBasePresenter?) : this(context, null, 0, delegate)

    private val pkImg: LiveBadgeIconTextView by find(R.id.E1)
    private val pkLay: View by find(R.id.O7)
    private val pkAnimLay: View by find(R.id.M7)
    private val pkAnim: LottieAnimationView by find(R.id.L7)
    private val singImg: ImageView by find(R.id.J1)
    private val pkPunishProps: ImageView by find(R.id.h5)
    private val imgVerified: ImageView by find(R.id.L1)
    private val imgScreenCapture: ImageView by find(R.id.H1)

    init {
        pkImg.setOnClickListener(this)
        pkAnimLay.setOnClickListener(this)
        singImg.setOnClickListener(this)
        pkPunishProps.setOnClickListener(this)
        imgVerified.setOnClickListener(this)
        imgScreenCapture.setOnClickListener(this)

        // pkLay is hidden when any isPkAllowed condition holds (low-RAM device, a PK already
        // active, or pkLimit equal to 1) and shown otherwise; this is checked only here, at
        // construction.
        pkLay.visibility = if (isPkAllowed()) View.GONE else View.VISIBLE

        // With no live model, isUnion is null and null == false is false, so the verified button
        // stays hidden; it shows only after live has started and the model explicitly has isUnion
        // false.
        val isUnionVisible = LiveRoomState.isLiveStarted && LiveRoomState.liveModel?.isUnion == false
        imgVerified.visibility = if (isUnionVisible) View.VISIBLE else View.GONE
        imgScreenCapture.visibility = if (AppPreferences.isScreenCaptureDisabled()) View.GONE else View.VISIBLE

        singImg.setChangeAlphaWhenPressed()
        pkImg.setChangeAlphaWhenPressed()

        // The sing entry appears only in the main flavor.
        singImg.visibility = if (AppConfig.isMainFlavor()) View.VISIBLE else View.GONE
        // An enabled event hides the static PK icon and plays the animation; disabling reverses
        // this. INVISIBLE rather than GONE keeps both views' layout space while they swap.
        addDisposable(RxEventBus.getInstance().observe(LiveToggleEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { event ->
                if (event.enabled) {
                    pkAnimLay.visibility = View.VISIBLE
                    pkImg.visibility = View.INVISIBLE
                    pkAnim.playAnimation()
                } else {
                    pkAnim.cancelAnimation()
                    pkImg.visibility = View.VISIBLE
                    pkAnimLay.visibility = View.INVISIBLE
                }
            })

        // Both conditions must hold to show the punishment-props button; an event with enabled
        // false, or a closed punish sticker, hides it with GONE.
        addDisposable(RxEventBus.getInstance().observe(LiveBoolEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { event ->
                if (event.enabled && LiveRoomState.isPunishStickerOpen()) {
                    pkPunishProps.visibility = View.VISIBLE
                } else {
                    pkPunishProps.visibility = View.GONE
                }
            })
    }

    private fun isPkAllowed(): Boolean {
        // A null delegate or live model turns the pkLimit check into null == 1, which is false, so
        // only the other two conditions remain.
        return com.lorrenia.livelib.utils.DeviceLimits.isLowRamDevice || PkManager.instance.isPkActive() || (delegate?.liveModel?.pkLimit == 1)
    }

    override fun getLayoutId(): Int = R.layout.livelib_r1

    /**
     * Base messages are handled first; codes 118 and 119 then repeat the same visibility switch as
     * the LiveToggleEvent subscription.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // 118 starts the PK entry animation, 119 stops it
        when (msg.what) {
            118 -> {
                pkAnimLay.visibility = View.VISIBLE
                pkImg.visibility = View.INVISIBLE
                pkAnim.playAnimation()
            }
            119 -> {
                pkAnim.cancelAnimation()
                pkImg.visibility = View.VISIBLE
                pkAnimLay.visibility = View.INVISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The static icon and the animation container share this path. Guards run in order: an
            // active PK shows one toast, then an active or delegate-enabled call shows another,
            // and either one returns before any message or tracking is sent.
            R.id.E1, R.id.M7 -> if (delegate != null) {
                if (PkManager.instance.isPkActive()) {
                    ToastUtils.showShortRes(R.string.livelib_r2)
                    return
                }
                if (LiveCallManager.instance.isDelegateEnabled || LiveCallManager.instance.isActive) {
                    ToastUtils.showShortRes(R.string.livelib_f0)
                    return
                }
                // Code 5005 is sent before the PK menu message, and tracking comes only after
                // both.
                delegate.sendMessage(5005)
                delegate.sendMessage(LiveRoomPkDelegate.MSG_OPEN_PK_MENU)
                delegate.trackClick("live_entertainment", "entertainment_item_pk", null)
            }
            R.id.J1 -> if (delegate != null) {
                delegate.sendMessage(14)
                delegate.trackClick("live_entertainment", "entertainment_item_sing", null)
            }
            R.id.h5 -> if (delegate != null) {
                delegate.sendMessage(LiveRoomPkDelegate.MSG_OPEN_PUNISH)
                // Punishment tracking includes the current PK values from PkManager.
                delegate.trackClick("live_entertainment", "punish_btn", PkManager.instance.buildPkValueMap())
            }
            R.id.L1 -> if (delegate != null) {
                delegate.sendMessage(114)
                delegate.trackClick("live_room", "verified_broadcaster_entrance", null)
            }
            R.id.H1 -> if (delegate != null) {
                // The callback is stored in the helper before the screenshot message is sent,
                // replacing any earlier one; each click installs a new instance.
                ScreenshotHelper.callback = RoomShareCallback()
                delegate.sendMessage(7005)
                delegate.trackClick("live_room", "screenshot_button")
            }
        }
    }

    /**
     * onCaptured opens the share dialog on the top activity at capture time, not on this view's
     * context; cancelling does nothing.
     */
    class RoomShareCallback : ScreenshotCallback {
        override fun onCaptured(path: String) {
            val topActivity = StateManager.getInstance().topActivity
            LiveRouter.shareScreenCaptureDialog(topActivity, path)
        }

        override fun onCancelled() {
        }
    }
}
