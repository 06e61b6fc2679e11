/*
 * Runs a chat page: it inflates the base chat layout, wires the message list, text and voice
 * input, function panel and gift views, sends user actions to its presenter, and implements
 * GroupChatView so the presenter can push models, unread counts and button states back. On attach
 * it looks for an Interceptor, first among its ancestor fragments and then on the activity. Close,
 * gift panel, function items, message clicks and panel visibility are offered to that Interceptor
 * first, each under a numeric action code. Pages opened through ChatFunctionMiddleActivity report
 * back over RxEventBus, and results are filtered by this instance's request code. Gift messages
 * play in a child BigGiftPlayFragment; when a gift is not yet downloaded, it is downloaded first
 * and its progress is shown on the message model. onViewCreated must create the resend handler
 * before the adapter touches the lazy interaction delegates, because the text delegate copies that
 * handler when it is built.
 */
package com.lorrenia.chatlib.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.liulishuo.filedownloader.BaseDownloadTask
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.gift.GiftActionListener
import com.lorrenia.chatlib.chat.component.text.TextCellActionListener
import com.lorrenia.chatlib.chat.function.ChatFunctionComponent
import com.lorrenia.chatlib.chat.group.GroupChatView
import com.lorrenia.chatlib.chat.intercept.Interceptor
import com.lorrenia.chatlib.chat.intercept.ResultCallback
import com.lorrenia.chatlib.chat.presenter.ChatPresenter
import com.lorrenia.chatlib.event.ChatResultEvent
import com.lorrenia.chatlib.view.ChatGroupFunctionButtonView
import com.lorrenia.chatlib.view.ChatSendButton
import com.lorrenia.chatlib.view.ChatStrangerStateLayout
import com.lorrenia.chatlib.view.GroupSayHelloView
import com.lorrenia.chatlib.voice.VoiceRecordView
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.imsdk.IMSDK
import com.lorrenia.live.GiftManager
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.quasato.chatinterfacelib.bean.ChatGiftBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.view.hashtag.AtTagSpan
import com.lorrenia.quasato.general.view.hashtag.model.AtTag
import com.lorrenia.quasato.general.view.insertAtUser
import com.lorrenia.quasato.general.view.insertText
import com.lorrenia.quasato.general.view.restoreDraft
import com.lorrenia.quasato.general.view.saveDraft
import com.lorrenia.quasato.user.model.BaseUserModel
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.fragment.app.FragmentActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.MessageCallback
import com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent
import com.lorrenia.chatlib.chat.intercept.BaseMessageClickHandler
import com.lorrenia.chatlib.chat.intercept.ChatTypeHandler
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.chat.intercept.MessageClickListener
import com.lorrenia.chatlib.chat.intercept.TextMessageMenuHandler
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.BigGiftPlayFragment
import com.lorrenia.live.module.gift.download.GiftDownloader
import com.lorrenia.quasato.general.view.RichEditText

/**
 * P is the presenter reached through presenter(). The fragment is itself the GroupChatView, and it
 * also serves as the page source, the text cell listener and the function panel item listener.
 */
