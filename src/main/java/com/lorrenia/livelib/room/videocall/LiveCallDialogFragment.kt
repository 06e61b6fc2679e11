/*
 * Bottom dialog for live-room connect requests, opened in a mode given through its arguments. In
 * an audio room it shows a tabbed pager of users; otherwise it shows a wait-list child fragment
 * and a join/quit button. The child fragments report back through ConnectStateListener, and the
 * dialog updates its own views and forwards each event, tagged with the mode, to the
 * LiveCallListener set through setVideoCallCallback. Views are bound in onViewCreated before
 * initView and initEvents run, so setJoin and setVideoCallCallback belong before the dialog is
 * shown.
 */
package com.lorrenia.livelib.room.videocall

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.config.AppConfig
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveConnectUserModel
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.room.adapter.LiveVideoCallPagerAdapter
import com.lorrenia.livelib.room.fragment.ConnectStateListener
import com.lorrenia.livelib.room.pk.RandomPkManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.UserManager2

class LiveCallDialogFragment : BaseDialogFragment(), View.OnClickListener, ConnectStateListener {

    /**
     * Read from the arguments and passed on to the pager adapter or wait fragment.
     */
    private var userCount = 0
    private var mode = 0
    /**
     * Whether the current user is in the wait list; it picks the button label and whether a click
     * quits or joins.
     */
    private var isJoin = false

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var liveCallUserLayout: View
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private var pagerAdapter: LiveVideoCallPagerAdapter? = null

    private lateinit var tvWaitlistCount: TextView
    private var waitFragment: LiveVideoCallWaitFragment? = null
    private lateinit var liveCallAudienceLayout: View
    private lateinit var tvJoin: TextView

    /**
     * Cleared in onDestroy so no events reach the listener after the dialog is gone.
     */
    private var callback: LiveCallListener? = null

    interface LiveCallListener {
        fun onQuitClick(mode: Int)
        fun onJoinClick(mode: Int)
        fun onBackClick()
        fun onJoinStateChanged(isJoin: Boolean, mode: Int)
        fun onConfirmUser(mode: Int, userInfo: LiveConnectUserModel?, dataType: Int)
        fun onWaitListUpdated(mode: Int, data: List<LiveConnectUserModel>?)
    }

    /**
     * Stays 0 in an audio room, where no wait fragment is created.
     */
    fun getWaitingListCount() = waitFragment?.getWaitCount() ?: 0

    private fun initView() {
        ivBack.setOnClickListener(this)
        if (LiveRoomState.isAudioRoom()) {
            liveCallUserLayout.visibility = View.VISIBLE
            liveCallAudienceLayout.visibility = View.GONE
            pagerAdapter = LiveVideoCallPagerAdapter(childFragmentManager, this, userCount, mode)
            viewPager.adapter = pagerAdapter
            tabLayout.setViewPager(viewPager)
        } else {
            tvJoin.setOnClickListener(this)
            liveCallUserLayout.visibility = View.GONE
            liveCallAudienceLayout.visibility = View.VISIBLE
            // A fragment found under its tag is reused, so a recreated dialog does not add a
            // second copy.
            waitFragment = (childFragmentManager.findFragmentByTag(LiveVideoCallWaitFragment::class.java.name) as? LiveVideoCallWaitFragment)
                ?: LiveVideoCallWaitFragment.newInstance(userCount, mode)
            waitFragment?.let {
                it.setLiveVideoCallUserClickListener(this)
                val transaction = childFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.a, R.anim.b)
                // A new fragment is added into the container; one that is already attached is only
                // shown.
                if (!it.isAdded) {
                    transaction.add(R.id.U2, it, LiveVideoCallWaitFragment::class.java.name)
                } else {
                    transaction.show(it)
                }
                // Allowing state loss lets the transaction go through even if the host state has
                // already been saved.
                transaction.commitAllowingStateLoss()
            }
            setJoinState()
            // A moderator gets no join button.
            setParticipant(LiveRoomState.isModerator)
        }

