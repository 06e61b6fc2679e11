/*
 * Drives the red envelope countdown and entry image in the live room from server config and room
 * messages. requestRedEnvelope loads the config, sets GiftManager's danmu flags and fills the
 * shared redEnvelope, which updateCountDown maps to countdown state 0, 1 or 2. Message 88 replaces
 * that envelope or opens a private one, 6001 reloads the config, and onClick reads the countdown's
 * mCurrentType to choose between a toast and a grab. bindView must run first, since it finds both
 * views and wires their listeners.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.animateScale
import com.lorrenia.live.GiftManager
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment
import com.lorrenia.quasato.online.fragment.redpacket.RPGrabFragment
import com.lorrenia.quasato.online.fragment.redpacket.RPOpenPrivateFragment
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class RedEnvelopeEntryView(activity: Activity, delegate: LiveRoomDelegate) : LiveRoomBasePresenter(activity, delegate), View.OnClickListener {

    var entryImage: ImageView? = null
        private set

    private var countDownView: RPCountDownView? = null

    /**
     * Set by message 88 or built by a config load; a config load reuses it and overwrites only
     * display, delay and red_envelope_id.
     */
    private var redEnvelope: RedEnvelopeMsgBean? = null

    /**
     * Non-null once this instance has loaded a config; requestRedEnvelope uses that to decide
     * whether the current danmu flags are worth restoring.
     */
    private var envelopConfig: RpEnvelopConfigResponse? = null

    /**
     * Kept so a tap on the entry does not open a second fragment while one is visible.
     */
    private var redEnvelopeFragment: RPBaseFragment? = null

    /**
     * Holds at most the room creator; empty when liveModel or its creator is null.
     */
    private fun buildUserList(): ArrayList<UserInfo> {
        val userInfos = arrayListOf<UserInfo>()
        if (liveModel != null && liveModel?.creator !=null) {
            userInfos.add(UserInfo.parseFromUserModel(liveModel?.creator))
        }
        return userInfos
    }

    /**
     * Delay 5 gives state 0; delay 0 with display 30 gives 1; delay 0 with display 0, a negative
     * delay or a null envelope give 2.
     */
    private fun updateCountDown(mRedEnvelope: RedEnvelopeMsgBean?) {
        if (mRedEnvelope?.delay ?: 0 > 0) {//有延时
            countDownView?.showCountDown(0, mRedEnvelope, 1)
        } else if (mRedEnvelope != null && mRedEnvelope.delay == 0 && mRedEnvelope.display > 0) { // 无延时
            countDownView?.showCountDown(1, mRedEnvelope, 1)
        } else {
            countDownView?.showCountDown(2, mRedEnvelope, 1)
        }
    }

    private fun showRedEnvelopeFragment() {
        if (redEnvelopeFragment?.isVisible != true) {
            // The third argument is true unless the countdown is in state 2.
            redEnvelopeFragment = RPBaseFragment.showFromActivity(activity, envelopConfig, countDownView?.mCurrentType != 2, buildUserList(), liveId.toString(), 1)
        }
    }

    /**
     * 请求红包配置
     */
    fun requestRedEnvelope(work_id: String, type: Int) {
        // Danmu flags and the entry stay off until a response arrives. On a server or network
        // error they go back to the values they had before the request; before this room's first
        // config they stay off, since GiftManager may still hold another room's flags.
        val prevNormalDanmu = envelopConfig != null && GiftManager.normalDanmuEnabled
        val prevVipDanmu = envelopConfig != null && GiftManager.vipDanmuEnabled
        val prevEntryVisibility = entryImage?.visibility ?: View.GONE
        GiftManager.normalDanmuEnabled = false
        GiftManager.vipDanmuEnabled = false
        entryImage?.visibility = View.GONE
        OnlineApi.getRedEnvelopConfig(work_id, type, object : ApiSubscriber<RpEnvelopConfigResponse>() {
            override fun onData(model: RpEnvelopConfigResponse) {
                GiftManager.normalDanmuEnabled = model.gift_enter
                GiftManager.vipDanmuEnabled = model.room_enter
                envelopConfig = model
                // The config goes to the room as message 89 before the countdown is updated.
                sendLiveMessageWithData(89, model)
                if (redEnvelope == null) {
                    redEnvelope = RedEnvelopeMsgBean()
                }
                redEnvelope?.display = model.display_time.toInt()
                redEnvelope?.delay = model.delay_time
                redEnvelope?.red_envelope_id = model.red_envelope_id
                updateCountDown(redEnvelope)
                // The entry shows only when the view exists and
                // GiftManager.isVipDanmuEnabled("KTV") returns true after the flags above are set.
                if (entryImage != null && GiftManager.isVipDanmuEnabled("KTV")) {
                    entryImage?.visibility = View.VISIBLE
                } else {
                    entryImage?.visibility = View.GONE
                }
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String) {
                GiftManager.normalDanmuEnabled = prevNormalDanmu
                GiftManager.vipDanmuEnabled = prevVipDanmu
                entryImage?.visibility = prevEntryVisibility
            }

            override fun onNetworkError(tr: Throwable) {
                GiftManager.normalDanmuEnabled = prevNormalDanmu
                GiftManager.vipDanmuEnabled = prevVipDanmu
                entryImage?.visibility = prevEntryVisibility
            }
        })
    }

    override fun bindView(view: View) {
        super.bindView(view)
        entryImage = findView<ImageView>(R.id.s8)
        countDownView = findView<RPCountDownView>(R.id.t8)
        countDownView?.setOnClickListener(this)
        countDownView?.isEnabled = true
        entryImage?.setOnClickListener(this)
        // Starts in state 2 with no envelope, the state updateCountDown picks for null.
        countDownView?.showCountDown(2, null, 1)
        countDownView?.countDownViewListener = (object : RPCountDownView.CountDownViewListener {
            override fun onStateChanged(hide: Boolean) {
                // Forwards the countdown's hide flag to the room as message 92.
                sendLiveMessageWithData(92, hide)
            }
        })
    }

    override fun onMessage(message: Message?) {
        super.onMessage(message)
        when (message?.what) {
            88 -> { // 接收红包信息
                val redEnvelope = message?.obj as RedEnvelopeMsgBean?
                if (redEnvelope != null) {
                    when (redEnvelope.type) {
                        // Type 2 replaces the stored envelope, so the countdown and a later grab
                        // use its id.
                        2 -> {
                            this.redEnvelope = redEnvelope
                            updateCountDown(this.redEnvelope)
                        }
                        1 -> { // 定向
                            // Opens only when toUid, as a string, equals the current user id;
                            // other users and other types are ignored.
                            if (redEnvelope.toUid.toString() == UserManager2.getCurrentUserId()) {
                                RPOpenPrivateFragment.showFromActivity(activity, redEnvelope)
                            }
                        }
                    }
                }
            }
            6001 -> {
                requestRedEnvelope(liveId.toString(), 1)
            }
        }
    }

    override fun onDestroy() {
        // Listeners are cleared before super.onDestroy so a later countdown change or tap no
        // longer calls back here.
        countDownView?.countDownViewListener = null
        countDownView?.setOnClickListener(null)
        countDownView?.hideCountDown()
        entryImage?.setOnClickListener(null)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v) {
            entryImage -> {
                entryImage?.animateScale()
                showRedEnvelopeFragment()
            }
            countDownView -> {
                countDownView?.animateScale()
                // Both branches need the login check to emit true; state 2 does nothing.
                RxTempUserHelper(appContext).requestLoginStatus(true, null).subscribe {
                    if (it) {
                        if (countDownView?.mCurrentType ?: -1 == 0) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_W5))
                        } else if (countDownView?.mCurrentType ?: -1 == 1 && activity != null && activity is FragmentActivity) {
                            // Disabled so repeated taps cannot start a second grab until onFinish
                            // enables it again; a missing envelope passes id 0.
                            countDownView?.isEnabled = false
                            RPGrabFragment.grabPacket(activity as FragmentActivity, redEnvelope?.red_envelope_id ?: 0L, liveId.toString(), 1, onFinish = {
                                countDownView?.isEnabled = true
                            })
                        }
                    }
                }
            }
        }
    }
}
