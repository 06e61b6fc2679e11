/*
 * Runs the pendant list and the red envelope countdown inside a party room screen. Once the view
 * exists, the countdown is reset, its state changes are relayed as message 700310, and init
 * fetches the room's envelope config, which fills the shared mRedEnvelopeMsgBean and picks the
 * countdown mode. handleMessage shows or hides pendants as PK status messages arrive, and either
 * opens private envelopes or refreshes the countdown for group envelopes. A click on the countdown
 * grabs the envelope only in mode 1, using the id held in mRedEnvelopeMsgBean. Pendant animation
 * follows start, stop and view destruction.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.animateScale
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.live.GiftManager
import com.lorrenia.quasato.general.pendant.PendantListView
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment
import com.lorrenia.quasato.online.fragment.redpacket.RPGrabFragment
import com.lorrenia.quasato.online.fragment.redpacket.RPOpenPrivateFragment
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView
import com.lorrenia.quasato.user.UserManager2

class MultiVoicePendantFragment : PartyBaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance() = MultiVoicePendantFragment()
    }


    private val partyPendantView by ViewFinder.find<PendantListView>(this, R.id.Qb)
    private val countDownV by ViewFinder.find<RPCountDownView>(this, R.id.wd)
    private var mRedEnvelopeMsgBean: RedEnvelopeMsgBean? = null

    /**
     * Both GiftManager danmu flags are switched off before the request. Only a successful response
     * sets them again, so after a server or network error they stay false. On success the config
     * is stored in mPartyDataManager, the bean is created if needed, and display time, delay and
     * envelope id are copied in before the countdown is redrawn.
     */
    private fun getRedEnvelopConfig(work_id: String, work_type: Int) {
        GiftManager.normalDanmuEnabled = false
        GiftManager.vipDanmuEnabled = false
        OnlineApi.getRedEnvelopConfig(work_id, work_type,
                object : ApiSubscriber<RpEnvelopConfigResponse>() {
                    override fun onServerError(code: Int, message: String) {

                    }

                    override fun onNetworkError(e: Throwable) {

                    }

                    override fun onData(response: RpEnvelopConfigResponse) {
                        GiftManager.normalDanmuEnabled = response.gift_enter
                        GiftManager.vipDanmuEnabled = response.room_enter
                        mPartyDataManager.setEnvelopConfig(response)
                        if (mRedEnvelopeMsgBean == null) {
                            mRedEnvelopeMsgBean = RedEnvelopeMsgBean()
                        }
                        mRedEnvelopeMsgBean?.display = response.display_time.toInt()
                        mRedEnvelopeMsgBean?.delay = response.delay_time
                        mRedEnvelopeMsgBean?.red_envelope_id = response.red_envelope_id
                        setCountDownData(mRedEnvelopeMsgBean)
                    }

                    override fun onFinished() {}
                })
    }

    /**
     * Nothing happens when the data manager has no room. Otherwise the config request uses work
     * type 2, and pendants load under "ktv_room" with the room id and the creator id as a string.
     */
    private fun init() {
        val roomBean = mPartyDataManager.getRoom()
        if (roomBean != null) {
            getRedEnvelopConfig(roomBean.id.toString(), 2)
            partyPendantView?.loadPendants("ktv_room", roomBean.id, 0, roomBean.creatorId.toString())
        }
    }

    /**
     * Picks the countdown mode from the bean. A delay above 0 gives mode 0. A delay of exactly 0
     * with display above 0 gives mode 1; for example delay 0 and display 30 gives mode 1. Anything
     * else gives mode 2, including a null bean, because a null delay counts as 0 in the first test
     * but fails the `== 0` test.
     */
    private fun setCountDownData(redEnvelopeMsgBean: RedEnvelopeMsgBean?) {
        if ((redEnvelopeMsgBean?.delay ?: 0) > 0) {
            countDownV?.showCountDown(0, redEnvelopeMsgBean)
        } else if (redEnvelopeMsgBean?.delay == 0 && redEnvelopeMsgBean.display > 0) {
            countDownV?.showCountDown(1, redEnvelopeMsgBean)
        } else {
            countDownV?.showCountDown(2, redEnvelopeMsgBean)
        }
    }

    private var mRPBaseFragment: RPBaseFragment? = null
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg?.what) {
            700010 -> {
                val joinRoomRes = msg.obj as? JoinRoomRes
                // Only PK status 2 hides the pendants; any other value leaves them as they are.
                if (joinRoomRes?.ktvRoomPkStatus?.pkStatus == 2) {
                    partyPendantView?.hide()
                }
            }
            700011 -> {
                // A null PK status from the data manager changes nothing. Status 2 hides the
                // pendants, and any other status lets the view decide its own visibility.
                val pkStatus = mPartyDataManager.getPkStatus()
                if (pkStatus != null) {
                    if (pkStatus.pkStatus == 2) {
                        partyPendantView?.hide()
                    } else {
                        partyPendantView?.updateVisibility()
                    }
                }
            }
            700215 -> {
                // Envelope messages are dropped when the activity is finishing or the fragment is
                // detached, because the private envelope is shown through childFragmentManager.
                if (ActivityStateUtils.isFinishedOrDestroyed(activity) || !isAdded) {
                    return
                }
                val envelope = msg.obj as RedEnvelopeMsgBean?
                if (envelope != null) {
                    // For type 1, the dialog opens only when toUid, as a string, equals the
                    // current user id; otherwise the envelope is just logged. Type 2 replaces the
                    // stored bean so that a later click grabs this envelope's id. Other types are
                    // ignored.
                    when (envelope.type) {
                        1 -> {
                            if (envelope.toUid.toString() == UserManager2.getCurrentUserId()) {
                                RPOpenPrivateFragment.showInManager(childFragmentManager, envelope)
                            } else {
                                Logger.verbose("发送红包私人： toUid: ${envelope.toUid}")
                            }
                        }
                        2 -> {
                            mRedEnvelopeMsgBean = envelope
                            Logger.verbose("发送红包多人： delay: ${envelope.delay}    display:${envelope.display}")
                            setCountDownData(envelope)
                        }
                    }
                }

            }
            700222 -> {
                partyPendantView?.hide()
            }
            700223 -> {
                partyPendantView?.updateVisibility()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.G0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The countdown starts in mode 2 until the config arrives, and each state change is posted
        // as message 700310 carrying isLeastTime.
        countDownV?.setOnClickListener(this)
        countDownV?.showCountDown(2)
        countDownV?.countDownViewListener = object : RPCountDownView.CountDownViewListener{
            override fun onStateChanged(isLeastTime: Boolean) {
                sendMessage(700310, isLeastTime)
            }
        }
        // init runs after the listener is set, so config applied by the response can already
        // notify it.
        init()
    }

    /**
     * Pendant animation runs only between onStart and onStop, and the view is released when the
     * fragment's view is destroyed.
     */
    override fun onStart() {
        super.onStart()
        partyPendantView?.resumeAnimation()
    }

    override fun onStop() {
        super.onStop()
        partyPendantView?.pauseAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        partyPendantView?.release()
    }
    /**
     * When ensureLogin returns true, the click stops there. Mode 0 only shows a toast. In mode 1
     * the view is disabled during the grab and enabled again in the callback, which blocks
     * repeated grabs. The envelope id falls back to 0 when no bean is stored.
     */
    override fun onClick(v: View) {
        if (v == countDownV) {
            if (KtvRoomUtils.ensureLogin(context)) {
                return
            }
            countDownV?.animateScale()
            if (countDownV?.mCurrentType == 0) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.Ia))
            } else if (countDownV?.mCurrentType == 1 && getActivity() != null) {
                countDownV?.isEnabled = false
                RPGrabFragment.grabPacket(this.activity!!, mRedEnvelopeMsgBean?.red_envelope_id ?: 0L,
                        mPartyDataManager.getRoom()?.id.toString()) {
                    countDownV?.isEnabled = true
                }
            }
        }
    }
}
