/*
 * Bottom-sheet dialog that shows a room's list of seat applicants and lets the user apply, cancel
 * an application or, when allowed to manage, change the apply mode and approve or refuse
 * applicants. It is the view half of an MVP pair: the presenter is built from the current room id,
 * pushes the list through setListData and the room config through onDataLoaded, and this class
 * turns those into the visibility of the apply bar, the manage icon and the per-row manage
 * controls. Room messages reach handleMessage while the fragment is registered with the
 * dispatcher, from onViewCreated until onDestroyView, and are either forwarded to the presenter or
 * applied directly. Applying first requires the record-audio permission. One tips dialog and one
 * row popup are tracked so they can be replaced, or closed together when the sheet goes away.
 */
package com.lorrenia.ktvlib.fragment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setDefaultAlpha
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.ApplySeatUserInfoComponent
import com.lorrenia.ktvlib.contract.ApplySeatListPresenter
import com.lorrenia.ktvlib.contract.ApplySeatListView
import com.lorrenia.ktvlib.presenter.ApplySeatPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.room.PartyMessageDispatcher
import com.lorrenia.ktvlib.utils.MessageHandler
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper
import com.lorrenia.quasato.ktv.bean.ApplySeatListResponse
import com.lorrenia.quasato.online.dialog.OnlineBottomSheetDialog
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify
import com.lorrenia.quasato.online.smgateway.bean.notify.SetApplySeatTypeNotify

/**
 * 申请发言列表弹窗
 */
