/*
 * Shows the PK punishment panel as a bottom-sheet dialog, where the host picks a punishment
 * sticker and sees which stickers both sides chose. onViewCreated binds the views, sets up either
 * the audio-room or the video-room variant, and asks the presenter to load the panel for the
 * current PK id. The presenter answers through showData, which stores panelData, fills the sticker
 * list and marks the stickers already chosen by each anchor. Tapping a sticker calls
 * onPropsChoose, which sends the choice to the server and, on success, records selectPropsId,
 * switches to the result layout and tells pkPunishListener.
 */
package com.lorrenia.livelib.room.pk.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LivePkAnchorSticker
import com.lorrenia.livelib.bean.LivePkPunishPropsBean
import com.lorrenia.livelib.bean.LivePkPunishPropsChooseRequest
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.livelib.room.pk.adapter.LivePkPunishPropsAdapter
import com.lorrenia.livelib.room.pk.component.LivePkPunishPropsComponent
import com.lorrenia.livelib.room.pk.contract.BasePunishPresenter
import com.lorrenia.livelib.room.pk.contract.PunishView
import com.lorrenia.livelib.room.pk.presenter.PunishPresenter
import com.lorrenia.livelib.room.view.LivePkPropsView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * Acts as the MVP view for PunishPresenter and as the adapter's choose listener, so list taps come
 * back through onPropsChoose.
 */
class LivePkPunishFragment : MVPDialogFragment<BasePunishPresenter, PunishView>(), PunishView, LivePkPunishPropsComponent.PropsChooseListener {

    private lateinit var punishPropsLayout: View //惩罚道具布局
    private lateinit var punishWaysLayout: View //惩罚方式布局
    private lateinit var ivHelp: ImageView //惩罚内容帮助
    private lateinit var tvContent: TextView //惩罚内容
    private lateinit var tvOtherWays: TextView //其他惩罚方式
    private lateinit var chooseLayout: View //选择道具布局
    private lateinit var ivRivalProps: LivePkPropsView//对手
    private lateinit var ivResultRivalProps: LivePkPropsView//对手
    private lateinit var ivResultMyProps: ImageView
    private lateinit var ivResultRivalAvatar: AvatarView //对手头像
    private lateinit var ivResultMyAvatar: AvatarView //我的头像
    private lateinit var tvResultRivalText: TextView //对手惩罚状态
    private lateinit var tvResultMyText: TextView //我的惩罚状态
    private var rvProps: RecyclerView? = null //道具列表
    /**
     * The adapter is created on first use; onViewCreated attaches it to rvProps and sets this
     * fragment as its listener.
     */
    val adapter: LivePkPunishPropsAdapter by lazy { LivePkPunishPropsAdapter() }
    private lateinit var resultLayout: View
    private lateinit var autoShowLayout: View //自动播放提示布局
    private lateinit var cbAutoShow: View //自动播放勾选
    private lateinit var ivPunishWaysBack: ImageView //惩罚方式返回
    private lateinit var tvPunishWaysContent: TextView //惩罚方式内容

    /**
     * Kept so onDestroy can dismiss the help dialog if it is still showing when the fragment goes
     * away.
     */
    private var helpDialog: Dialog? = null

    /**
     * Null until the presenter's first showData; the help and "other ways" clicks show a toast
     * while it is null.
     */
    private var panelData: LivePkPunishPropsBean? = null
    /**
     * A value of 0 means no sticker has been chosen yet; it is read from the arguments in onCreate
     * and updated by a successful choice or by the anchor sticker list.
     */
    private var selectPropsId = 0 //选择的道具ID

    /**
     * Held only as a field and not in the arguments bundle; onDestroy clears it.
     */
    var pkPunishListener: PkPunishListener? = null

    override fun createPresenter(): BasePunishPresenter {
        return PunishPresenter()
    }

