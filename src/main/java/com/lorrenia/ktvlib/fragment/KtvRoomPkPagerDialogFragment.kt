package com.lorrenia.ktvlib.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.ConfigPresenter
import com.lorrenia.ktvlib.contract.RoomPkConfigView
import com.lorrenia.ktvlib.event.KtvRoomPkConfigChangedEvent
import com.lorrenia.ktvlib.event.KtvRoomPkPanelOpenedEvent
import com.lorrenia.ktvlib.presenter.RoomPkConfigPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.room.PartyMessageDispatcher
import com.lorrenia.ktvlib.utils.MessageHandler
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig
import com.lorrenia.quasato.online.dialog.OnlineBottomSheetDialog
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify
import io.reactivex.android.schedulers.AndroidSchedulers

class KtvRoomPkPagerDialogFragment : MVPDialogFragment<ConfigPresenter, RoomPkConfigView>(), RoomPkConfigView, MessageHandler, View.OnClickListener, ViewPager.OnPageChangeListener, DialogInterface.OnKeyListener {

    companion object {
        const val TAG = "KtvRoomPkPagerDialogFragment"
        private const val EXTRA_INIT_TAB = "init_tab"
        const val INDEX_INVITING_LIST = 0
        const val INDEX_INVITED_LIST = 1

        fun show(fragmentManager: FragmentManager, initTab: Int): KtvRoomPkPagerDialogFragment {
            val f = KtvRoomPkPagerDialogFragment()
            f.arguments = bundleOf(EXTRA_INIT_TAB to initTab)
            f.showAllowingStateLoss(fragmentManager, TAG)
            return f
        }
    }

    private var contentContainer: ContentContainer? = null
    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: CompatibleRtlViewPager? = null
    private var imgInfo: ImageView? = null
    private var imgSetting: ImageView? = null
    private var lytSetting: FrameLayout? = null
    private val tabNames by lazy {
        ResourceUtils.getStringArray(R.array.ktv_room_pk_tab_names)
    }
    private val fragments by lazy {
        // Order must match INDEX_INVITING_LIST, INDEX_INVITED_LIST and the order of tabNames,
        // because tab positions index this list.
        arrayListOf<Fragment>(KtvRoomPkInvitingListFragment(), KtvRoomPkInvitedListFragment(), KtvRoomPkHistoryListFragment())
    }
    private val initTab by lazy {
        // A missing argument gives 0, the inviting list.
        arguments?.getInt(EXTRA_INIT_TAB) ?: 0
    }

    override fun createPresenter(): RoomPkConfigPresenter {
        return RoomPkConfigPresenter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there is no context.
        return context?.let {
            OnlineBottomSheetDialog(it, theme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ktv_room_pk_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (dialog?.findViewById<View>(R.id.design_bottom_sheet))?.run {
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initEvent()
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.addListener(this)
        presenter().loadConfig()
        RxEventBus.getInstance().post(KtvRoomPkPanelOpenedEvent())
    }

    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(KtvRoomPkConfigChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val config = KtvRoomManager.roomState.getPkConfig()
                    config?.apply {
                        // A config change can only hide the invited badge, when PK is refused or
                        // refused for today. It is shown again only by a later apply or expired
                        // notify.
                        if (acceptPk == false || todayNotAcceptPk == true) {
                            tabLayout?.hideMsgAlignTextRight(INDEX_INVITED_LIST)
                        }
                    }
                })
    }

    private fun initView(view: View) {
        contentContainer = view.findViewById(R.id.container)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        imgInfo = view.findViewById(R.id.img_info)
        imgSetting = view.findViewById(R.id.img_setting)
        lytSetting = view.findViewById(R.id.lyt_setting)
        tabLayout?.apply {
            setViewPager(viewPager, tabNames, childFragmentManager, fragments)
            currentTab = initTab
        }
        contentContainer?.setWarmingBackground(Color.WHITE)
        contentContainer?.setWarningClickListener(View.OnClickListener {
            presenter().loadConfig()
        })
        imgInfo?.setOnClickListener(this)
        imgSetting?.setOnClickListener(this)
        viewPager?.addOnPageChangeListener(this)
        dialog?.setOnKeyListener(this)
    }

    private fun initData() {

    }

    override fun showLoading() {
        contentContainer?.showLoading()
    }

    override fun showError(msg: String?) {
        contentContainer?.showWarning(msg)
    }

    override fun onDataLoaded(data: KtvRoomPkConfig?) {
        contentContainer?.showContent()
    }

    override fun onDestroyView() {
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.removeListener(this)
        super.onDestroyView()
    }

    private fun updateInvitedApplyCount(applyCount: Int) {
        // The badge is left alone while the invited tab is showing, since onPageSelected already
        // cleared it there.
        if (viewPager?.currentItem != INDEX_INVITED_LIST) {
            KtvRoomManager.roomState.getPkConfig()?.apply {
                // The badge needs applyCount above zero, acceptPk exactly true and
                // todayNotAcceptPk exactly false. A null flag hides it. With no pkConfig, nothing
                // changes.
                if (applyCount > 0 && acceptPk == true && todayNotAcceptPk == false) {
                    tabLayout?.showMsgAlignTextRight(INDEX_INVITED_LIST, applyCount, ResourceUtils.getColor(R.color.ktv_room_pk_tab_msg))
                } else {
                    tabLayout?.hideMsgAlignTextRight(INDEX_INVITED_LIST)
                }
            }
        }
    }

    override fun handleMessage(msg: Message) {
        // 700220: room PK apply notify, 700221: room PK expired notify
        when (msg?.what) {
            700220 -> {
                (msg.obj as? KtvRoomPkApplyNotify)?.apply {
                    updateInvitedApplyCount(applyCount)
                }
            }
            700221 -> {
                (msg.obj as? KtvRoomPkExpiredNotify)?.apply {
                    // An expiry for the current room's own apply does not touch the invited count.
                    if (!isCurrentRoomApplyExpired) {
                        updateInvitedApplyCount(applyCount)
                    }
                }
            }
        }
    }

    override fun handleMessageAsync(msg: Message) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Selecting a tab clears that tab's badge.
        tabLayout?.hideMsgAlignTextRight(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun close() {
        // Any exception from dismissing is ignored, so close() never throws.
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View?) {
        if (v == imgInfo) {
            val pkConfig = KtvRoomManager.roomState.getPkConfig()
            if (pkConfig != null) {
                pkConfig.explainUrl?.let { LinkRouter.openWithDefault(context, it) }
            }
        } else if (v == imgSetting) {
            // Settings are layered over the pager in lyt_setting and added to the back stack, so
            // onKey can pop them before closing the dialog.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.ktv_room_pk_setting_enter, 0, 0, R.anim.ktv_room_pk_setting_pop_exit)
                .replace(R.id.lyt_setting, KtvRoomPkSettingsFragment(), "KtvRoomPkSettingFragment")
                .addToBackStack("KtvRoomPkSettingFragment")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Back is handled only on ACTION_UP. It first pops the settings fragment from the child back
     * stack and dismisses the dialog only when nothing was popped. ACTION_DOWN returns false and
     * is not consumed.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event != null && event.action == KeyEvent.ACTION_UP) {
            if (!childFragmentManager.popBackStackImmediate()) {
                dismiss()
            }
            return true
        }
        return false
    }
}