@Suppress("UNCHECKED_CAST")
class ApplySeatListDialogFragment :
    MVPDialogFragment<ApplySeatListPresenter, ApplySeatListView>(),
    ApplySeatListView,
    ApplySeatUserInfoComponent.ApplySeatCallback,
    PermissionHelper.PermissionCallback,
    MessageHandler {
    /**
     * One adapter for the list; its data is also used by isEmpty and to find a row's index when a
     * manage popup opens.
     */
    private val legoAdapter = LegoAdapter()
    /**
     * Lazy, so the helper is only created the first time the apply button or a permission callback
     * needs it; this fragment is both its host and its callback.
     */
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper.create(this, this, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Row component registered on the adapter in initView; kept so updateManageMode can switch the
     * rows' manage controls on or off.
     */
    private var applyUserComponent: ApplySeatUserInfoComponent? = null

    // 申请列表状态容器
    private var contentContainer: ContentContainer? = null
    private var listEmptyView: EmptyView? = null
    // 申请栏
    private var vApplyContainer: View? = null
    // 申请人数
    private var tvApplyCount: TextView? = null
    // 列表
    private var recyclerView: RecyclerView? = null

    // 设置申请的开关
    private var ivManage: ImageView? = null
    // 申请发言方式
    private var tvApplySeatType: TextView? = null
    // 申请按钮
    private var tvApply: View? = null
    // 取消申请的按钮
    private var tvCancelApply: View? = null
    // 谁可以上麦
    private var tvWhoCanSeat: TextView? = null
    // 顶部操作按钮容器
    private var vTopManageContainer: View? = null
    // 占位container
    private var vPlaceHolder: View? = null
    // 刷新列表
    private var vLoadingProgress: View? = null

    /**
     * Only one tips dialog is held at a time: showTipsDialog dismisses the previous one before
     * storing the new one.
     */
    private var tipsDialog: AlertDialog? = null
    /**
     * Config from the last onDataLoaded. It stays null until then, so setApplySeatType skips its
     * manage refresh and the apply-type dialog does not open.
     */
    private var response: ApplySeatListResponse? = null

    /**
     * These three fields describe the popup currently open on a row; dismissManagePop clears them
     * and sets the index to -1.
     */
    private var managePopMenu: ItemPopupMenu? = null
    private var manageUserInfo: UserInfo? = null
    private var manageUserIndex: Int = 0
    /**
     * Counts adapter rows, so it reflects the last list committed by setListData.
     */
    override fun isEmpty(): Boolean {
        return legoAdapter.itemCount == 0
    }

    /**
     * Sets the sheet to 60% of the screen height (a 2000px screen gives 1200px) and clears its
     * background. It needs the dialog to exist, which is why it runs from onActivityCreated.
     */
    private fun resetSize() {
        val dialog = dialog
        if (dialog != null) {
            val sheet = dialog.findViewById<View>(R.id.O1)
            sheet?.layoutParams?.height = (DisplayUtils.getScreenHeight() * 0.6f).toInt()
            sheet?.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun showEmpty() {
        contentContainer?.showEmpty()
    }

    override fun close() {
        dismissAllowingStateLoss()
    }

    override fun showContent() {
        contentContainer?.showContent()
    }

    override fun showLoading() {
        contentContainer?.showLoading()
    }

    override fun showError(msg: String) {
        contentContainer?.showWarningWithRetry(msg)
    }
    /**
     * While a background reload runs, the small progress shows and the manage icon hides;
     * onDataLoaded or onLoadDataInBackgroundFailed puts them back.
     */
    override fun showMiniLoading() {
        vLoadingProgress?.isVisible = true
        ivManage?.isGone = true
    }

    /**
     * The manage icon depends on canManage alone, while the row controls need canManage and apply
     * type 1. Example: canManage true with type 0 shows the icon but no row controls.
     * notifyDataSetChanged makes rows that are already bound pick up the new flag.
     */
    private fun updateManageMode(canManage: Boolean, applyType: Int) {
        if (canManage) {
            ivManage?.isVisible = true
        } else {
            ivManage?.isGone = true
        }
        val isShowManage = canManage && applyType == 1
        applyUserComponent?.setManageVisible(isShowManage)
        legoAdapter.notifyDataSetChanged()
    }

    /**
     * The count text uses list.size, so every item in the list is counted, whatever its type.
     */
    override fun setListData(list: List<Any>) {
        // 展示空态或者列表
        if (list.isEmpty()) showEmpty() else showContent()
        // 展示申请人数
        tvApplyCount?.text = ResourceUtils.getStringFormat(R.string.v4, list.size)
        legoAdapter.commitData(list)
        // Checks the open popup against the new list, so a popup whose row moved or disappeared is
        // closed.
        dismissManagePopIfNeed(list)
    }

    /**
     * Exactly one of the apply and cancel buttons is visible at any time.
     */
    override fun setApplyState(haveApply: Boolean) {
        if (haveApply) {
            tvApply?.isGone = true
            tvCancelApply?.isVisible = true
        } else {
            tvApply?.isVisible = true
            tvCancelApply?.isGone = true
        }
    }

    /**
     * Types 0 and 1 get fixed labels and refresh the manage mode; any other value clears the label
     * and leaves the manage state unchanged.
     */
    override fun setApplySeatType(type: Int) {
        var updateVisible = false
        when (type) {
            0 -> {
                tvApplySeatType?.text = ResourceUtils.getString(R.string.F4)
                updateVisible = true
            }
            1 -> {
                tvApplySeatType?.text = ResourceUtils.getString(R.string.G4)
                updateVisible = true
            }
            else -> {
                tvApplySeatType?.text = ""
            }
        }
        if (updateVisible) {
            response?.let {
                updateManageMode(it.canManage, type)
            }
        }
    }

    /**
     * Hides the progress and restores the manage state from the stored response, defaulting to no
     * manage rights and type 0 when nothing has loaded yet. This also shows the manage icon again
     * after showMiniLoading hid it, if managing is allowed.
     */
    override fun onLoadDataInBackgroundFailed() {
        vLoadingProgress?.isVisible = false
        val canManage = response?.canManage ?: false
        val type = response?.applySeatType?.optionId ?: 0
        updateManageMode(canManage, type)
    }

    /**
     * The response is stored first because later handlers, such as the apply-type dialog and
     * message 720001, read it.
     */
    override fun onDataLoaded(data: ApplySeatListResponse) {
        this.response = data
        vPlaceHolder?.isGone = true
        vLoadingProgress?.isGone = true
        // 更新管理模式
        updateManageMode(data.canManage, data.applySeatType?.optionId ?: 0)
        // 显示可申请类型
        tvWhoCanSeat?.text = data.whoCanSeat?.optionName
        // 显示申请方式
        tvApplySeatType?.text = data.applySeatType?.optionName
        vTopManageContainer?.isVisible = true
        updateApplyButtonState(data)
    }

    /**
     * Room managers get no apply bar, and haveApply is forced to false on the passed object. When
     * that object is the stored response, later calls also see false.
     */
    private fun updateApplyButtonState(data: ApplySeatListResponse) {
        if (KtvRoomManager.roomState.isRoomManager()) {
            vApplyContainer?.isVisible = false
            data.haveApply = false
        } else {
            vApplyContainer?.isVisible = true
        }
        //  设置申请按钮状态
        setApplyState(data.haveApply)
    }

    private fun initView(view: View) {
        contentContainer = view.findViewById(R.id.s1)
        tvWhoCanSeat = view.findViewById(R.id.sh)
        tvApplySeatType = view.findViewById(R.id.Af)
        ivManage = view.findViewById(R.id.o6)
        tvApplyCount = view.findViewById(R.id.xf)
        recyclerView = view.findViewById(R.id.ud)
        vApplyContainer = view.findViewById(R.id.Q)
        vTopManageContainer = view.findViewById(R.id.Ij)
        tvCancelApply = view.findViewById(R.id.Cf)
        tvApply = view.findViewById(R.id.yf)
        vPlaceHolder = view.findViewById(R.id.Cj)
        vLoadingProgress = view.findViewById(R.id.s8)
        tvApply?.setDefaultAlpha()
        tvCancelApply?.setDefaultAlpha()
        ivManage?.setDefaultAlpha()

        // The sheet window gets no dim and a transparent background.
        dialog?.window?.run {
            setDimAmount(0.0f)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        val emptyMsg = ResourceUtils.getString(R.string.w4)
        contentContainer?.setBackgroundColor(Color.WHITE)
        contentContainer?.setWarmingBackground(Color.WHITE)
        contentContainer?.setEmptyBackground(Color.WHITE)
        contentContainer?.setEmptyViewMsg(emptyMsg)
        // Tapping the warning's retry calls setApplyEnabled(false), the same call initData makes.
        contentContainer?.setWarningClickListener {
            presenter().setApplyEnabled(false)
        }
        listEmptyView?.setEmptyBackground(Color.WHITE)
        listEmptyView?.setMessage(emptyMsg)
        // 列表的管理按钮
        ivManage?.setOnClickListener { view ->
            val ctx = view.context
            showSetApplyTypeDialog(ctx)
        }
        // 申请
        tvApply?.setOnClickListener {
            onApplySeatClick()
        }
        // 取消申请
        tvCancelApply?.setOnClickListener { view ->
            val ctx = view.context
            showCancelApplyTips(ctx)
        }
        // 初始化申请用户行
        val component = ApplySeatUserInfoComponent(this)
        applyUserComponent = component
        legoAdapter.register(component)
        recyclerView?.adapter = legoAdapter
    }

    private fun showCancelApplyTips(context: Context) {
        // Confirm dialog with an empty title. The positive button hands off to
        // presenter().startInviteSeats(); the negative button only closes it.
        val dialog = DialogUtils.createConfirmDialog(
            context,
            "",
            ResourceUtils.getString(R.string.u4),
            ResourceUtils.getString(R.string.ktv_g),
            { _, _ ->
                presenter().startInviteSeats()
            },
            ResourceUtils.getString(R.string.ktv_a),
            { _, _ -> }
        )
        showTipsDialog(dialog)
    }

    /**
     * Needs a loaded response with a non-empty option list. Labels are built in option order so
     * the clicked index `which` maps straight back to options[which]; a null name shows as an
     * empty label.
     */
    private fun showSetApplyTypeDialog(ctx: Context) {
        val options = response?.applySeatOptionList ?: return
        if (options.isEmpty()) return
        val title = ResourceUtils.getString(R.string.D4)
        val optionArr = options.map { it.optionName ?: "" }.toTypedArray()
        val dialog = DialogUtils.createListDialog(
            ctx,
            title,
            optionArr,
            DialogInterface.OnClickListener { _, which ->
                presenter().applyConfigOption(options[which])
            }
        )
        showTipsDialog(dialog)
    }

    /**
     * A null dialog is ignored and the current tips dialog stays open.
     */
    private fun showTipsDialog(dialog: AlertDialog?) {
        dialog ?: return
        dismissTipsDialog(tipsDialog)
        dialog.show()
        tipsDialog = dialog
    }

    /**
     * Exceptions are swallowed, for example when the dialog's window is already gone.
     */
    private fun dismissTipsDialog(dialog: AlertDialog?) {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * If dismiss throws, the remaining resets are skipped and the tracking fields keep their old
     * values.
     */
    private fun dismissManagePop() {
        try {
            managePopMenu?.dismiss()
            managePopMenu = null
            manageUserIndex = -1
            manageUserInfo = null
        } catch (e: Exception) {
        }
    }

    /**
     * Closes the popup when its user is no longer in the list or sits at a different index.
     * Example: a popup opened on index 2 whose user now sits at index 1 is closed. Users are
     * matched by uid, and only UserInfo items are compared.
     */
    private fun dismissManagePopIfNeed(list: List<Any>) {
        val compareUserInfo = manageUserInfo
        managePopMenu ?: return
        compareUserInfo ?: return
        val data = list.firstOrNull { (it as? UserInfo)?.uid == compareUserInfo.uid }
        if (data == null) {
            dismissManagePop()
        } else if (list.indexOf(data) != manageUserIndex) {
            dismissManagePop()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ktv_W, container, false)
    }

    /**
     * Uses the project's bottom-sheet dialog when a context is available, otherwise the default
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context
        return if (ctx != null) OnlineBottomSheetDialog(ctx, theme) else super.onCreateDialog(savedInstanceState)
    }

    override fun createPresenter(): ApplySeatPresenter {
        // The room id falls back to 0 when there is no current room.
        return ApplySeatPresenter(KtvRoomManager.roomState.getRoom()?.id ?: 0L)
    }

    /**
     * Views are bound before initData calls into the presenter. The message listener is added last
     * and removed in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.addListener(this)
    }

    /**
     * Clears any previous list before asking the presenter with setApplyEnabled(false).
     */
    private fun initData() {
        presenter().clearApplyList()
        presenter().setApplyEnabled(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 计算弹窗大小
        resetSize()
    }

    /**
     * Treated like a permanent refusal, so it opens the app settings.
     */
    override fun onShowTooManyTimes() {
        onPermissionRefused()
    }

    // 权限被永久拒绝
    private fun onPermissionRefused() {
        // Opens this package's app-details settings, where the user can grant the permission by
        // hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", App.INSTANCE.packageName, null)
        startActivity(intent)
    }

    override fun onPermissionsGranted(permissionsGranted: Set<String>) {
        // Checks the permission again: if granted, the list loads; if missing with no rationale to
        // show, the user is sent to settings; otherwise nothing happens.
        if (permissionHelper.hasPermissions()) {
            // 权限正常
            presenter().loadApplyList()
        } else if (!permissionHelper.shouldShowRationale()) {
            // 权限被永久拒绝
            onPermissionRefused()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the helper can check the result and call back into this fragment.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Apply path: with the permission it calls loadApplyList directly; without it, it requests the
     * permission and continues in onPermissionsGranted.
     */
    private fun onApplySeatClick() {
        if (permissionHelper.hasPermissions()) {
            presenter().loadApplyList()
        } else {
            permissionHelper.requestPermissions()
        }
    }

    override fun onShowRationale() {
        // DO NOTHING
    }

    fun onShowSettingsHint() {
        // DO NOTHING
    }

    /**
     * Cancel and dismiss both close the tips dialog and the row popup, so neither outlives the
     * sheet.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissTipsDialog(tipsDialog)
        dismissManagePop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissTipsDialog(tipsDialog)
        dismissManagePop()
    }

    /**
     * Row buttons go straight to the presenter; the list changes when the presenter pushes new
     * data.
     */
    override fun onRefuseClick(userInfo: UserInfo) {
        presenter().kickSeatUser(userInfo)
    }

    override fun onAgreeClick(userInfo: UserInfo) {
        presenter().approveSeatApply(userInfo)
    }

    /**
     * Unregisters from the dispatcher and stops the presenter's invite-seats work together with
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.removeListener(this)

        presenter().stopInviteSeats()
    }

    /**
     * Guards against messages that arrive before the fragment is attached or after its view is
     * destroyed.
     */
    private fun isFragmentAvailable(): Boolean {
        return isAdded && view != null
    }

    /**
     * Each code either re-applies the button state from the stored response, forwards a typed
     * payload to the presenter or asks for refreshSeatList. A payload of the wrong type is dropped
     * by the safe cast.
     */
    override fun handleMessage(msg: Message) {
        if (!isFragmentAvailable()) return
        when (msg?.what) {
            720001 -> {
                response?.let { updateApplyButtonState(it) }
            }
            900407 -> {
                val notify = msg.obj as? ApplyJoinSeatNotify
                notify?.let { presenter().handleApplyNotify(notify) }
            }
            900406 -> {
                // Updates the type label and manage mode first, then asks the presenter for a
                // fresh seat list.
                val notify = msg.obj as? SetApplySeatTypeNotify
                notify?.let {
                    setApplySeatType(it.applySeatType)
                    presenter().refreshSeatList()
                }
            }
            700103 -> {
                // The cast only checks that the payload is a List; its element types are not
                // checked.
                val users = msg.obj as? List<Any>
                users?.let { presenter().updateSeatUsers(it) }
            }
            700219 -> presenter().refreshSeatList()
        }
    }

    /**
     * Left empty; all handling happens in handleMessage.
     */
    override fun handleMessageAsync(msg: Message) {
    }

    /**
     * Records the popup and its row index for dismissManagePopIfNeed. If the user is not in the
     * adapter data, the index is -1, and the next list that contains that user closes the popup.
     */
    override fun onManagePopMenuShown(popMenu: ItemPopupMenu, userInfo: UserInfo) {
        managePopMenu = popMenu
        manageUserInfo = userInfo
        manageUserIndex = legoAdapter.data.indexOf(userInfo)
    }
}