    /**
     * Slides the view in from the right: the X offset runs from one full parent width to 0 over
     * 200 ms at constant speed.
     */
    private fun setSlidInAnim(view: View) {
        view.visibility = View.VISIBLE
        val mShowAction = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            1.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f
        )
        mShowAction.interpolator = LinearInterpolator()
        mShowAction.startOffset = 0
        mShowAction.duration = 200
        view.startAnimation(mShowAction)
    }

    /**
     * Mirror of setSlidInAnim: the X offset runs from 0 to one parent width over 200 ms, after the
     * view has already been set to GONE.
     */
    private fun setSlidOutAnim(view: View) {
        view.visibility = View.GONE
        val mHiddenAction = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT,
            1.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f
        )
        mHiddenAction.interpolator = LinearInterpolator()
        mHiddenAction.startOffset = 0
        mHiddenAction.duration = 200
        view.startAnimation(mHiddenAction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.h)
        // A missing bundle or key gives 0, the "nothing chosen" value.
        selectPropsId = arguments?.getInt(KEY_SELECT_PROPS_ID) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.livelib_j1, container)
    }

    override fun onDestroy() {
        if (helpDialog?.isShowing == true) {
            helpDialog?.dismiss()
        }
        // Both sticker views are released here because showAnchorChoiceProps subscribes them to
        // sticker data.
        ivRivalProps.release()
        ivResultRivalProps.release()
        pkPunishListener = null
        super.onDestroy()
    }

    private fun showHelpDialog() {
        panelData?.let {
            // Stops if the host activity is finishing or destroyed, so no dialog is shown on a
            // dead window.
            if (ActivityStateUtils.isFinishedOrDestroyed(activity)) return
            val alertDialog = DialogUtils.createTextDialog(
                activity,
                ResourceUtils.getString(R.string.e2),
                it.stickerInstructions,
                ResourceUtils.getString(R.string.livelib_d),
                DialogInterface.OnClickListener { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
            )
            // Stored before showing so onDestroy can dismiss it later.
            helpDialog = alertDialog
            alertDialog?.show()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the style set in onCreate as the sheet theme; context!! means this must run while
        // the fragment is attached.
        val dialog = BottomSheetDialog(context!!, theme)
        // The fullscreen flag is added only on phones that the utility reports as having no notch.
        if (DeviceInfoUtils.isPhoneWithoutNotch()) dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setCanceledOnTouchOutside(true)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            var window: Window? = dialog.window
            window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        val lp = dialog.window?.attributes
        // The animation style is applied by writing the changed attributes back to the window,
        // which only happens when the window exists.
        lp?.windowAnimations = R.style.b
        if (lp != null) {
            dialog.window?.attributes = lp
        }
        return dialog
    }

    private fun showPropsStateView() {
        // The choose layout shows only when all three hold: audio room, no sticker chosen
        // (selectPropsId == 0), and PkManager not resumed. For example, an audio room with
        // selectPropsId 5 shows the result layout, and a video room always shows it.
        if (LiveRoomState.isAudioRoom() && selectPropsId == 0 && !PkManager.instance.isResumed()) {
            chooseLayout.visibility = View.VISIBLE
            resultLayout.visibility = View.GONE
        } else {
            chooseLayout.visibility = View.GONE
            resultLayout.visibility = View.VISIBLE
        }
    }

    private fun showMyProps(iconUrl: String?) {
        context?.let {
            GlideHelper.withContext(it)
                .load(iconUrl)
                .transform(CircleCrop())
                .into(ivResultMyProps)
        }
        // The background is set even when iconUrl is null, so the frame still appears around the
        // image.
        ivResultMyProps.setBackgroundResource(R.drawable.U0)
    }

    private fun showPunishPropsView() {
        punishPropsLayout.visibility = View.VISIBLE
        punishWaysLayout.visibility = View.GONE
        // Switches back from the "other ways" page to the sticker page; the back button in
        // onViewCreated calls this.
        setSlidOutAnim(punishWaysLayout)
    }

    private fun showPunishWaysView() {
        punishPropsLayout.visibility = View.GONE
        punishWaysLayout.visibility = View.VISIBLE
        setSlidInAnim(punishWaysLayout)
    }

    /**
     * All lateinit views are bound here, so showData and the click handlers rely on this running
     * first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        punishPropsLayout = view.findViewById(R.id.k5)
        punishWaysLayout = view.findViewById(R.id.n5)
        ivHelp = view.findViewById(R.id.o4)
        tvContent = view.findViewById(R.id.z6)
        tvOtherWays = view.findViewById(R.id.B6)
        chooseLayout = view.findViewById(R.id.j5)
        ivRivalProps = view.findViewById(R.id.t4)
        rvProps = view.findViewById(R.id.g9)
        resultLayout = view.findViewById(R.id.l5)
        ivResultRivalProps = view.findViewById(R.id.u4)
        ivResultMyProps = view.findViewById(R.id.q4)
        ivResultRivalAvatar = view.findViewById(R.id.s4)
        ivResultMyAvatar = view.findViewById(R.id.p4)
        tvResultRivalText = view.findViewById(R.id.v4)
        tvResultMyText = view.findViewById(R.id.r4)
        autoShowLayout = view.findViewById(R.id.i5)
        cbAutoShow = view.findViewById(R.id.A3)
        ivPunishWaysBack = view.findViewById(R.id.m5)
        tvPunishWaysContent = view.findViewById(R.id.A6)

        ivPunishWaysBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showPunishPropsView()
            }
        })
        rvProps?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        adapter.listener = this
        rvProps?.adapter = adapter

        // Audio rooms get the help icon, the auto-show option and the "other ways" link; video
        // rooms hide these and show both avatars instead.
        if (LiveRoomState.isAudioRoom()) {
            /**
             * 语音房
             */
            // 惩罚内容帮助，
            ivHelp.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A toast is shown when panelData has not loaded yet or has no instructions;
                    // otherwise the text dialog opens.
                    if (panelData?.stickerInstructions.isNullOrEmpty() || panelData == null) {
                        ToastUtils.showShortRes(R.string.E4)
                    } else {
                        showHelpDialog()
                    }
                }
            })

            // 自动播放提示，只有在需要自动显示的时候才显示
            if (!LiveRoomState.isAutoShowStickerPanel()) {
                autoShowLayout.visibility = View.GONE
            } else {
                autoShowLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The checkbox is stored inverted: selected means "do not auto-show". If
                        // the pref is true the box starts unselected; a tap selects it and writes
                        // false.
                        cbAutoShow.isSelected = !cbAutoShow.isSelected
                        LivePrefs.isAutoShowPkPunishProps = !cbAutoShow.isSelected
                    }
                })
            }

            // 其他惩罚方式
            val paint = tvOtherWays.paint
            // The underline is added on top of the existing paint flags.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            tvOtherWays.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Same guard as the help icon: the "other ways" page opens only once panelData
                    // has non-empty text, and only then is the event reported.
                    if (panelData?.otherPunishWay.isNullOrEmpty() || panelData == null) {
                        ToastUtils.showShortRes(R.string.E4)
                    } else {
                        showPunishWaysView()

                        // The PK value map is the base payload for reporting and is reused in
                        // onPropsChoose with the sticker id added.
                        val values: HashMap<String, Any> = PkManager.instance.buildPkValueMap()
                        LiveReporter.instance.reportEvent("live_entertainment", "other_punish", values)
                    }
                }
            })

            // Sets the starting checkbox state from the pref, using the same inversion as the
            // click handler.
            cbAutoShow.isSelected = !LivePrefs.isAutoShowPkPunishProps
        } else {
            /**
             * 视频房
             */
            ivHelp.visibility = View.GONE
            tvContent.text = ResourceUtils.getString(R.string.livelib_a2)
            tvOtherWays.visibility = View.INVISIBLE
            autoShowLayout.visibility = View.GONE

            ivResultRivalAvatar.visibility = View.VISIBLE
            val opponentUser = PkManager.instance.opponentUser
            // A null opponent or missing profile image passes null on to the avatar view.
            ivResultRivalAvatar.setAvatarUrl(opponentUser?.profile_image)
            ivResultMyAvatar.visibility = View.VISIBLE
            ivResultMyAvatar.setAvatarUrl(LiveRoomState.hostProfile?.user?.avatar)
            tvResultRivalText.text = ResourceUtils.getString(R.string.livelib_b2)
            tvResultMyText.text = ResourceUtils.getString(R.string.livelib_b2)
        }
        // 我的道具默认图
        GlideHelper.withContext(context!!)
            .load(R.drawable.K0)
            .transform(CircleCrop())
            .into(ivResultMyProps)
        // The default image loads first; showMyProps or showAnchorChoiceProps later replaces it
        // once a sticker is known. Loading the panel is the last step, after every view is ready.
        showPropsStateView()
        presenter().loadPunishProps(PkManager.instance.getPkId())
    }

    override fun onPropsChoose(propsId: Int, iconUrl: String?) {
        // 0 is the id of the extra entry that showPropsList always adds at the end of the list, so
        // choosing it just closes the dialog.
        if (propsId == 0) {
            dismissAllowingStateLoss()
        } else {
            val subscriber = object : ApiSubscriber<BaseResponse?>() {
                override fun onServerError(code: Int, msg: String?) {
                    ToastUtils.showShort(msg)
                }

                override fun onData(t: BaseResponse?) {
                    if (null != t) {
                        // Only dm_error == 0 counts as success; any other code goes through
                        // onServerError, which shows the server message.
                        if (t.dm_error == 0) {
                            // Success updates state in this order: record the id, show the chosen
                            // icon, then re-check the layout, which now shows the result layout
                            // because selectPropsId is no longer 0.
                            selectPropsId = propsId
                            showMyProps(iconUrl)
                            showPropsStateView()
                            ToastUtils.showShortRes(R.string.livelib_d2)
                            // The listener is told only when one is attached.
                            pkPunishListener?.onPropsSelected(propsId)
                        } else {
                            onServerError(t.dm_error, t.error_msg)
                        }
                    } else {
                        // A null body is treated as a generic failure and shows the same toast as
                        // a missing panel.
                        ToastUtils.showShortRes(R.string.E4)
                    }
                }

                override fun onFinished() {
                }

                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShortRes(R.string.livelib_D4)
                }
            }
            val pkManager = PkManager.instance

            // 发起
            LiveApiRepository.getApiService().choosePkSticker(
                LivePkPunishPropsChooseRequest(pkManager.getPkId(), propsId,
                    pkManager.getInviteLiveId(), pkManager.getBeinviteLiveId(),
                    pkManager.getInviteUserId(), pkManager.getBeinviteUserId())).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)

            // The subscription's disposable goes to the base class's addDispose right after
            // subscribing.
            addDispose(subscriber.disposable)

            val pkManager2 = PkManager.instance

            // 上报事件
            val values = pkManager2.buildPkValueMap()
            values["punishsticker_id"] = propsId
            LiveReporter.instance.reportEvent("live_entertainment", "punish_sticker", values)
        }
    }

    /**
     * Each sticker entry is matched by uid: the host's entry sets selectPropsId and the "my" icon,
     * and the opponent's entry fills both rival views. Entries matching neither are skipped, and a
     * null list does nothing.
     */
    fun showAnchorChoiceProps(propsList: List<LivePkAnchorSticker>?) {
        propsList?.let {
            propsList.forEach {
                val uid = it.uid
                // hostUid is converted to Long before the comparison; when it is null the
                // comparison is against null.
                if (uid == LiveRoomState.hostUid?.toLong()) {
                    selectPropsId = it.propsId.toInt()
                    showMyProps(it.iconUrl)
                } else if (it.uid == PkManager.instance.opponentUserId) {
                    val isAudio = LiveRoomState.isAudioRoom()
                    ivRivalProps.subscribeProps(it, isAudio)
                    ivRivalProps.setBackgroundResource(R.drawable.W0)
                    ivResultRivalProps.subscribeProps(it, isAudio)
                    ivResultRivalProps.setBackgroundResource(R.drawable.W0)
                }
            }
        }
    }

    override fun showData(data: LivePkPunishPropsBean) {
        // Stored first because the help and "other ways" clicks read panelData.
        panelData = data
        // A null props list becomes empty, so the list still shows the closing 0 entry.
        showPropsList(data.props ?: emptyList())
        showAnchorChoiceProps(data.anchorSticker)
        tvPunishWaysContent.text = data.otherPunishWay
        // Runs again because showAnchorChoiceProps may have set selectPropsId from the server
        // data.
        showPropsStateView()
    }

    override fun showError(errorMsg: String?) {
        ToastUtils.showShort(errorMsg)
    }

    /**
     * Builds the adapter models in server order and always appends Model(0, null). For example, 3
     * stickers give 4 entries, and the last has id 0; an empty list gives just that one entry.
     */
    override fun showPropsList(propsList: List<Props>) {
        val list = ArrayList<Any>()

        propsList?.let {
            propsList.forEach {
                // propsId is narrowed to Int because the model and selectPropsId use Int.
                list.add(LivePkPunishPropsComponent.Model(it.propsId.toInt(), it.iconUrl))
            }
        }

        list.add(LivePkPunishPropsComponent.Model(0, null))
        adapter.commitData(list)
    }

    interface PkPunishListener {
        fun onPropsSelected(propsId: Int)
    }

    companion object {
        private const val KEY_SELECT_PROPS_ID = "select_props_id"
        @JvmStatic
        fun newInstance(selectPropsId: Int?, pkPunishListener: PkPunishListener?): LivePkPunishFragment {
            return LivePkPunishFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_SELECT_PROPS_ID, selectPropsId ?: 0)
                }
                this.pkPunishListener = pkPunishListener
            }
        }
    }

}