        // Only modes 0 and 1 set a title; any other mode keeps the layout's text.
        if (mode == 0) tvTitle.text = ResourceUtils.getString(R.string.livelib_k1)
        else if (mode == 1) tvTitle.text = ResourceUtils.getString(R.string.livelib_N3)
    }

    private fun initEvents() {
        // Any LiveSessionHolder event on the bus closes the dialog; the isAdded check skips it
        // when the fragment is already detached.
        var disposable = RxBus.getDefault().toObservable(LiveSessionHolder::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(io.reactivex.functions.Consumer<LiveSessionHolder> {
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            })
        addDispose(disposable)
    }

    private fun logVideoCallClick(isJoin: Boolean) {
        val params = HashMap<String, Any?>()
        params["live_id"] = LiveRoomState.liveId
        params["broadcaster_id"] = LiveRoomState.hostUid
        params["user_id"] = UserManager2.getCurrentUserId()
        // isJoin is the state before the click, so a joined user's click is logged as
        // "quit_connect".
        val target = if (isJoin) "quit_connect" else "join_connect"
        AppEventLogger.getInstance().trackClick("live_room", target, null, params)
    }

    private fun setJoinState() {
        // While joined, the back arrow is hidden.
        if (isJoin) {
            tvJoin.setText(R.string.livelib_m4)
            tvJoin.setTextColor(ResourceUtils.getColor(R.color.e))
            ivBack.visibility = View.GONE
        } else {
            tvJoin.setText(R.string.l4)
            tvJoin.setTextColor(ResourceUtils.getColor(R.color.g))
            ivBack.visibility = View.VISIBLE
        }
    }

    private fun setParticipant(isParticipant: Boolean) {
        if (isParticipant) {
            tvJoin.visibility = View.GONE
        } else {
            tvJoin.visibility = View.VISIBLE
        }
    }

    private fun setWaitlistText(num: Int) {
        if (num > 0) {
            // Example: with 3 waiting the label reads "label(3)"; with 0 it is the label alone.
            tvWaitlistCount.text = "${ResourceUtils.getString(R.string.x4)}(${num})"
        } else {
            tvWaitlistCount.text = ResourceUtils.getString(R.string.x4)
        }
    }

    companion object {
        const val TAG = "LiveCallDialogFragment"
        const val KEY_USER_NUM = "user_num"
        const val KEY_CALL_MODE = "call_mode"

        @JvmStatic
        fun newInstance(mode: Int, userNum: Int): LiveCallDialogFragment {
            val fragment = LiveCallDialogFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_CALL_MODE, mode)
            bundle.putInt(KEY_USER_NUM, userNum)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt gives 0 for a missing key, so the defaults are 0 users and mode 0.
        userCount = arguments?.getInt(KEY_USER_NUM) ?: 0
        mode = arguments?.getInt(KEY_CALL_MODE) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.livelib_p0, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivBack = view.findViewById(R.id.g3)
        tvTitle = view.findViewById(R.id.w3)
        liveCallUserLayout = view.findViewById(R.id.V2)
        tabLayout = view.findViewById(R.id.m6)
        viewPager = view.findViewById(R.id.I6)
        liveCallAudienceLayout = view.findViewById(R.id.T2)
        tvJoin = view.findViewById(R.id.Lb)
        tvWaitlistCount = view.findViewById(R.id.uc)
        initView()
        initEvents()
    }

    /**
     * Full width, a fixed height, anchored at the bottom over a transparent background.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.run {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ResourceUtils.getDimensionPixelSize(R.dimen.a)
                gravity = Gravity.BOTTOM
            }
            setWindowAnimations(R.style.b)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onDestroy() {
        callback = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Sets the size again once the dialog starts and removes the dim, so the room behind stays
        // undarkened.
        dialog?.window?.run {
            attributes = attributes.apply {
                dimAmount = 0f
            }
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.a))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Join button: logs the click, asks the listener to quit or join based on the current
            // state, then closes the dialog.
            R.id.Lb -> {
                logVideoCallClick(isJoin)
                if (isJoin) {
                    callback?.onQuitClick(mode)
                } else {
                    callback?.onJoinClick(mode)
                }
                dismissAllowingStateLoss()
            }
            // Back only notifies the listener; the dialog does not close itself here.
            R.id.g3 -> {
                callback?.onBackClick()
            }
        }
    }

    override fun onWaitListComplete(data: List<LiveConnectUserModel>?) {
        // A null list counts as 0 waiting.
        setWaitlistText(data?.size ?: 0)
        callback?.onWaitListUpdated(mode, data)
    }

    /**
     * isContainSelf tells whether the loaded list holds the current user; the new state updates
     * the button and is forwarded.
     */
    override fun refreshJoinState(isContainSelf: Boolean) {
        isJoin = isContainSelf
        setJoinState()
        callback?.onJoinStateChanged(isJoin, mode)
    }

    override fun onConfirmClick(userInfo: LiveConnectUserModel?, dataType: Int) {
        if (AppConfig.isDebug()) {
            Logger.w(TAG, "dataType=$dataType; userInfo=${JsonUtils.toJson(userInfo)}")
        }

        // Confirming a user ends any running random PK first.
        if (RandomPkManager.isPkActive()) {
            RandomPkManager.cancelPk()
        }

        // The user is stamped with this dialog's mode before it is forwarded.
        userInfo?.connectMode = mode
        callback?.onConfirmUser(mode, userInfo, dataType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setJoin(isJoin: Boolean) {
        // Only stores the flag; the button reflects it when initView runs setJoinState or when
        // refreshJoinState is called.
        this.isJoin = isJoin
    }

    fun setVideoCallCallback(callback: LiveCallListener?) {
        this.callback = callback
    }

}