abstract class ChatBaseFragment<P : ChatPresenter<V>, V : GroupChatView> : MVPFragment<P, V>(), GroupChatView,
        PageSourceProvider, TextCellActionListener, ChatFunctionComponent.ItemClickListener {

    /**
     * The chat target handed over by ChatFragment under "chatBean".
     */
    val targetBean: ChatTargetProfileBean by lazy {
        // If the arguments or the key are missing, a default bean is used instead of null, so
        // later reads such as targetId need no null check.
        arguments?.getParcelable<ChatTargetProfileBean>("chatBean") ?: ChatTargetProfileBean()
    }

    /**
     * "1" for a private chat, any other code for a group chat (see ChatFragment).
     */
    val chatType: String by lazy { arguments?.getString("chatType") ?: "1" }

    /**
     * Sent to ChatFunctionMiddleActivity and echoed back in ChatResultEvent.requestCode, so the
     * results of this page can be told from those of other chat pages.
     */
    val middlePageRequestCode: Int
        get() = hashCode()

    /**
     * The show flag bits passed under ChatFragment.KEY_SHOW_FLAG.
     */
    protected val flagShow: Int by lazy { arguments?.getInt(ChatFragment.KEY_SHOW_FLAG, 0) ?: 0 }

    /**
     * The nearest parent fragment, or else the activity, that intercepts chat actions.
     */
    protected var chatIntercept: Interceptor? = null

    /**
     * Both are set in onViewCreated. Reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ChatMessageAdapter
    lateinit var mEditMessage: RichEditText

    protected val mRecyclerView: RecyclerView by bindView(R.id.chat_recycler_view)
    protected val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.chat_refresh_layout)
    protected val mTvTitle: TextView by bindView(R.id.chat_tv_title)
    protected val mIvBack: View by bindView(R.id.chat_iv_back)
    protected val mIvInfo: ImageView by bindView(R.id.chat_iv_info)
    protected val mLayoutTask: View by bindView(R.id.chat_layout_task)
    protected val mButtonsRootView: View by bindView(R.id.chat_buttons_root)
    protected val leftButtonsRootView: LinearLayout by bindView(R.id.chat_left_buttons_root)
    protected val mUnreadView: TextView by bindView(R.id.chat_unread_view)
    protected val mSideGiftView: TextView by bindView(R.id.chat_side_gift_view)
    protected val mSayHelloView: GroupSayHelloView by bindView(R.id.chat_say_hello_view)
    /**
     * A getter that calls findViewById on every read. It returns null when the view is gone or the
     * id is not in the layout, so callers must use safe calls.
     */
    protected val sendMessageContainerLl: View? get() = view?.findViewById(R.id.chat_send_message_container_ll)
    protected val mSendMessageContainer: LinearLayout by bindView(R.id.chat_send_message_container)
    protected val mIvFunction: View by bindView(R.id.chat_iv_function)
    protected val vNotificationDot: View by bindView(R.id.chat_notification_dot)
    protected val mIvGift: View by bindView(R.id.chat_iv_gift)
    protected val mVoiceHoldView: TextView by bindView(R.id.chat_voice_hold)
    protected val mAnimSendBtn: ChatSendButton by bindView(R.id.chat_anim_send_btn)
    protected val mStrangerSendContainer: ChatStrangerStateLayout by bindView(R.id.chat_stranger_state_layout)
    protected val mVoiceRecordView: VoiceRecordView by bindView(R.id.chat_voice_record_view)
    /**
     * Also looked up on every read and null when absent, so the panel setter and init use safe
     * calls.
     */
    protected val moveFunctionPanelContainer: ChatGroupFunctionButtonView?
        get() = view?.findViewById(R.id.chat_function_panel)
    /**
     * Built on first use with requireContext, so that first access must happen while the fragment
     * is attached.
     */
    protected val mSTProgress: ProgressController by lazy { ProgressController(OptionDialogController(requireContext())) }

    /**
     * The text sent by sendMessage(false), e.g. the family chat guide text.
     */
    protected var mSendMessage: String? = null

    /**
     * Created in onActivityCreated and released and nulled in onDestroyView, so every caller goes
     * through a safe call.
     */
    protected var chatGiftController: ChatGiftPresenter? = null

    /**
     * Unread new messages that arrived while the list was scrolled up.
     */
    private var newMessageCount = 0

    /**
     * Whether the function panel (album, camera, …) is shown below the input.
     */
    var functionContainerShow: Boolean = false
        set(show) {
            field = show
            // The safe call skips the visibility change when the panel view is absent, but the
            // field and the interceptor are still updated.
            moveFunctionPanelContainer?.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                // The keyboard is hidden only when the panel opens, so the keyboard and the panel
                // are never shown together from here.
                KeyboardUtils.hideKeyboard(mEditMessage)
            }
            // Every assignment is reported to the interceptor as action 11 with the new state,
            // even when the value has not changed.
            chatIntercept?.onChatIntercept(11, show)
        }

    /**
     * Shows and hides the blocking progress dialog of this page.
     */
    class ProgressController(private val controller: OptionDialogController) {
        fun show(touchOutside: Boolean, cancel: Boolean) {
            controller.showDialogWithCancel(touchOutside, cancel)
        }

        fun hide() {
            controller.dismissDialog()
        }
    }


    object GiftErrorConsumer : io.reactivex.functions.Consumer<Throwable> {

        override fun accept(e: Throwable) {
            AppMethodBeat.i(138944);
            handleError(e)
            AppMethodBeat.o(138944);
        }

        private fun handleError(e: Throwable) {
            AppMethodBeat.i(138947);
            AppMethodBeat.o(138947);
        }
    }

    /**
     * Shared error sink for the Rx subscriptions here and for exceptions caught in result
     * handling. Because it is passed as the onError consumer, those errors are logged here instead
     * of reaching RxJava's global error handler.
     */
    object ErrorLogConsumer : io.reactivex.functions.Consumer<Throwable> {

        override fun accept(error: Throwable) {
            AppMethodBeat.i(138963);
            handleError(error);
            AppMethodBeat.o(138963);
        }

        private fun handleError(error: Throwable) {
            AppMethodBeat.i(138964);
            Log.e("ChatBaseFragment", "chat error", error)
            AppMethodBeat.o(138964);
        }
    }

    /**
     * Implements Function0 so it can serve as the initializer of lazy for mCellInteraction. Each
     * invoke builds a new listener, but lazy calls it only once.
     */
    private inner class MentionListenerProvider : Function0<MentionListenerProvider.MentionClickListener> {

        override fun invoke(): MentionClickListener {
            AppMethodBeat.i(138974);
            val listener = createListener()
            AppMethodBeat.o(138974);
            return listener;
        }

        private fun createListener(): MentionClickListener {
            AppMethodBeat.i(138977);
            val listener = MentionClickListener()
            AppMethodBeat.o(138977);
            return listener;
        }

        inner class MentionClickListener : BaseMessageClickHandler() {

            override fun onMessage(model: MessageModel) {
                AppMethodBeat.i(138972);
                // Inserts an @ mention of the message's sender into the input box.
                mEditMessage.insertAtUser(model.senderName, model.senderId)
                // Shows the keyboard from a post delayed by 50 ms on the edit text, so it runs on
                // the main thread after the current click handling has finished.
                mEditMessage.postDelayed({
                    AppMethodBeat.i(138971);
                    KeyboardUtils.showKeyboard(mEditMessage)
                    AppMethodBeat.o(138971);
                }, 50)
                AppMethodBeat.o(138972);
            }
        }
    }

    private inner class WelcomeListenerProvider : Function0<WelcomeListenerProvider.WelcomeMessageListener> {
        override fun invoke(): WelcomeMessageListener {
            AppMethodBeat.i(138979);
            val listener = createListener()
            AppMethodBeat.o(138979);
            return listener;
        }

        fun createListener(): WelcomeMessageListener {
            AppMethodBeat.i(138982);
            val listener = WelcomeMessageListener()
            AppMethodBeat.o(138982);
            return listener;
        }

        inner class WelcomeMessageListener : MessageClickListener {

            override fun onMessageClicked(model: MessageModel) {
                AppMethodBeat.i(138981);
                // The sender's mention comes first, then a random line from
                // chatlib_welcome_newers. random() throws NoSuchElementException if that string
                // array is empty.
                mEditMessage.insertAtUser(model.senderName, model.senderId)
                val message = ResourceUtils.getStringArray(R.array.chatlib_welcome_newers)
                        .random()
                mEditMessage.insertText(message)
                mEditMessage.postDelayed({
                    AppMethodBeat.i(138975);
                    KeyboardUtils.showKeyboard(mEditMessage)
                    AppMethodBeat.o(138975);
                }, 50)
                AppMethodBeat.o(138981);
            }
        }
    }

    /**
     * Set in onViewCreated just before the adapter is built. ChatInteractionDelegate copies it in
     * its init block, so that delegate must not be created earlier.
     */
    private lateinit var mResendInteraction: ChatTypeHandler
    /**
     * All three are lazily built from their Function0 providers. mCellInteraction is given to the
     * adapter and is also wrapped by the text delegate, so both use the same listener instance.
     */
    private val mCellInteraction by lazy(MentionListenerProvider())
    private val mTextInteraction by lazy(ChatInteractionProvider())
    private val mWelcomeInteraction by lazy(WelcomeListenerProvider())
    /**
     * The most recently started gift download. On completion or timeout the gift plays only if the
     * finished task's id still matches, so an older download does not play after a newer one has
     * started. It is cleared to null after complete, timeout or error.
     */
    private var lastGiftDownloadTask: BaseDownloadTask? = null
    /**
     * Set in initBigGiftPlayer during onViewCreated, either to the restored child fragment or to a
     * new one.
     */
    private lateinit var bigGiftPlayFragment: BigGiftPlayFragment


    //权限
    private inner class CameraPermissionProvider : Function0<Disposable?> {

        override fun invoke(): Disposable? {
            AppMethodBeat.i(138999);
            val disposable = requestCameraPermission()
            AppMethodBeat.o(138999);
            return disposable;
        }

        /**
         * Returns null when the fragment has no activity; no permission request is made in that
         * case.
         */
        private fun requestCameraPermission(): Disposable? {
            AppMethodBeat.i(139003);
            val activity: FragmentActivity? = this@ChatBaseFragment.activity
            val disposable = if (activity != null) {
                // requestEach emits one Permission result per requested permission, and here only
                // CAMERA is requested.
                val permissions = RxPermissions(activity).requestEach("android.permission.CAMERA")
                permissions?.subscribe(CameraPermissionConsumer(activity))
            } else {
                null
            }
            AppMethodBeat.o(139003);
            return disposable;
        }

        private inner class CameraPermissionConsumer(private val activity: FragmentActivity) : io.reactivex.functions.Consumer<Permission> {

            override fun accept(t: Permission) {
                AppMethodBeat.i(139002);
                onCameraPermissionResult(t)
                AppMethodBeat.o(139002);
            }

            private fun onCameraPermissionResult(permission: Permission) {
                AppMethodBeat.i(139006);
                // When granted is set, the camera page opens and the function container is hidden.
                // When both granted and shouldShowRequestPermissionRationale are unset, the app
                // settings page opens instead. Any other result does nothing.
                if (permission.granted) {
                    // Opening the page with this page's request code lets its result come back
                    // through registerResultEvent.
                    ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, "camera", targetBean.targetId, chatType)
                    functionContainerShow = false
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the prompt, so only the app settings page can grant the permission.
                    LocationPermissionHelper.openPermissionSettingsForActivity(activity, 0)
                }
                AppMethodBeat.o(139006);
            }
        }
    }

    /**
     * Handles the storage permission result for the album the same way as the camera, except that
     * the function panel is left open after the album page starts.
     */
    private inner class AlbumPermissionConsumer(private val activity: FragmentActivity) : io.reactivex.functions.Consumer<Permission> {

        override fun accept(t: Permission) {
            AppMethodBeat.i(138997);
            onAlbumPermissionResult(t)
            AppMethodBeat.o(138997);
        }

        private fun onAlbumPermissionResult(permission: Permission) {
            AppMethodBeat.i(139001);
            if (permission.granted) {
                ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, "album", targetBean.targetId, chatType)
            } else if (!permission.shouldShowRequestPermissionRationale) {
                LocationPermissionHelper.openPermissionSettingsForActivity(activity, 0)
            }
            AppMethodBeat.o(139001);
        }

    }

    /**
     * Lazy initializer for mTextInteraction; lazy calls it only once.
     */
    private inner class ChatInteractionProvider : Function0<ChatInteractionDelegate> {

        override fun invoke(): ChatInteractionDelegate {
            AppMethodBeat.i(138989);
            val delegate = createDelegate()
            AppMethodBeat.o(138989);
            return delegate;
        }

        private fun createDelegate(): ChatInteractionDelegate {
            AppMethodBeat.i(138993);
            val delegate = ChatInteractionDelegate()
            AppMethodBeat.o(138993);
            return delegate;
        }
    }

    /**
     * A single object given to the adapter as text menu handler, chat type listener and message
     * callback. Chat type changes go to the resend handler and message callbacks go to the mention
     * listener, so both fields are copied when it is constructed.
     */
    private inner class ChatInteractionDelegate : TextMessageMenuHandler(), ChatTypeListener, MessageCallback {

        private val resendInteraction: ChatTypeHandler;
        private val cellInteraction: MentionListenerProvider.MentionClickListener;

        init {
            AppMethodBeat.i(138988);
            resendInteraction = mResendInteraction
            cellInteraction = mCellInteraction
            AppMethodBeat.o(138988);
        }

        override fun onChatTypeChanged(type: Int) {
            AppMethodBeat.i(138990);
            resendInteraction.onChatTypeChanged(type)
            AppMethodBeat.o(138990);
        }

        override fun onMessage(model: MessageModel) {
            AppMethodBeat.i(138995);
            cellInteraction.onMessage(model)
            AppMethodBeat.o(138995);
        }
    }

    /**
     * Ties one gift download to the message model that shows its progress. Every change to the
     * model and the adapter is moved to the main thread with scheduleDirect before it runs.
     */
    private inner class GiftDownloadListener(
            private val model: GiftPlayModel,
            private val messageModel: ChatGiftComponent.GiftMessageModel) : DownloadListener() {

        override fun onDownloadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            AppMethodBeat.i(138948);
            super.onDownloadProgress(task, soFarBytes, totalBytes)
            // Multiplying as Long avoids Int overflow once soFarBytes passes about 21 million.
            // Example: 512 of 2048 bytes gives 25. A total of 0 (no content length) gives 0, as
            // integer division by zero would throw.
            var progress = if (totalBytes == 0) 0 else (soFarBytes.toLong() * 100 / totalBytes).toInt()
            // Clamps the value to 1..100, so a download that has started always shows at least the
            // 1 that playGift set. For example, 0 of 2048 bytes gives 1, and 3000 of 2000 bytes
            // gives 150, which becomes 100.
            progress = if (progress <= 0) {
                1
            } else if (progress > 100) {
                100
            } else {
                progress
            }
            AndroidSchedulers.mainThread().scheduleDirect {
                AppMethodBeat.i(138930);
                messageModel.setProgress(progress)
                messageModel.setPlaying(true)
                mAdapter.notifyModelChanged(messageModel)
                AppMethodBeat.o(138930);
            }
            AppMethodBeat.o(138948);
        }

        override fun onDownloadTimeout(task: BaseDownloadTask?, soFarBytes: Boolean) {
            AppMethodBeat.i(138938);
            super.onDownloadTimeout(task, soFarBytes)
            AndroidSchedulers.mainThread().scheduleDirect {
                AppMethodBeat.i(138927);
                val last = lastGiftDownloadTask
                // On a timeout the gift is still handed to the player when this task is still the
                // latest one and the player is attached. The message is then marked as not
                // downloaded, with progress 0.
                if (last?.id == task?.id && bigGiftPlayFragment.isAdded()) {
                    bigGiftPlayFragment.playGiftByGiftPlayModel(model, false)
                }
                updateChatGiftDownloadStatus(messageModel.messageId, false)
                lastGiftDownloadTask = null
                AppMethodBeat.o(138927);
            }
            GiftDownloader.startDownloads()
            AppMethodBeat.o(138938);
        }

        /**
         * The downloaded gift plays at once if it still belongs to the latest started download.
         */
        override fun onDownloadComplete(task: BaseDownloadTask?) {
            super.onDownloadComplete(task)
            AndroidSchedulers.mainThread().scheduleDirect {
                if (lastGiftDownloadTask?.id == task?.id && bigGiftPlayFragment.isAdded()) {
                    bigGiftPlayFragment.playGiftByGiftPlayModel(model, false)
                }
                // Marks every gift message with this id as no longer playing, with progress 100.
                updateChatGiftDownloadStatus(messageModel.messageId, true)
                lastGiftDownloadTask = null
            }
        }

        override fun onDownloadStarted(task: BaseDownloadTask?) {
            AppMethodBeat.i(138942);
            super.onDownloadStarted(task)
            // Records the task so that later callbacks can tell whether they belong to the latest
            // download.
            lastGiftDownloadTask = task
            AppMethodBeat.o(138942);
        }

        override fun onDownloadError(task: BaseDownloadTask?, throwable: Throwable?) {
            AppMethodBeat.i(138952);
            super.onDownloadError(task, throwable)
            AndroidSchedulers.mainThread().scheduleDirect {
                AppMethodBeat.i(138933);
                // Shows a failure toast and resets the message to progress 0. Unlike timeout and
                // complete, lastGiftDownloadTask is cleared on the calling thread rather than
                // inside the main-thread block.
                ToastUtils.showShort(ResourceUtils.getString(R.string.chatlib_gift_download_failed))
                updateChatGiftDownloadStatus(messageModel.messageId, false)
                AppMethodBeat.o(138933);
            }
            GiftDownloader.startDownloads()
            lastGiftDownloadTask = null
            AppMethodBeat.o(138952);
        }
    }

    private val NoOpAction = object : Function0<Unit> {
        override fun invoke() {
            // do nothing
            AppMethodBeat.i(139038);
            doNothing()
            AppMethodBeat.o(139038);
        }

        private fun doNothing() {}
    }

    private val EmptyCallback = object : Function0<Unit> {
        override fun invoke() {
            AppMethodBeat.i(139045);
            doNothing()
            AppMethodBeat.o(139045);
        }

        private fun doNothing() {}
    }

    /**
     * Message clicks go to the interceptor first (action 3), with the click's own action.
     */
    private val mClickInterceptor = object : ClickInterceptor {
        override fun onClickIntercept(v: View, model: MessageModel, runAction: () -> Unit, extraData: Any?): Boolean {
            // Returns false when there is no interceptor or it does not return true. runAction is
            // handed to the interceptor together with the model.
            return chatIntercept?.onChatIntercept(3, model, runAction) == true
        }
    }

    private val mGiftActionListener = object : GiftActionListener {
        override fun clickGiftPlay(model: ChatGiftComponent.GiftMessageModel?) {
            // Null arguments are dropped. userName may still be passed on as null.
            model?.let { playGift(it) }
        }

        override fun clickGiftCard(userId: String?, userName: String?) {
            userId?.let { this@ChatBaseFragment.clickGiftCard(it, userName) }
        }

        override fun clickReturnForGift(userId: String?, userName: String?) {
            userId?.let { this@ChatBaseFragment.clickReturnForGift(it, userName) }
        }
    }

    /**
     * The fail icon of a self gift: the stored missive is sent again.
     */
    private val mGiftResendCallback = object : ResultCallback {
        override fun onResult(code: Int, message: String?) {
            // The result code is used as the missive id. The stored missive is loaded from IMSDK
            // and resent, the message text is ignored, and failures go to ErrorLogConsumer.
            addDispose(IMSDK.getMissive(code.toLong())
                    .subscribe({ SelfChatHelper.getInstance().resendMissive(it) }, ErrorLogConsumer))
        }
    }

    /**
     * Each value is read through a getter, so subclass overrides are consulted on every access. A
     * null scene becomes an empty string.
     */
    private val mGiftDataSource = object : ChatGiftPresenter.DataSource {
        override fun selectGiftReceiver() {
            this@ChatBaseFragment.selectGiftReceiver()
        }

        override fun sendGiftWorkId(): String = this@ChatBaseFragment.sendGiftWorkId()

        override val scenes: String
            get() = getScenes() ?: ""
        override val toUid: Long
            get() = getToUid()
        override val toUserInfo: BaseUserModel?
            get() = getToUserInfo()
    }

    /**
     * A gift sent from the panel is added to the conversation as a gift message.
     */
    private val mGiftSendListener = object : GiftPanelPresenter.GiftSendListener {
        override fun onGiftSendComplete(first: GiftPlayModel) {
            // Nothing is sent when the play model carries no gift info.
            val gift = first.gift ?: return
            // A count of 0 or less is sent as 1, and canPlay is 1 only when the gift has a bag
            // image or an animation bag. For example, a count of 0 with an empty img_bag and
            // animBag gives giftCount 1 and canPlay 0.
            val bean = ChatGiftBean(
                    receiverId = getToUid(),
                    receiverName = getToUserInfo()?.stageName,
                    giftId = gift.gift_id,
                    canPlay = if (gift.isBigGiftPlayable()) 1 else 0,
                    giftName = gift.giftName,
                    giftIcon = gift.icon,
                    giftCount = if (first.count > 0) first.count else 1,
                    starlight = gift.starlight)
            presenter().sendGift(bean)
        }

        override fun onGiftSendFailure(giftId: Int, errorCode: Int, errorMessage: String?, model: GiftPlayModel?) {
            // A failure with a null or empty message is ignored silently.
            if (!errorMessage.isNullOrEmpty()) {
                ToastUtils.showShort(errorMessage)
            }
        }
    }

    /**
     * True when either img_bag or animBag is non-empty.
     */
    private fun GiftInfoModel.isBigGiftPlayable(): Boolean = !img_bag.isNullOrEmpty() || !animBag.isNullOrEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        var parent = parentFragment
        // Walks up from the nearest parent fragment, and the first Interceptor found wins. For
        // example, if the parent is not an Interceptor but the grandparent is, the grandparent is
        // used. The activity is only a fallback.
        while (parent != null) {
            if (parent is Interceptor) {
                chatIntercept = parent
                break
            }
            parent = parent.parentFragment
        }
        if (chatIntercept == null && activity is Interceptor) {
            chatIntercept = activity as Interceptor
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_fragment_base, container, false)
    }

    /**
     * The parent fragment's value wins. The activity is used when there is no parent provider or
     * when it returns null. getSourceName below resolves the same way.
     */
    override fun getCurrentPageName(): String? = (parentFragment as? PageSourceProvider)?.getCurrentPageName()
            ?: (activity as? PageSourceProvider)?.getCurrentPageName()

    override fun getSourceName(): String? = (parentFragment as? PageSourceProvider)?.getSourceName()
            ?: (activity as? PageSourceProvider)?.getSourceName()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit text is looked up here, before initViews and the lazy listeners, because they
        // all use mEditMessage.
        mEditMessage = view.findViewById(R.id.chat_edit_message)
        // Must come before the adapter is built, since building the adapter creates the text
        // delegate that copies this handler.
        mResendInteraction = ChatTypeHandler()
        // currentPageName is read once, at construction, and passed to the adapter.
        mAdapter = ChatMessageAdapter(this, mClickInterceptor, mTextInteraction, mGiftActionListener,
                mCellInteraction, mResendInteraction, mGiftResendCallback, mWelcomeInteraction, currentPageName)
        initViews()
        initBigGiftPlayer()
        registerResultEvent()

        presenter().onContextAttached(requireContext())
        // A chat type that does not parse as a number is treated as 1.
        presenter().updateChatType(chatType.toIntOrNull() ?: 1)
        // The presenter receives an Intent whose extras are the fragment arguments; it has no
        // extras when arguments are null.
        presenter().setIntent(Intent().apply { arguments?.let { putExtras(it) } })
    }

    private fun initViews() {
        mTvTitle.text = targetBean.stageName
        mIvBack.setOnClickListener { close() }
        mIvInfo.setOnClickListener { openChatInfo() }

        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only when scrolling settles are the side buttons recalculated and, at the
                // bottom, the unread marker cleared, rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshSideButtons()
                    // scrolled to the end, the unread messages have been read: their marker goes
                    if (isAtListBottom()) presenter().clearUnreadMarker()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Called on every scroll step. Reaching the bottom resets the new-message counter
                // and hides the badge straight away.
                if (isAtListBottom()) {
                    newMessageCount = 0
                    showUnread(0)
                }
            }
        })
        // Pull-to-refresh asks the presenter for more messages, and the presenter ends the spinner
        // through setRefreshing.
        mRefreshLayout.setOnRefreshListener { presenter().loadMoreMessages() }

        // Tapping the badge clears the count, the badge and the unread marker, then scrolls
        // smoothly to the newest message.
        mUnreadView.setOnClickListener {
            newMessageCount = 0
            showUnread(0)
            presenter().clearUnreadMarker()
            scrollToListBottom(true)
        }
        // The presenter gets the current list and the last visible position to choose which side
        // gift to scroll to.
        mSideGiftView.setOnClickListener { presenter().scrollToSideGift(mAdapter.data, lastVisiblePosition()) }

        mSayHelloView.listener = object : GroupSayHelloView.OnTextSelectListener {
            override fun onTextSelected(text: String) {
                // The chosen greeting goes through the mSendMessage path, so the text typed in the
                // input box is left untouched.
                mSendMessage = text
                sendMessage(false)
            }
        }

        mEditMessage.addFilter(InputFilter.LengthFilter(ChatFragment.INPUT_LENGTH_LIMIT))
        mEditMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // While the button shows the keyboard type, the page is in voice mode and the
                // button is left alone. Otherwise an empty input shows the voice type and any text
                // shows the send type.
                if (mAnimSendBtn.type != ChatSendButton.TYPE_KEYBOARD) {
                    mAnimSendBtn.type = if (s.isNullOrEmpty()) ChatSendButton.TYPE_VOICE else ChatSendButton.TYPE_SEND
                }
            }
        })
        // Focusing or tapping the input box closes the function panel through its setter.
        mEditMessage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) functionContainerShow = false
        }
        mEditMessage.setOnClickListener { functionContainerShow = false }
        mAnimSendBtn.type = ChatSendButton.TYPE_VOICE
        mAnimSendBtn.setOnClickListener {
            // The button's current type decides the action: send the text, switch to voice, or
            // switch back to text.
            when (mAnimSendBtn.type) {
                ChatSendButton.TYPE_SEND -> sendMessage(true)
                ChatSendButton.TYPE_VOICE -> switchVoiceInput(true)
                ChatSendButton.TYPE_KEYBOARD -> switchVoiceInput(false)
            }
        }
        // Touches on the hold-to-talk label are passed on to the voice record view, which decides
        // whether each one is consumed.
        mVoiceHoldView.setOnTouchListener { v, event -> onTouchVoice(v, event) }
        mVoiceRecordView.setChatVoiceRecorderCallback(object : VoiceRecordView.RecordCallback {
            // Recording is always allowed here, and a finished recording is sent as a voice
            // message with its path and length.
            override fun canRecord(): Boolean = true

            override fun onRecordFinished(filePath: String, length: Int) {
                presenter().sendVoice(filePath, length)
            }
        })

        // Toggles the panel; the setter handles the keyboard and the interceptor.
        mIvFunction.setOnClickListener { functionContainerShow = !functionContainerShow }
        // The panel reports its button keys back to onItemClicked. The call is skipped when the
        // panel view is absent.
        moveFunctionPanelContainer?.init(this)
        mIvGift.setOnClickListener {
            logGiftContainerClick()
            isShowGiftBoard()
        }

        // The left button leaves the chat. The right button passes its current send button type to
        // the presenter.
        mStrangerSendContainer.setLeftClickListener(View.OnClickListener { presenter().leaveChat() })
        mStrangerSendContainer.setRightClickListener(View.OnClickListener {
            presenter().onStrangerButtonClick(mStrangerSendContainer.sendButtonType)
        })
    }

    private fun initBigGiftPlayer() {
        // A BigGiftPlayFragment restored by the child fragment manager is reused instead of adding
        // a second one.
        val fragment = childFragmentManager.findFragmentById(R.id.chat_big_gift_container) as? BigGiftPlayFragment
        bigGiftPlayFragment = fragment ?: BigGiftPlayFragment()
        if (fragment == null) {
            // commitNowAllowingStateLoss attaches the player at once and does not throw if the
            // state has already been saved.
            childFragmentManager.beginTransaction()
                    .replace(R.id.chat_big_gift_container, bigGiftPlayFragment)
                    .commitNowAllowingStateLoss()
        }
    }

    /**
     * Results of the pages opened through ChatFunctionMiddleActivity for this page.
     */
    private fun registerResultEvent() {
        // Only events carrying this page's request code pass, and they are handled on the main
        // thread.
        addDispose(RxEventBus.getInstance()
                .observe(ChatResultEvent::class.java)
                .filter { it.requestCode == middlePageRequestCode }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An exception thrown in onNext would end the subscription, so it is caught
                    // and logged here and later results are still received.
                    try {
                        onFunctionResult(it.functionValue, it.resultCode, it.data)
                    } catch (e: Exception) {
                        ErrorLogConsumer.accept(e)
                    }
                }, ErrorLogConsumer))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The gift controller is created only when an activity is present, so it may stay
            // null.
            chatGiftController = ChatGiftPresenter(it, mGiftDataSource, null, null, mGiftSendListener)
        }
    }

    override fun onPause() {
        // The draft is taken from the input, including its mention spans, and saved on every
        // pause.
        presenter().saveDraft(mEditMessage.saveDraft())
        super.onPause()
    }

    override fun onDestroyView() {
        // Both objects are released, and the controller is nulled so that any later safe call does
        // nothing.
        mVoiceRecordView.release()
        chatGiftController?.release()
        chatGiftController = null
        super.onDestroyView()
    }

    private fun openChatInfo() {
        // Does nothing when the fragment is detached.
        val context = context ?: return
        presenter().openProfile(context)
    }

    /**
     * Voice input replaces the text input with the hold-to-talk button, and back.
     */
    private fun switchVoiceInput(voice: Boolean) {
        if (voice) {
            functionContainerShow = false
            KeyboardUtils.hideKeyboard(mEditMessage)
            mEditMessage.visibility = View.GONE
            mVoiceHoldView.visibility = View.VISIBLE
            // The keyboard type also tells the text watcher to leave the button alone while the
            // page is in voice mode.
            mAnimSendBtn.type = ChatSendButton.TYPE_KEYBOARD
        } else {
            mVoiceHoldView.visibility = View.GONE
            mEditMessage.visibility = View.VISIBLE
            // Back in text mode, the button type is recalculated from the current input, the same
            // rule the text watcher uses.
            mAnimSendBtn.type = if (mEditMessage.text.isNullOrEmpty()) ChatSendButton.TYPE_VOICE else ChatSendButton.TYPE_SEND
            mEditMessage.requestFocus()
            KeyboardUtils.showKeyboard(mEditMessage)
        }
    }

    /**
     * Sends the input (with its @ mentions) when fromInput is true, otherwise mSendMessage.
     */
    open fun sendMessage(fromInput: Boolean) {
        val text = if (fromInput) mEditMessage.text?.toString() else mSendMessage
        // Blank text sends nothing, and in that case mSendMessage is not cleared.
        if (text.isNullOrBlank()) return
        var mentions: ArrayList<AtTag>? = null
        if (fromInput) {
            val editable = mEditMessage.text
            // Mentions are read from the AtTagSpans before the text is cleared, and spans without
            // a tag are skipped. For example, "hi @Ann" with one tagged span gives a list of one
            // AtTag.
            mentions = editable.getSpans(0, editable.length, AtTagSpan::class.java)
                    .mapNotNullTo(ArrayList()) { it.atTag }
            mEditMessage.setText("")
        } else {
            // Cleared so the same preset text is not sent twice.
            mSendMessage = null
        }
        // Mentions stay null for preset text. Each send also hides the greeting view and scrolls
        // to the bottom.
        presenter().sendText(text, mentions, null)
        setSayHelloGone()
        scrollToListBottom(true)
    }

    fun lastVisiblePosition(): Int {
        val manager = mRecyclerView.layoutManager as? LinearLayoutManager ?: return 0
        // RecyclerView reports -1 when no item is visible, and that is coerced to 0. A layout
        // manager that is not linear also gives 0.
        return manager.findLastVisibleItemPosition().coerceAtLeast(0)
    }

    private fun isAtListBottom(): Boolean {
        val count = mAdapter.itemCount
        // An empty list counts as being at the bottom. With 10 items, the last visible position
        // must be 9 or more.
        return count == 0 || lastVisiblePosition() >= count - 1
    }

    private fun playGift(model: ChatGiftComponent.GiftMessageModel) {
        // A gift that is already playing or downloading, or whose id GiftManager does not know, is
        // ignored.
        if (model.isPlaying()) return
        val info = GiftManager.getGiftById(model.giftId) ?: return
        val playModel = GiftPlayModel()
        playModel.gift = info
        playModel.count = model.giftCount
        if (GiftDownloader.isDownloaded(info)) {
            bigGiftPlayFragment.playGiftByGiftPlayModel(playModel, false)
        } else {
            // Before the download starts, the message is marked as playing with progress 1, so the
            // cell shows progress at once. A null scene is sent as "chat" here, while the data
            // source sends it as an empty string.
            model.setPlaying(true)
            model.setProgress(1)
            mAdapter.notifyModelChanged(model)
            GiftDownloader.downloadGift(playModel, GiftDownloadListener(playModel, model), 0, getScenes() ?: "chat")
        }
    }

    fun updateChatGiftDownloadStatus(messageId: Int, downloaded: Boolean) {
        // Updates every gift message with this id: not playing, with progress 100 when downloaded
        // and 0 otherwise.
        mAdapter.data.asSequence().filterIsInstance<ChatGiftComponent.GiftMessageModel>()
                .filter { it.messageId == messageId }
                .forEach {
                    it.setPlaying(false)
                    it.setProgress(if (downloaded) 100 else 0)
                    mAdapter.notifyModelChanged(it)
                }
    }

    // ---- open hooks of the subclasses ----

    open fun getScenes(): String? = null

    /**
     * Defaults for a chat without a gift receiver: uid 0 and no user info. Subclasses override
     * these.
     */
    open fun getToUid(): Long = 0L

    open fun getToUserInfo(): BaseUserModel? = null

    /**
     * The gift work id defaults to the chat target's id.
     */
    open fun sendGiftWorkId(): String = targetBean.targetId

    open fun selectGiftReceiver() {}

    open fun logGiftContainerClick() {}

    /**
     * Opens or closes the gift panel.
     */
    open fun isShowGiftBoard() {
        // Interceptor action 4 can take over the gift button. Otherwise the keyboard and the
        // function panel are closed before the panel is toggled.
        if (chatIntercept?.onChatIntercept(4) == true) return
        KeyboardUtils.hideKeyboard(mEditMessage)
        functionContainerShow = false
        chatGiftController?.toggleGiftPanel()
    }

    /**
     * Both gift card actions ignore the receiver by default and only toggle the gift panel.
     */
    open fun clickGiftCard(receiveId: String, receiveName: String?) {
        isShowGiftBoard()
    }

    open fun clickReturnForGift(receiveId: String, receiveName: String?) {
        isShowGiftBoard()
    }

    /**
     * The side buttons follow the list: the gifts mentioning the user below the visible part.
     */
    open fun refreshSideButtons() {
        presenter().pruneSideGifts(mAdapter.data, lastVisiblePosition())
    }

    /**
     * The result of a page opened by ChatFunctionMiddleActivity.
     */
    open fun onFunctionResult(functionValue: String, resultCode: Int, data: Intent) {
        // Any result other than RESULT_OK is ignored, whatever the function.
        if (resultCode != Activity.RESULT_OK) return
        when (functionValue) {
            "album" -> {
                val uri = data.data ?: return
                // The file path from the uri is preferred, with the uri string as the fallback.
                presenter().sendImage(MediaFileUtils.getPathFromUri(uri) ?: uri.toString())
            }
            "camera" -> presenter().sendImage(data.getStringExtra(ChatFunctionMiddleActivity.FUNCTION_KEY_RESULT_CAMERA_PATH))
            ChatFunctionMiddleActivity.PAGE_SELECT_AT -> {
                // The selected member's name and id extras become an @ mention, and the keyboard
                // is shown after 50 ms.
                mEditMessage.insertAtUser(data.getStringExtra("name"), data.getStringExtra("id"))
                mEditMessage.postDelayed({ KeyboardUtils.showKeyboard(mEditMessage) }, 50)
            }
            else -> {
                // For any other function the recording and post extras are checked independently,
                // so a result carrying both shares both.
                data.getParcelableExtra<ChatRecordingBean>("extra_message_type_recording")?.let {
                    presenter().shareRecording(it)
                }
                data.getParcelableExtra<ChatShareBean>("extra_message_type_tweet")?.let {
                    presenter().sharePost(it)
                }
            }
        }
    }

    /**
     * A function panel button: camera and album ask for their permission first, the others open
     * their picker page.
     */
    override fun onItemClicked(key: String) {
        // Interceptor action 9 receives the key and can consume the click. Keys that match no
        // branch below do nothing.
        if (chatIntercept?.onChatIntercept(9, key) == true) return
        val activity = activity ?: return
        when (key) {
            "camera" -> addDispose(CameraPermissionProvider().invoke())
            "album" -> addDispose(RxPermissions(activity)
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(AlbumPermissionConsumer(activity), ErrorLogConsumer))
            "share_tweet", "duet", "parties" -> {
                // These pages open without a permission check, and the panel closes.
                ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, key, targetBean.targetId, chatType)
                functionContainerShow = false
            }
        }
    }

    open fun onTouchVoice(view: View?, event: MotionEvent?): Boolean {
        // A null view or event is reported as not consumed.
        if (view == null || event == null) return false
        return mVoiceRecordView.dispatchTouch(view, event)
    }

    // ---- TextCellActionListener ----

    override fun onClickStrangerMessage() {}

    override fun onPullKeyborad(text: String?) {
        // Switches back to text input if voice mode is showing, inserts any given text, then shows
        // the keyboard.
        if (mEditMessage.visibility != View.VISIBLE) switchVoiceInput(false)
        text?.let { mEditMessage.insertText(it) }
        mEditMessage.postDelayed({ KeyboardUtils.showKeyboard(mEditMessage) }, 50)
    }

    override fun onClickFollow() {}

    override fun isFollowingTarget(): Boolean = false

    override fun onClickPost() {}

    // ---- GroupChatView ----

    override fun notifyModelChanged(model: Any?) {
        // Null models are ignored.
        model?.let { mAdapter.notifyModelChanged(it) }
    }

    override fun showModels(items: List<Any>) {
        mAdapter.commitData(items)
        // Posted, so the side buttons are recalculated after the current message, once the list
        // has had a chance to lay out the new items.
        mRecyclerView.post { refreshSideButtons() }
    }

    override fun setRefreshing(refreshing: Boolean) {
        mRefreshLayout.isRefreshing = refreshing
    }

    override fun showDraft(draft: String) {
        // An empty draft leaves the current input unchanged. A restored draft puts the cursor at
        // its end.
        if (draft.isEmpty()) return
        mEditMessage.restoreDraft(draft)
        mEditMessage.setSelection(mEditMessage.length())
    }

    override fun scrollToListBottom(smooth: Boolean) {
        // Posted, so the item count is read after pending updates. An empty list does not scroll;
        // otherwise the target is the last index, count - 1.
        mRecyclerView.post {
            val count = mAdapter.itemCount
            if (count > 0) {
                if (smooth) mRecyclerView.smoothScrollToPosition(count - 1) else mRecyclerView.scrollToPosition(count - 1)
            }
        }
    }

    override fun setTitle(title: String) {
        mTvTitle.text = title
    }

    override fun showUnread(unread: Int) {
        if (unread > 0) {
            mUnreadView.visibility = View.VISIBLE
            // The count is formatted into R.string.chat_new_messages.
            mUnreadView.text = ResourceUtils.getString(R.string.chat_new_messages, unread)
        } else {
            mUnreadView.visibility = View.GONE
        }
    }

    /**
     * The parameter is the number the presenter passes in; 0 or less hides the side view.
     */
    override fun showSideGift(newMessageCount: Int) {
        if (newMessageCount > 0) {
            mSideGiftView.visibility = View.VISIBLE
            mSideGiftView.text = newMessageCount.toString()
        } else {
            mSideGiftView.visibility = View.GONE
        }
    }

    override fun showSayHello(data: MutableList<Any>) {
        if (data.isEmpty()) {
            setSayHelloGone()
            return
        }
        // Each item is shown through its toString value.
        mSayHelloView.setData(data.map { it.toString() })
        mSayHelloView.visibility = View.VISIBLE
    }

    override fun setSayHelloGone() {
        mSayHelloView.visibility = View.GONE
    }

    /**
     * 1 shows the input; 2 to 6 show the stranger buttons instead of it.
     */
    override fun setStrangerButtonType(type: Int) {
        mStrangerSendContainer.sendButtonType = type
        // Only type 1 keeps the input row visible.
        mSendMessageContainer.visibility = if (type == 1) View.VISIBLE else View.GONE
    }

    /**
     * A new message keeps the list at the bottom, or counts as unread while it is scrolled up.
     */
    override fun onNewMessage() {
        // Example: with 20 items and the last visible position at 15, the count goes up by one and
        // the badge shows it. When the newest item is visible, the list scrolls instead.
        if (isAtListBottom()) {
            scrollToListBottom(true)
        } else {
            newMessageCount++
            showUnread(newMessageCount)
        }
    }

    override fun scrollToPositionTop(target: Any?, smooth: Boolean) {
        // A null target, or one not in the adapter data, does nothing. Otherwise the item is
        // placed at the top with offset 0.
        target ?: return
        val index = mAdapter.data.indexOf(target)
        if (index < 0) return
        val manager = mRecyclerView.layoutManager as? LinearLayoutManager ?: return
        if (smooth) {
            // The smooth flag only delays the same jump to a later post; no animated scroll is
            // used.
            mRecyclerView.post { manager.scrollToPositionWithOffset(index, 0) }
        } else {
            manager.scrollToPositionWithOffset(index, 0)
        }
    }

    override fun close() {
        KeyboardUtils.hideKeyboard(mEditMessage)
        // Interceptor action 2 can keep the activity open. Otherwise the activity finishes, and
        // the keyboard is hidden in either case.
        if (chatIntercept?.onChatIntercept(2) != true) {
            activity?.finish()
        }
    }

}
