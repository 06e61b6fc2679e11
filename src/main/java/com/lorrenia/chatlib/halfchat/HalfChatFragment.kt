/*
 * Hosts a chat inbox and a single-conversation chat screen inside one bottom-sheet dialog. The
 * inbox child fragment is built in the constructor and placed in its container once the view
 * exists. Opening a conversation, or passing a user in the arguments, pushes a ChatFragment onto
 * the child back stack in a second container and grows the sheet; destroying that chat view
 * shrinks the sheet and reloads the inbox lists. Child screens report actions through
 * onChatIntercept, which either handles them here and returns true or returns false to let them go
 * ahead, while inbox load results and sticky Position events choose what the content container
 * shows.
 */
package com.lorrenia.chatlib.halfchat

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.chat.ChatFragment
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent
import com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2
import com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent
import com.lorrenia.chatlib.chat.component.voice.SelfChatVoiceCellComponent
import com.lorrenia.chatlib.chat.intercept.Interceptor
import com.lorrenia.chatlib.inbox.InboxConversationComponent
import com.lorrenia.chatlib.inbox.InboxFragment
import com.lorrenia.chatlib.utils.rongTypeToCode
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.view.FixAdjustInputModeBottomSheetDialog
import com.lorrenia.quasato.chatinterfacelib.ChatInboxView
import com.lorrenia.quasato.chatinterfacelib.position.Position
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.WeakHandler
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog
import io.reactivex.disposables.CompositeDisposable

class HalfChatFragment : BottomSheetDialogFragment(), PageSourceProvider, Interceptor, ChatInboxView {

