/*
 * Shows the result of grabbing a red packet in a dialog fragment, and also sends the grab request
 * itself. The companion's grabPacket sends the request. When the response has a zero dm_error, it
 * creates the fragment through newInstance, which puts the response bean into the arguments bundle
 * and shows the fragment at once. onCreate reads that bean back, onCreateDialogView inflates and
 * looks up the views, and initData wires the list and header before handing the data to setData.
 * Error 108 only shows a toast. Error 103 offers to follow the sender and retries the grab after a
 * successful follow, counted by reTestCount, which lives in the companion and so is shared by
 * every grab.
 */
package com.lorrenia.quasato.online.fragment.redpacket

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.online.adapter.RPUserListAdapter
import com.lorrenia.quasato.online.bean.RpGrabRequest
import com.lorrenia.quasato.online.bean.RpGrabResponseBean
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.view.redpacket.RPGrabHeadView
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class RPGrabFragment : RedPacketAbstractDialogFragment() {
    private var mAdapter: RPUserListAdapter? = null
    /**
     * Filled from the arguments in onCreate; it stays null if the bundle lacks the bean, and then
     * setData receives null.
     */
    private var rpGrabResponseBean: RpGrabResponseBean? = null
    private var rpGrabView: RPGrabHeadView? = null
    private var mOpenedInfo: TextView? = null
    private var mReceivedInfo: TextView? = null
    private var mRecycleView: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(104747)
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes into the bundle.
        this.rpGrabResponseBean = this.arguments?.getParcelable<RpGrabResponseBean>("RpGrabResponseBean")
        AppMethodBeat.o(104747)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialogView(): View {
        AppMethodBeat.i(104752)
        // All views are looked up before initData runs, because initData and setData write into
        // them through these fields.
        val view = LayoutInflater.from(this.context).inflate(R.layout.fragment_rp_grab, null)
        this.rpGrabView = view.findViewById<RPGrabHeadView>(R.id.rp_grab_head_view)
        this.mOpenedInfo = view.findViewById<TextView>(R.id.tv_opened_info)
        this.mReceivedInfo = view.findViewById<TextView>(R.id.tv_received_info)
        this.mRecycleView = view.findViewById<RecyclerView>(R.id.rv_user_list)
        // Must come after the findViewById calls; otherwise the safe calls in initData and setData
        // would silently skip every view.
        this.initData()
        AppMethodBeat.o(104752)
        return view
    }

    private fun initData() {
        AppMethodBeat.i(104756)
        val linearLayoutManager = LinearLayoutManager(this.context)
        this.mRecycleView?.apply {
            this.layoutManager = linearLayoutManager
        }
        // requireContext throws if the fragment is detached; initData is only reached from
        // onCreateDialogView, where a context exists.
        this.mAdapter = RPUserListAdapter(requireContext())
        this.mAdapter?.apply {
            this@RPGrabFragment.mRecycleView?.adapter = this
        }
        this.rpGrabView?.apply {
            this.updateOpenRPLayout(false)
            this.setCloseListener {
                AppMethodBeat.i(104742)
                this@RPGrabFragment.dismiss()
                AppMethodBeat.o(104742)
            }

        }
        // The bean or its data may be null; setData handles that with safe calls throughout.
        this.setData(this.rpGrabResponseBean?.data)
        AppMethodBeat.o(104756)
    }

    /**
     * Every read uses safe calls, so a null rpdata shows an empty user list, the no-gold state and
     * zero receive counts.
     */
    fun setData(rpdata: RpGrabResponseBean.RpDataBean?) {
        AppMethodBeat.i(104761)
        this.mAdapter?.data = rpdata?.user_list
        this.mAdapter?.notifyDataSetChanged()
        // grab_gold is converted to Int, and null falls back to 0; for example 5 selects
        // showGoldState(true), while 0 or a negative value selects false. The same Int is passed
        // to showUserInfo.
        if ((rpdata?.grab_gold ?: 0).toInt() <= 0) {
            this.rpGrabView?.showGoldState(false)
        } else {
            this.rpGrabView?.showGoldState(true)
        }
        this.rpGrabView?.showUserInfo(rpdata?.from_user,  (rpdata?.grab_gold ?: 0).toInt())


        // Example: already_receive_num 3 and num 10 give "3/10 " followed by the opened label; num
        // has no fallback, so the template renders a missing total as the text null.
        val opened = "${rpdata?.red_envelope_info?.already_receive_num ?: 0}/${rpdata?.red_envelope_info?.num} ${ResourceUtils.getString(R.string.rp_opened)}"
        val received = "${rpdata?.red_envelope_info?.already_receive_gold ?: 0}/${rpdata?.red_envelope_info?.gold} ${ResourceUtils.getString(R.string.rp_received_gold)}"
        this.mOpenedInfo?.text = opened
        this.mReceivedInfo?.text = received

        AppMethodBeat.o(104761)
    }

    companion object {

        /**
         * Only onData runs onFollowSuccess; a server error toasts the server's message, or a
         * default text when that message is null, and a network error toasts a generic message.
         * onFinished does nothing.
         */
        private fun followUser(uidString: String?, onFollowSuccess: () -> Unit) {
            AppMethodBeat.i(104763)
            val subscriber = object : ApiSubscriber<FollowResponseBean>() {
                override fun onFinished() {

                }

                override fun onServerError(code: Int, message: String?) {

                    AppMethodBeat.i(104719)

                    ToastUtils.showShort(message
                            ?: ResourceUtils.getString(R.string.follow_failed))

                    AppMethodBeat.o(104719)

                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(104721)

                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))

                    AppMethodBeat.o(104721)
                }

                override fun onData(data: FollowResponseBean) {
                    AppMethodBeat.i(104715)

                    onFollowSuccess?.invoke()

                    AppMethodBeat.o(104715)
                }

            }
            // Inside the companion, this::class is the companion object's class, so the first
            // argument is its simple name rather than the fragment's.
            UserManager2.followUser(this::class.java.simpleName, uidString.toString()).subscribe(
                    subscriber)

            AppMethodBeat.o(104763)
        }

        /**
         * Does nothing when the activity is finished or destroyed. The confirm button calls
         * followUser, the cancel button's listener is empty, and onCancelListener runs only
         * through the dialog's OnCancelListener.
         */
        fun showFollowDialog(activity: FragmentActivity, nickName: String?, uidString: String?, onFollowSuccess: () -> Unit, onCancelListener: () -> Unit) {
            AppMethodBeat.i(104758)

            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                // A null nickname becomes an empty string inside the tip text.
                val message = ResourceUtils.getString(R.string.follow_sender_tip, nickName?:"")

                val dialog = DialogUtils.createMessageDialogWithCancel(activity, "",
                        message,
                        ResourceUtils.getString(com.lorrenia.quasato.general.R.string.FOLLOW).lowercase(),
                        DialogInterface.OnClickListener { _, _ ->
                            followUser(uidString, onFollowSuccess)
                        },
                        ResourceUtils.getString(R.string.cancle).lowercase(),
                        DialogInterface.OnClickListener { _, _ -> },
                        DialogInterface.OnCancelListener {
                            AppMethodBeat.i(104735)
                            onCancelListener?.invoke()
                            AppMethodBeat.o(104735)
                        })
                dialog?.show()
            }



            AppMethodBeat.o(104758)
        }

        /**
         * Kept in the companion, so one count is shared by all grabs in the process; it is reset
         * to 0 only by a grab whose dm_error is 0.
         */
        private var reTestCount = 0

        /**
         * showNow commits the transaction immediately, which is why grabPacket checks isStateSaved
         * before calling this.
         */
        fun newInstance(manager: FragmentManager, rpDataBean: RpGrabResponseBean?): RPGrabFragment {
            AppMethodBeat.i(104743)
            val rpGrabFragment = RPGrabFragment()
            val bundle = Bundle()
            bundle.putParcelable("RpGrabResponseBean", rpDataBean)
            rpGrabFragment.arguments = bundle
            rpGrabFragment.showNow(manager, "javaClass")
            AppMethodBeat.o(104743)
            return rpGrabFragment
        }

        /**
         * redPaperSource defaults to 2; the values are passed unchanged into RpGrabRequest.
         */
        fun grabPacket(activity: FragmentActivity, rpId: Long, conversationId: String?
                       , redPaperSource: Int = 2, onFinish: () -> Unit) {
            AppMethodBeat.i(104750)
            OnlineApi.grabRedPacket2(RpGrabRequest(rpId, conversationId, redPaperSource),
                    object : ApiSubscriber<RpGrabResponseBean>() {

                        override fun onData(data: RpGrabResponseBean) {
                            AppMethodBeat.i(104734)
                            onGrabSuccess(data)
                            AppMethodBeat.o(104734)
                        }

                        private fun onGrabSuccess(data: RpGrabResponseBean?) {
                            AppMethodBeat.i(104732)
                            Logger.verbose("grabRedPacket  onSuccess")
                            // Success requires a non-null body with dm_error 0; codes other than
                            // 0, 108 and 103 fall through without any feedback.
                            if (data != null && data.dm_error == 0) {
                                reTestCount = 0
                                // The fragment is only shown while the activity is alive and its
                                // fragment manager has not saved state, since showNow needs a
                                // live, unsaved manager.
                                if (!ActivityStateUtils.isFinishedOrDestroyed(activity) && !activity.supportFragmentManager.isStateSaved) {
                                    newInstance(activity.supportFragmentManager, data)
                                }
                            } else {
                                if (data?.dm_error == 108) {
                                    ToastUtils.showShort(ResourceUtils.getString(R.string.rp_grab_error_tip))
                                } else if (data?.dm_error == 103) {
                                    // Offer to follow the sender; after following, the grab is retried a limited number of times
                                    val fromUser = data.data?.from_user
                                    Logger.verbose("grabRedPacket  ${data.error_msg}")
                                    // The follow dialog needs a sender with a positive uid;
                                    // otherwise a 103 response only gets logged.
                                    if (fromUser != null && fromUser.uid > 0L) {
                                        showFollowDialog(activity, fromUser.nickName?:"", fromUser.uid.toString(),
                                                onFollowSuccess = {
                                                    reTestCount += 1

                                                    if (reTestCount < 4) {
                                                        grabPacket(activity, rpId, conversationId,
                                                                redPaperSource
                                                        ) {
                                                        }
                                                    }

                                                },
                                                onCancelListener = {

                                                })
                                    }
                                }
                            }
                            AppMethodBeat.o(104732)
                        }

                        override fun onFinished() {
                            AppMethodBeat.i(104737)
                            try {
                                // Runs onFinish about 200 ms later on the main thread. If building
                                // or subscribing the timer throws, the catch calls onFinish
                                // directly so the callback is still reached.
                                Observable.just(0).delay(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Int> {
                                    AppMethodBeat.i(104717)

                                    onFinish.invoke()

                                    AppMethodBeat.o(104717)
                                })
                            } catch (ex: Exception) {
                                onFinish.invoke()
                            }
                            AppMethodBeat.o(104737)


                        }

                        // Server and network errors are only logged; the user sees no message from
                        // these paths.
                        override fun onServerError(code: Int, message: String?) {
                            AppMethodBeat.i(104739)

                            Logger.verbose("grabRedPacket  onApiError  $code   $message ")

                            AppMethodBeat.o(104739)
                        }

                        override fun onNetworkError(e: Throwable) {
                            AppMethodBeat.i(104741)
                            Logger.verbose("grabRedPacket  onNetError")
                            AppMethodBeat.o(104741)
                        }
                    })
            AppMethodBeat.o(104750)
        }

        /**
         * JvmStatic lets Java code call this on the class without going through Companion. Unlike
         * grabPacket, conversationId must be non-null here; all arguments are forwarded unchanged.
         */
        @JvmStatic
        fun grabRedPacket(activity: FragmentActivity, rpId: Long, conversationId: String,
                          redPaperSource: Int = 2
                          , onFinish: () -> Unit) {
            AppMethodBeat.i(104779)
            grabPacket(activity, rpId, conversationId, redPaperSource, onFinish)
            AppMethodBeat.o(104779)
        }
    }
}