    companion object {
        /**
         * Message codes for fmHandler; showContent and the bus handler remove both, so a delayed
         * state switch that is still pending never fires.
         */
        private const val MSG_SHOW_EMPTY = 1
        private const val MSG_SHOW_RETRY = 2

        /**
         * Read once, from the screen height when the companion is first used; a 2000 px tall
         * screen gives 1200 here and 1600 for DIALOG_HEIGHT_CHAT.
         */
        private val DIALOG_HEIGHT_DEFAULT = (DisplayUtils.getScreenHeight() * 0.6).toInt()
        /**
         * Applied while a ChatFragment is shown; gotoFragment switches to it and
         * onFragmentViewDestroyed goes back to the default.
         */
        private val DIALOG_HEIGHT_CHAT = (DisplayUtils.getScreenHeight() * 0.8).toInt()

        @JvmStatic
        fun newInstance(model: UserModel?): HalfChatFragment {
            AppMethodBeat.i(142508)
            val fragment = HalfChatFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("sm_user_info", model)
            }
            AppMethodBeat.o(142508)
            return fragment
        }
    }

    private val compositeDisposable = CompositeDisposable()
    private val fmHandler = FragmentHandler(this)
    /**
     * Built once in init, not per view, so the same instance is reused after view recreation and
     * is the one the click, bus and intercept handlers call into.
     */
    private val inboxFragment: InboxFragment
    private var isFunctionContainerShow = false
    /**
     * Set by intercept action 6 so that the next onResume reloads the request and stranger lists
     * once, then cleared there.
     */
    private var isEntranceBack = false

    /**
     * Each lookup runs on first access and its result, null included, is kept for the fragment's
     * lifetime, so these views must first be read after onCreateView has returned a view.
     */
    private val contentContainer: ContentContainer? by lazy {
        AppMethodBeat.i(142529)
        val container = view?.findViewById<ContentContainer>(R.id.contentContainer)
        AppMethodBeat.o(142529)
        container
    }
    private val lytRelogin: ViewGroup? by lazy {
        AppMethodBeat.i(142528)
        val group = view?.findViewById<ViewGroup>(R.id.lytRelogin)
        AppMethodBeat.o(142528)
        group
    }
    private val btnRelogin: Button? by lazy {
        AppMethodBeat.i(142524)
        val button = view?.findViewById<Button>(R.id.btnRelogin)
        AppMethodBeat.o(142524)
        button
    }
    private var keyboardListener: KeyboardUtils.VisibleHeightListener? = null

    init {
        AppMethodBeat.i(142635)
        inboxFragment = InboxFragment.newInstance(getCurrentPageName())
        // The inbox reports back through this reference, the same object that implements
        // ChatInboxView and Interceptor here.
        inboxFragment.mInboxCallback = this
        AppMethodBeat.o(142635)
    }

    /**
     * Delegates to the host activity when it is a PageSourceProvider; any other host gives null.
     */
    override fun getCurrentPageName(): String? {
        AppMethodBeat.i(142557)
        val sourceName = (activity as? PageSourceProvider)?.getCurrentPageName()
        AppMethodBeat.o(142557)
        return sourceName
    }

    override fun getSourceName(): String? {
        AppMethodBeat.i(142559)
        val sourceName = (activity as? PageSourceProvider)?.getSourceName()
        AppMethodBeat.o(142559)
        return sourceName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(142563)
        super.onCreate(savedInstanceState)
        // Passing false limits these callbacks to direct children of this fragment, not fragments
        // nested inside them.
        childFragmentManager.registerFragmentLifecycleCallbacks(object: FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
                AppMethodBeat.i(142532)
                super.onFragmentStarted(fm, fragment)
                // isFirstVisible keeps the initial load to the first start of the inbox; later
                // starts rely on the reloads elsewhere.
                if (fragment is InboxFragment && fragment.isFirstVisible()) {
                    fragment.loadChatRequestMessages()
                    fragment.refreshChatConversations(false)
                }
                AppMethodBeat.o(142532)
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
                AppMethodBeat.i(142537)
                super.onFragmentViewDestroyed(fm, fragment)
                // A chat view going away means the user left the chat, so the sheet drops back to
                // the default height and the inbox reloads to reflect that chat.
                if (fragment is ChatFragment) {
                    resetDialogHeight(DIALOG_HEIGHT_DEFAULT)
                    inboxFragment.loadChatRequestMessages()
                    inboxFragment.loadStrangerMessages()
                    inboxFragment.refreshChatConversations(false)
                }
                AppMethodBeat.o(142537)
            }

        },false)
        AppMethodBeat.o(142563)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(142568)
        // ControllerDialog is an inner class so its back handling can use this fragment's
        // childFragmentManager; context!! throws if the fragment is not attached.
        val dialog = ControllerDialog(context!!, R.style.dialogStyle)
        // With ADJUST_NOTHING the window is neither resized nor panned when the soft keyboard
        // opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        AppMethodBeat.o(142568)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(142571)
        val view = inflater.inflate(R.layout.layoutHalfChat, container, false)
        AppMethodBeat.o(142571)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(142573)
        super.onViewCreated(view, savedInstanceState)
        contentContainer?.setEmptyViewMsg(ResourceUtils.getString(R.string.emptyViewMessage))
        contentContainer?.setWarningButtonText(ResourceUtils.getString(R.string.warningButtonText))
        contentContainer?.setWarningMessage(ResourceUtils.getString(R.string.warningMessage))
        // Retry shows the loading state and reloads all three inbox lists; the outcome arrives
        // later through showContent, showEmpty or showRetry.
        contentContainer?.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(142534)
                contentContainer?.showLoading()
                inboxFragment.loadChatConversations(false)
                inboxFragment.loadChatRequestMessages()
                inboxFragment.loadStrangerMessages()
                ChatAnalytics.logInboxRetry(getCurrentPageName())
                AppMethodBeat.o(142534)
            }
        })
        btnRelogin?.setOnClickListener {
            AppMethodBeat.i(142535)
            SelfChatHelper.getInstance().reconnect()
            AppMethodBeat.o(142535)
        }
        // The synchronous commit attaches the inbox before the bus subscription below can call
        // into it.
        childFragmentManager.beginTransaction().replace(R.id.inboxFragmentContainer, inboxFragment).commitNowAllowingStateLoss()
        registerRxBus()
        AppMethodBeat.o(142573)
    }

    override fun onResume() {
        AppMethodBeat.i(142565)
        super.onResume()
        // One-time reload after returning from the screen that action 6 marked.
        if (isEntranceBack) {
            inboxFragment.loadChatRequestMessages()
            inboxFragment.loadStrangerMessages()
            isEntranceBack = false
        }
        AppMethodBeat.o(142565)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(142576)
        super.onActivityCreated(savedInstanceState)
        // Only on first creation: on restore the child back stack already holds the chat, so
        // opening it again would stack a second copy. Chat type "1" is used for a user passed in
        // arguments.
        if (savedInstanceState == null) {
            (arguments?.getParcelable("sm_user_info") as UserModel?)?.let {
                gotoChatDetail(ChatTargetProfileBean(it), 1.toString())
            }
        }
        AppMethodBeat.o(142576)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(142578)
        // clear leaves the composite usable so registerRxBus can add again after the view is
        // recreated, whereas dispose in onDestroy makes any later add be disposed at once.
        compositeDisposable.clear()
        super.onDestroyView()
        AppMethodBeat.o(142578)
    }

    override fun onDestroy() {
        AppMethodBeat.i(142580)
        compositeDisposable.dispose()
        removeGlobalListener()
        super.onDestroy()
        AppMethodBeat.o(142580)
    }

    /**
     * Returns true when the action is fully handled here and false to let the caller carry on;
     * every return path calls AppMethodBeat.o with the same id as the entry call so the trace
     * stays paired.
     */
    override fun onChatIntercept(action: Int, vararg args: Any?): Boolean {
        AppMethodBeat.i(142586)
        when (action) {
            9 -> {
                ToastUtils.showShortRes(R.string.halfChatNotSupportedTip)
                AppMethodBeat.o(142586)
                return true
            }
            2 -> {
                // Pops the top child back-stack entry, which is the open chat when one was pushed.
                childFragmentManager.popBackStackImmediate()
                isFunctionContainerShow = false
                AppMethodBeat.o(142586)
                return true
            }
            1 -> {
                // Opens a chat only if the item has a targetId and a conversationType that maps to
                // a code; a missing link anywhere in that chain falls through to false.
                args.getOrNull(0)?.let {
                    if (it is InboxConversationComponent.ConversationItem) {
                        it.targetId?.let { targetId ->
                            it.conversationType?.rongTypeToCode()?.toString()?.let { chatType ->
                                gotoChatDetail(
                                    ChatTargetProfileBean(targetId, familyId = it.conversationInfo?.familyId), chatType)
                                AppMethodBeat.o(142586)
                                return true
                            }
                        }
                    }
                }
                AppMethodBeat.o(142586)
                return false
            }
            6 -> {
                // Returns false after setting the flag so the caller still performs the action.
                isEntranceBack = true
                AppMethodBeat.o(142586)
                return false
            }
            5 -> {
                ToastUtils.showShortRes(R.string.halfChatActionLimitTip)
                AppMethodBeat.o(142586)
                return true
            }
            4 -> {
                ToastUtils.showShortRes(R.string.halfChatActionDeniedTip)
                AppMethodBeat.o(142586)
                return true
            }
            3 -> {
                args.getOrNull(0)?.let {
                    if (it is BaseCellComponent.CellModel) {
                        AppMethodBeat.o(142586)
                        // The second argument is passed on only if it is a function; anything else
                        // becomes null.
                        return doInterceptMissiveClick(it, args.getOrNull(1) as? (() -> Unit))
                    }
                }
                AppMethodBeat.o(142586)
                return false
            }
            11 -> {
                // A missing or non-Boolean argument is taken as false.
                isFunctionContainerShow = args.getOrNull(0) as? Boolean ?: false
                AppMethodBeat.o(142586)
                return true
            }
            // Actions 8 and 10 are absorbed without any effect.
            8 -> {
                AppMethodBeat.o(142586)
                return true
            }
            10 -> {
                AppMethodBeat.o(142586)
                return true
            }
            7 -> {
                // An empty transaction with no animations is committed synchronously before the
                // pop.
                childFragmentManager.beginTransaction().setCustomAnimations(0, 0).commitNow()
                childFragmentManager.popBackStackImmediate()
                AppMethodBeat.o(142586)
                return true
            }
        }
        AppMethodBeat.o(142586)
        return false
    }

    override fun showContent() {
        AppMethodBeat.i(142588)
        // Cancelling the pending messages stops a late empty or retry state from covering content
        // that has already arrived.
        fmHandler.removeMessages(MSG_SHOW_EMPTY)
        fmHandler.removeMessages(MSG_SHOW_RETRY)
        contentContainer?.showContent()
        AppMethodBeat.o(142588)
    }

    override fun showProgress() {
        //NO_OP
    }

    override fun showEmpty() {
        AppMethodBeat.i(142595)
        // Delayed by 500 ms: showEmpty at 0 ms followed by showContent at 200 ms removes the
        // message, so the empty state never appears; with no showContent it appears at 500 ms.
        fmHandler.sendEmptyMessageDelayed(MSG_SHOW_EMPTY, 500)
        AppMethodBeat.o(142595)
    }

    override fun showRetry() {
        AppMethodBeat.i(142598)
        fmHandler.sendEmptyMessageDelayed(MSG_SHOW_RETRY, 500)
        AppMethodBeat.o(142598)
    }

    override fun hideProgress() {
        //NO_OP
    }

    /**
     * Runs on the handler's thread; codes other than the two above are ignored.
     */
    private fun handleMessage(msg: Message) = when (msg.what) {
        MSG_SHOW_EMPTY -> {
            contentContainer?.showEmpty()
        }
        MSG_SHOW_RETRY -> {
            contentContainer?.showWarningState()
        }
        else -> {
            //NO_OP
        }
    }

    private fun registerRxBus() {
        AppMethodBeat.i(142600)
        // The offsetX of each Position event selects the state: 152 shows loading, 1 reloads the
        // inbox lists, and any other value shows the relogin layout; both known values hide
        // relogin and cancel pending states.
        val disposable = RxEventBus.getInstance().observeSticky(Position::class.java)
            .subscribe { position ->
                when (position.offsetX) {
                    152 -> {
                        lytRelogin?.visibility = View.GONE
                        fmHandler.removeMessages(MSG_SHOW_EMPTY)
                        fmHandler.removeMessages(MSG_SHOW_RETRY)
                        contentContainer?.showLoading()
                    }
                    1 -> {
                        lytRelogin?.visibility = View.GONE
                        inboxFragment.loadChatRequestMessages()
                        inboxFragment.loadStrangerMessages()
                        inboxFragment.refreshChatConversations(false)
                        fmHandler.removeMessages(MSG_SHOW_EMPTY)
                        fmHandler.removeMessages(MSG_SHOW_RETRY)
                    }
                    else -> lytRelogin?.visibility = View.VISIBLE
                }
            }
        // Held in the composite so onDestroyView ends the subscription together with the view.
        compositeDisposable.add(disposable)
        AppMethodBeat.o(142600)
    }

    private fun gotoChatDetail(chatBean: ChatTargetProfileBean, chatType: String, animate: Boolean = true) {
        AppMethodBeat.i(142606)
        // Every chat uses the tag "chat_fragment" both for the fragment and its back-stack entry.
        gotoFragment(ChatFragment.create(chatType, chatBean, null, getCurrentPageName(), 15), "chat_fragment", animate)
        AppMethodBeat.o(142606)
    }

    private fun gotoFragment(fragment: androidx.fragment.app.Fragment, tag: String, animate: Boolean = true) {
        AppMethodBeat.i(142611)
        // Replacing into the chat container and adding to the back stack lets back press or a pop
        // remove the chat and trigger the shrink in onFragmentViewDestroyed; only the enter
        // animation depends on animate, while the pop exit always fades out.
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                if (animate) R.anim.animFadeIn else 0,
                0,
                0,
                R.anim.animFadeOut)
            .replace(R.id.chatFragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        // The commit above is asynchronous, so the sheet grows before the chat fragment is
        // actually attached.
        resetDialogHeight(DIALOG_HEIGHT_CHAT)
        AppMethodBeat.o(142611)
    }

    private fun resetDialogHeight(dialogHeight: Int) {
        AppMethodBeat.i(142631)
        //调整底部弹窗的高度
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.run {
            val params = layoutParams
            // Only writes when the height differs, avoiding a needless relayout; peek height is
            // set to the same value so the collapsed sheet shows its full height.
            if (params.height != dialogHeight) {
                params.height = dialogHeight
                layoutParams = params
                val behavior = BottomSheetBehavior.from(this)
                behavior.peekHeight = dialogHeight
            }
        }
        AppMethodBeat.o(142631)
    }

    private fun removeGlobalListener() {
        AppMethodBeat.i(142633)
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        AppMethodBeat.o(142633)
    }

    //拦截消息卡片的点击事件
    private fun doInterceptMissiveClick(item: BaseCellComponent.CellModel, expect: (() -> Unit)?): Boolean {
        AppMethodBeat.i(142622)
        when {
            (item is RecordingShareComponent.ShareRecordingModel) -> {
                // On the main flavor the user confirms before expect runs; otherwise an upgrade
                // dialog is shown and expect is not run. Either way the click is consumed.
                if (AppConfig.isMainFlavor()) {
                    showLeaveRoomConfirmDialog(expect)
                } else {
                    activity?.let{AppUpgradeDialog.show(it)}
                }
                AppMethodBeat.o(142622)
                return true
            }
            (item is ShareCellComponent2.ShareModel) -> {
                Uri.parse(item.actionLink).let { uri ->
                    if ("party_room".equals(uri.host, true) || "playlive".equals(uri.host, true) || "chat".equals(uri.host, true)) {
                        AppMethodBeat.o(142622)
                        return false
                    } else {
                        if (AppConfig.isMainFlavor()) {
                            showLeaveRoomConfirmDialog(expect)
                        } else {
                            activity?.let{AppUpgradeDialog.show(it)}
                        }
                        AppMethodBeat.o(142622)
                        return true
                    }
                }
            }
            (item is ChatVoiceCellComponent.VoiceCellModel) -> {
                // Voice cells of both kinds only show a tip and are consumed.
                ToastUtils.showShortRes(R.string.voiceCellClickTip)
                AppMethodBeat.o(142622)
                return true
            }
            (item is SelfChatVoiceCellComponent.VoiceCellModel) -> {
                ToastUtils.showShortRes(R.string.voiceCellClickTip)
                AppMethodBeat.o(142622)
                return true
            }
            else -> {
                AppMethodBeat.o(142622)
                return false
            }
        }
    }

    private fun showLeaveRoomConfirmDialog(expect: (() -> Unit)?) {
        AppMethodBeat.i(142625)
        // The confirm button runs expect, the negative button does nothing, and a null dialog is
        // simply not shown.
        val dialog = DialogUtils.createMessageDialog(context, null, ResourceUtils.getString(R.string.leaveRoomConfirmMessage), ResourceUtils.getString(R.string.leaveRoomConfirmButton), DialogInterface.OnClickListener { _, _ ->
            expect?.invoke()
        }, ResourceUtils.getString(R.string.negativeButton), DialogInterface.OnClickListener { _, _ -> })
        dialog?.show()
        AppMethodBeat.o(142625)
    }

    /**
     * Forwards each message to handleMessage on the fragment the handler was built with.
     */
    private class FragmentHandler(ref: HalfChatFragment): WeakHandler<HalfChatFragment>(ref) {
        override fun onMessage(message: Message, fragment: HalfChatFragment) {
            AppMethodBeat.i(142510)
            fragment.handleMessage(message)
            AppMethodBeat.o(142510)
        }
    }

    inner class ControllerDialog(context: Context, theme: Int) : FixAdjustInputModeBottomSheetDialog(context, theme) {
        override fun onAttachedToWindow() {
            AppMethodBeat.i(142516)
            super.onAttachedToWindow()
            //背景设为透明
            window?.run {
                setBackgroundDrawableResource(android.R.color.transparent)
                // The parent of the fragment's view is made transparent too, so only the inflated
                // layout draws a background.
                view?.parent?.let { (it as? ViewGroup)?.setBackgroundResource(android.R.color.transparent) }
            }
            AppMethodBeat.o(142516)
        }

        override fun onBackPressed() {
            AppMethodBeat.i(142518)
            // Back first pops the chat screen; the dialog's own back handling runs only when the
            // child back stack is empty.
            if (!childFragmentManager.popBackStackImmediate()) {
                super.onBackPressed()
            }
            AppMethodBeat.o(142518)
        }

        override fun dismiss() {
            AppMethodBeat.i(142521)
            // The focused view's window token is used to hide the keyboard before the dialog goes
            // away.
            KeyboardUtils.hideKeyboardFromToken(this.getCurrentFocus()?.getWindowToken())
            super.dismiss()
            AppMethodBeat.o(142521)
        }

        override fun onContentChanged() {
            AppMethodBeat.i(142511)
            super.onContentChanged()
            (findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).run {
                val params = this.layoutParams
                params.height = DIALOG_HEIGHT_DEFAULT
                this.layoutParams = params
                val behavior = BottomSheetBehavior.from(this)
                behavior.peekHeight = DIALOG_HEIGHT_DEFAULT
            }

            // Window animations are set when the dialog is shown rather than at construction.
            setOnShowListener { di ->
                //窗口动画
                window?.setWindowAnimations(R.style.dialogWindowAnimations)
            }
            AppMethodBeat.o(142511)
        }
    }
}
